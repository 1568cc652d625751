/*
 * Converts IsVipBookModel to and from a JSON object with the keys vip_book and value_name, and
 * both keys must be present and non-null when reading. fromJson collects each value into a local
 * variable as it walks the object's keys. It builds the model only after endObject, so a missing
 * key is reported once the whole object has been read.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class IsVipBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<IsVipBookModel>() {

    /**
     * The order of keys here fixes the index that selectName returns: 0 is vip_book and 1 is
     * value_name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vip_book", "value_name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "vipBook")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "valueName")

    override fun toString(): String = "GeneratedJsonAdapter(IsVipBookModel)"

    override fun fromJson(reader: JsonReader): IsVipBookModel {
        var vipBook: Int? = null
        var valueName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options gives -1, and the key and its value are skipped. A repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> vipBook = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vipBook", "vip_book", reader)
                1 -> valueName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("valueName", "value_name", reader)
            }
        }
        reader.endObject()
        return IsVipBookModel(
            vipBook = vipBook ?: throw Util.missingProperty("vipBook", "vip_book", reader),
            valueName = valueName ?: throw Util.missingProperty("valueName", "value_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: IsVipBookModel?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("vip_book")
        intAdapter.toJson(writer, value.vipBook)
        writer.name("value_name")
        stringAdapter.toJson(writer, value.valueName)
        writer.endObject()
    }
}
