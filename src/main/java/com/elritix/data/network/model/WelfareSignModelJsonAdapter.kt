/*
 * Reads and writes WelfareSignModel JSON with Moshi. The list key goes through a List adapter
 * whose elements are decoded as WelfareSignListModel, and the other four keys share one String
 * adapter. fromJson records the keys it sees in a five-bit mask and uses the primary constructor
 * only when every key appeared. Otherwise it calls the reflective defaults constructor, so any
 * absent key gets the empty value declared on the model.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class WelfareSignModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WelfareSignModel>() {

    /**
     * Index order must match the when branches in fromJson: 0 is list and 4 is today_date.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "list", "background_url", "today_premium",
        "tomorrow_premium", "today_date"
    )

    /**
     * The parameterized List type makes Moshi return a collection adapter that reads a JSON array
     * and decodes each element as a WelfareSignListModel.
     */
    private val listOfWelfareSignListModelAdapter: JsonAdapter<List<WelfareSignListModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WelfareSignListModel::class.java),
            emptySet(),
            "welfareSignList"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bgCover")

    /**
     * Caches the defaults constructor found for the first partial object; a race may repeat the
     * lookup, but only one result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<WelfareSignModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WelfareSignModel)"

    override fun fromJson(reader: JsonReader): WelfareSignModel? {
        reader.beginObject()
        // All start null; an unread one is passed as null to the defaults constructor, which
        // ignores it because its mask bit is still set.
        var welfareSignList: List<WelfareSignListModel>? = null
        var bgCover: String? = null
        var todayPremium: String? = null
        var tomorrowPremium: String? = null
        var todayDate: String? = null
        // Each cleared bit marks a field that was read; set bits fall back to constructor defaults.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present list key holding JSON null throws; an empty array is accepted and
                    // gives an empty list.
                    welfareSignList = listOfWelfareSignListModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "welfareSignList", "list", reader
                        )
                    // Bits 0 to 4 track list, background_url, today_premium, tomorrow_premium and
                    // today_date in that order.
                    mask = mask and -2
                }
                1 -> {
                    bgCover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bgCover", "background_url", reader
                        )
                    mask = mask and -3
                }
                2 -> {
                    todayPremium = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "todayPremium", "today_premium", reader
                        )
                    mask = mask and -5
                }
                3 -> {
                    tomorrowPremium = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "tomorrowPremium", "tomorrow_premium", reader
                        )
                    mask = mask and -9
                }
                4 -> {
                    todayDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "todayDate", "today_date", reader
                        )
                    mask = mask and -17
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with bits 0 to 4 cleared, so every key was read and none of the casts can meet
        // null.
        return if (mask == -32) {
            WelfareSignModel(
                welfareSignList as List<WelfareSignListModel>,
                bgCover as String,
                todayPremium as String,
                tomorrowPremium as String,
                todayDate as String
            )
        } else {
            // Parameters are the five properties, the int mask and the marker. Example: a body
            // with only list and today_date gives mask = -1 and -2 and -17 = -18, so bits 1 to 3
            // stay set and background_url, today_premium and tomorrow_premium default to empty.
            val localConstructor: Constructor<WelfareSignModel> =
                this.constructorRef ?: WelfareSignModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            localConstructor.newInstance(
                welfareSignList,
                bgCover,
                todayPremium,
                tomorrowPremium,
                todayDate,
                mask,
                null
            )
        }
    }

    /**
     * Writes all five keys in options order; a null model throws unless the adapter is wrapped
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: WelfareSignModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfWelfareSignListModelAdapter.toJson(writer, value_.welfareSignList)
        writer.name("background_url")
        stringAdapter.toJson(writer, value_.bgCover)
        writer.name("today_premium")
        stringAdapter.toJson(writer, value_.todayPremium)
        writer.name("tomorrow_premium")
        stringAdapter.toJson(writer, value_.tomorrowPremium)
        writer.name("today_date")
        stringAdapter.toJson(writer, value_.todayDate)
        writer.endObject()
    }
}
