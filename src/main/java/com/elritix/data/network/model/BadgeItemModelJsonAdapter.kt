/*
 * Reads and writes BadgeItemModel as a JSON object with the keys show, message, multiparty and
 * unread_num, sharing one Boolean adapter between the two flags. fromJson clears one mask bit for
 * each key it finds. If all four keys were seen, it calls the constructor with the four values. If
 * any key was missing, it uses a cached reflective constructor that receives the mask and applies
 * defaults for the unset bits. toJson writes every field in a fixed order, defaults included.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

@OptIn(ExperimentalStdlibApi::class)
class BadgeItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<BadgeItemModel>() {
    /**
     * The order here fixes the selectName results 0 to 3 used in fromJson, and the bit each key
     * clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("show", "message", "multiparty",
            "unread_num")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "show")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "unreadNum")

    /**
     * Looked up the first time it is needed and reused afterwards; Volatile makes the cached value
     * visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<BadgeItemModel>? = null

    override fun fromJson(reader: JsonReader): BadgeItemModel {
        var show: Boolean? = false
        var message: String? = null
        var multiparty: Boolean? = false
        var unreadNum: Int? = 0
        // Bit i stays set while key i is absent; a repeated key overwrites the value and clears
        // the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show",
                            "show", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                            "message", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    multiparty = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("multiparty", "multiparty", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    unreadNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unreadNum",
                            "unread_num", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 has bits 0 to 3 cleared, meaning all four keys were seen. Example: if only show and
        // message are present, mask0 is -1 and ~1 and ~2 = -4, so multiparty and unreadNum take
        // the model defaults through the reflective path.
        return if (mask0 == -16) {
            BadgeItemModel(
                show = show as kotlin.Boolean,
                message = message as String,
                multiparty = multiparty as kotlin.Boolean,
                unreadNum = unreadNum as kotlin.Int
            )
        } else {
            val localConstructor = constructorRef
                    ?: BadgeItemModel::class.java.getDeclaredConstructor(Boolean::class.java,
                    String::class.java, Boolean::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                         constructorRef = it }
            // The argument order must match the parameter types looked up above: the four fields,
            // then the mask, then null for the trailing marker.
            localConstructor.newInstance(
                show,
                message,
                multiparty,
                unreadNum,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BadgeItemModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("show")
        booleanAdapter.toJson(writer, value.show)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("multiparty")
        booleanAdapter.toJson(writer, value.multiparty)
        writer.name("unread_num")
        intAdapter.toJson(writer, value.unreadNum)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("BadgeItemModel").append(')') }
}
