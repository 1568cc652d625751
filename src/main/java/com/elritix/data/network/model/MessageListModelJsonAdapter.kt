/*
 * Converts JSON objects with the keys id, title, content, status_code and add_time to and from
 * MessageListModel. It uses one Int adapter, one Long adapter and one String adapter that serves
 * all three text fields. fromJson skips unknown keys and fails on an explicit null. Each key it
 * reads clears a bit in a mask. If all five bits are cleared, it calls the plain constructor.
 * Otherwise the cached default-argument constructor fills the missing values with zero or an empty
 * string. toJson writes all five keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class MessageListModelJsonAdapter(moshi: Moshi) : JsonAdapter<MessageListModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "content", "status_code", "add_time")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "addTime")

    @Volatile
    private var constructorRef: Constructor<MessageListModel>? = null
    override fun fromJson(reader: JsonReader): MessageListModel {
        var localConstructor: Constructor<MessageListModel>?
        var id: Int? = 0
        var addTime: Long? = 0L
        reader.beginObject()
        // The bits are id 0, title 1, content 2, status_code 3 and add_time 4, so -32 means all
        // five keys were read. For JSON with only id and add_time, the mask becomes -1 & ~1 & ~16
        // = -18. That leaves bits 1 to 3 set, so title, content and statusCode default to empty
        // strings.
        var mask = -1
        var title: String? = null
        var content: String? = null
        var statusCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = this.stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    content = this.stringAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    statusCode = this.stringAdapter.fromJson(reader)
                    if (statusCode == null) {
                        throw Util.unexpectedNull("statusCode", "status_code", reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    addTime = this.longAdapter.fromJson(reader)
                    if (addTime == null) {
                        throw Util.unexpectedNull("addTime", "add_time", reader)
                    }
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so no defaults are needed
        if (mask == -32) {
            return MessageListModel(
                id!!,
                title as String,
                content as String,
                statusCode as String,
                addTime!!
            )
        } else {
            localConstructor = constructorRef
            if (localConstructor == null) {
                // A single Int mask follows the five property types because one mask covers up to
                // 32 parameters. The types must match the declaration exactly, with int and long
                // as primitives, or the lookup fails.
                localConstructor = MessageListModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                )
                constructorRef = localConstructor
            }
        }
        return localConstructor!!.newInstance(
            id,
            title,
            content,
            statusCode,
            addTime,
            Integer.valueOf(mask),
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: MessageListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including those still at their defaults, so the output always
        // carries all five keys.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, Integer.valueOf(value_.id))
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("status_code")
        stringAdapter.toJson(writer, value_.statusCode)
        writer.name("add_time")
        longAdapter.toJson(writer, java.lang.Long.valueOf(value_.addTime))
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MessageListModel)"
    }
}
