/*
 * Converts MessageModel to and from a JSON object with code, desc and message fields. fromJson
 * seeds each local with the model's default and reads names in any order, using the index
 * selectName returns from options. It skips unknown names with their values and builds the model
 * only after endObject. toJson rejects a null model and always writes all three fields in the
 * fixed order code, desc, message.
 */
package com.elritix.common.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageModelJsonAdapter(moshi: Moshi) : JsonAdapter<MessageModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code", "desc", "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "code")

    /**
     * This one adapter reads and writes both desc and message.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "desc")

    override fun toString(): String = "GeneratedJsonAdapter(MessageModel)"

    override fun fromJson(reader: JsonReader): MessageModel {
        var code: Int = 0
        var desc: String = ""
        var message: String = ""

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value, so {"code":1,"code":2} gives code 2.
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                // Only an explicit JSON null throws here. A missing message keeps "", so
                // {"code":3} yields code 3 with empty desc and message.
                2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MessageModel(code, desc, message)
    }

    override fun toJson(writer: JsonWriter, value: MessageModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
