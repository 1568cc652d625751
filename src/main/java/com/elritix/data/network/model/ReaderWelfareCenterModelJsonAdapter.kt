/*
 * Converts ReaderWelfareCenterModel to and from a JSON object with Moshi's streaming reader and
 * writer. fromJson walks the object's keys and hands each known value to one shared
 * ReaderWelfareModel adapter. It builds the model only after the loop, once all three keys have
 * been seen. toJson writes the three keys in a fixed order through that same adapter. No property
 * has a default, so a missing key or an explicit null fails the parse instead of producing a
 * partial object.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReaderWelfareCenterModelJsonAdapter(moshi: Moshi) : JsonAdapter<ReaderWelfareCenterModel>() {
    /**
     * The key order here sets the indexes that selectName returns: 0, 1 and 2 map to the three
     * properties in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("welfare_center", "similar_book_pupop", "ads_tips_popup")
    /**
     * All three properties use this one adapter because they share the same type.
     */
    private val readerWelfareModelAdapter: JsonAdapter<ReaderWelfareModel> =
        moshi.adapter(ReaderWelfareModel::class.java, emptySet(), "welfareCenter")

    override fun fromJson(reader: JsonReader): ReaderWelfareCenterModel {
        reader.beginObject()
        var welfareCenter: ReaderWelfareModel? = null
        var similarBookPupop: ReaderWelfareModel? = null
        var adsTipsPopup: ReaderWelfareModel? = null
        while (reader.hasNext()) {
            // Unknown keys give -1; the key and its value are both skipped, so extra fields in the
            // object are tolerated.
            when (reader.selectName(options)) {
                0 -> welfareCenter = readerWelfareModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("welfareCenter", "welfare_center", reader)
                1 -> similarBookPupop = readerWelfareModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "similarBookPupop", "similar_book_pupop", reader
                    )
                2 -> adsTipsPopup = readerWelfareModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "adsTipsPopup", "ads_tips_popup", reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any local still null here was absent from the object, so the exception from
        // Util.missingProperty is thrown instead of returning a model.
        return ReaderWelfareCenterModel(
            welfareCenter = welfareCenter
                ?: throw Util.missingProperty("welfareCenter", "welfare_center", reader),
            similarBookPupop = similarBookPupop
                ?: throw Util.missingProperty(
                    "similarBookPupop", "similar_book_pupop", reader
                ),
            adsTipsPopup = adsTipsPopup
                ?: throw Util.missingProperty("adsTipsPopup", "ads_tips_popup", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReaderWelfareCenterModel?) {
        // Null is refused here; a caller that needs to write null must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("welfare_center")
        readerWelfareModelAdapter.toJson(writer, value_.welfareCenter)
        writer.name("similar_book_pupop")
        readerWelfareModelAdapter.toJson(writer, value_.similarBookPupop)
        writer.name("ads_tips_popup")
        readerWelfareModelAdapter.toJson(writer, value_.adsTipsPopup)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ReaderWelfareCenterModel").append(')') }
}
