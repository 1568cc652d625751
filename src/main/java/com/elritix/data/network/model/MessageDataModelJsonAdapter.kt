/*
 * Converts JSON objects with the keys type_list and list to and from MessageDataModel. Each list
 * goes through its own parameterized List adapter, so Moshi handles the elements with their
 * element types. fromJson skips unknown keys and rejects a null list. It marks each key it reads
 * in a bit mask. When a key is absent, it uses the cached default-argument constructor, which
 * supplies an empty list. toJson writes both arrays, even when they are empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class MessageDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<MessageDataModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("type_list", "list")
    /**
     * Built from a parameterized List type rather than the raw List class, so Moshi can choose the
     * adapter for MessageTypeListModel elements.
     */
    private val listOfMessageTypeListModelAdapter: JsonAdapter<List<MessageTypeListModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MessageTypeListModel::class.java
            ), emptySet(), "typeList"
        )
    private val listOfNewMessageModelAdapter: JsonAdapter<List<NewMessageModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NewMessageModel::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<MessageDataModel>? = null
    override fun fromJson(reader: JsonReader): MessageDataModel {
        var localConstructor: Constructor<MessageDataModel>?
        reader.beginObject()
        var typeList: List<MessageTypeListModel>? = null
        var list: List<NewMessageModel>? = null
        // type_list clears bit 0 and list clears bit 1, so -4 means both arrays were read. For
        // JSON with only type_list, the mask ends as -2, and list then defaults to an empty list.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    typeList = this.listOfMessageTypeListModelAdapter.fromJson(reader)
                    // A type_list key whose value is null is an error. Leaving the key out is
                    // allowed and gives an empty list.
                    if (typeList == null) {
                        throw Util.unexpectedNull(
                            "typeList", "type_list", reader
                        )
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    list = this.listOfNewMessageModelAdapter.fromJson(reader)
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so no defaults are needed
        if (mask == -4) {
            return MessageDataModel(
                typeList as List<MessageTypeListModel>,
                list as List<NewMessageModel>
            )
        } else {
            localConstructor = constructorRef
            if (localConstructor == null) {
                // The constructor's raw List parameter types are all that reflection needs,
                // because element types are erased at runtime.
                localConstructor = MessageDataModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                )
                constructorRef = localConstructor
            }
        }
        return localConstructor!!.newInstance(
            typeList,
            list,
            Integer.valueOf(mask),
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: MessageDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type_list")
        listOfMessageTypeListModelAdapter.toJson(writer, value_.typeList)
        writer.name("list")
        listOfNewMessageModelAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MessageDataModel)"
    }
}
