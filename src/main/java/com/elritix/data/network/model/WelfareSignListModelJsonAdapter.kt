/*
 * Converts one JSON object to and from a WelfareSignListModel with Moshi, using one shared adapter
 * each for ints, strings and booleans across seven keys. fromJson matches each key by its index in
 * options and records in a bitmask which keys appeared. If all seven keys appeared, it calls the
 * primary constructor; otherwise it calls Kotlin's defaults constructor, found once by reflection
 * and then cached. toJson writes all seven keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class WelfareSignListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WelfareSignListModel>() {

    /**
     * The position of each name sets the index that selectName returns, from 0 for signed_day to 6
     * for date. Reordering or inserting a name without changing the when branches reads values
     * into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "signed_day", "premium", "final_premium", "status",
        "icon_url", "isActivity", "date"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "signedDay")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "inActivity")

    /**
     * Holds the reflective defaults constructor after its first lookup so later partial objects
     * skip reflection. Two threads may both look it up on first use; the one that writes last is
     * kept.
     */
    @Volatile
    private var constructorRef: Constructor<WelfareSignListModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WelfareSignListModel)"

    override fun fromJson(reader: JsonReader): WelfareSignListModel? {
        reader.beginObject()
        // These starting values never reach the result: a key that is read overwrites its
        // variable, and for an unread key the set mask bit makes the defaults constructor use the
        // declared default.
        var signedDay: Int? = 0
        var premium: Int? = 0
        var finalPremium: Int? = 0
        var status: String? = null
        var iconUrl: String? = null
        var isActivity: Boolean? = false
        var date: String? = null
        // Each cleared bit marks a field that was read; set bits fall back to constructor defaults.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null under a present key throws a JsonDataException naming both the
                    // property and the key; an absent key is allowed and leaves its bit set.
                    signedDay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "signedDay", "signed_day", reader
                    )
                    // -2 is all ones except bit 0, so this clears bit 0; keys 1 to 6 clear bits 1
                    // to 6 with -3, -5, -9, -17, -33 and -65.
                    mask = mask and -2
                }
                1 -> {
                    premium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "premium", "premium",
                        reader
                    )
                    mask = mask and -3
                }
                2 -> {
                    finalPremium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "finalPremium", "final_premium", reader
                    )
                    mask = mask and -5
                }
                3 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status", "status",
                        reader
                    )
                    mask = mask and -9
                }
                4 -> {
                    iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "iconUrl", "icon_url",
                        reader
                    )
                    mask = mask and -17
                }
                5 -> {
                    isActivity = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "inActivity", "isActivity",
                        reader
                    )
                    mask = mask and -33
                }
                6 -> {
                    date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "date", "date",
                        reader
                    )
                    mask = mask and -65
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -128 is -1 with its low seven bits cleared, meaning every key appeared, so no default is
        // needed and reflection is avoided.
        return if (mask == -128) {
            WelfareSignListModel(
                signedDay!!,
                premium!!,
                finalPremium!!,
                status as String,
                iconUrl as String,
                isActivity!!,
                date as String
            )
        } else {
            // The defaults constructor takes the seven values, then an int mask whose set bits
            // select declared defaults, then a marker passed as null. Example: if only signed_day
            // and status arrive, mask = -1 and -2 and -9 = -10, so bits 1, 2, 4, 5 and 6 stay set
            // and those five properties take defaults.
            val localConstructor: Constructor<WelfareSignListModel> =
                this.constructorRef ?: WelfareSignListModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            localConstructor.newInstance(
                signedDay, premium, finalPremium, status, iconUrl, isActivity, date, mask,
                null
            )
        }
    }

    /**
     * A null model throws here instead of writing JSON null; nullSafe() deals with null before
     * this method is called.
     */
    override fun toJson(writer: JsonWriter, value_: WelfareSignListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("signed_day")
        intAdapter.toJson(writer, value_.signDay)
        writer.name("premium")
        intAdapter.toJson(writer, value_.premium)
        writer.name("final_premium")
        intAdapter.toJson(writer, value_.finalPremium)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("icon_url")
        stringAdapter.toJson(writer, value_.iconUrl)
        writer.name("isActivity")
        booleanAdapter.toJson(writer, value_.isActivity)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.endObject()
    }
}
