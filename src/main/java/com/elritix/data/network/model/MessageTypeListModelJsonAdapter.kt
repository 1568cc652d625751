/*
 * Reads and writes MessageTypeListModel as a JSON object with the keys type, name, show,
 * unread_num and checked. fromJson matches each key against options, decodes its value with one of
 * the shared primitive adapters and clears that property's bit in a mask. When all five keys
 * appeared, it calls the plain constructor. Otherwise it hands the mask to Kotlin's
 * default-argument constructor, found by reflection once and then cached, so absent keys take
 * their declared defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageTypeListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessageTypeListModel>() {

    /**
     * The index order here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "show", "unread_num", "checked")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "title")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet<Annotation>(), "show")

    /**
     * Volatile so that a constructor cached by one thread is visible to others; a race between
     * threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MessageTypeListModel>? = null

    override fun fromJson(reader: JsonReader): MessageTypeListModel? {
        var id: Int? = 0
        var title: String? = null
        var show: Boolean? = false
        var unreadNum: Int? = 0
        var platform: Int? = 0
        // Bits 0 to 4 stand for the five properties in constructor order; a bit that is still set
        // tells the synthetic constructor to use that property's default.
        var localMask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.intAdapter.fromJson(reader)
                    if (id == null) {
                        // A JSON null is rejected, not replaced by the default; only an absent key
                        // gets the default.
                        throw Util.unexpectedNull("id", "type", reader)
                    }

                    localMask = localMask and 0xfffffffe.toInt()
                }
                1 -> {
                    title = this.stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "name", reader)
                    }

                    localMask = localMask and 0xfffffffd.toInt()
                }
                2 -> {
                    show = this.booleanAdapter.fromJson(reader)
                    if (show == null) {
                        throw Util.unexpectedNull("show", "show", reader)
                    }

                    localMask = localMask and 0xfffffffb.toInt()
                }
                3 -> {
                    unreadNum = this.intAdapter.fromJson(reader)
                    if (unreadNum == null) {
                        throw Util.unexpectedNull("unreadNum", "unread_num", reader)
                    }

                    localMask = localMask and 0xfffffff7.toInt()
                }
                4 -> {
                    platform = this.intAdapter.fromJson(reader)
                    if (platform == null) {
                        throw Util.unexpectedNull("platform", "checked", reader)
                    }

                    localMask = localMask and 0xffffffef.toInt()
                }
            }
        }

        reader.endObject()

        // Any property missing from the JSON keeps its bit set; those fall back to their defaults
        // through the synthetic constructor.
        var localConstructor: Constructor<MessageTypeListModel>?
        if (localMask != 0xffffffe0.toInt()) {
            // Example: a payload with only type and name clears bits 0 and 1, giving 0xfffffffc,
            // which differs from 0xffffffe0, so this path runs and show, unreadNum and platform
            // become false, 0 and 0.
            localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The parameters are the five property types, then one Int for the mask, then the
                // marker type, matching the default-argument constructor Kotlin generates.
                localConstructor = MessageTypeListModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }

            return localConstructor.newInstance(id, title, show, unreadNum, platform, localMask, null)
        }
        else {
            // Reached only when all five keys were read, so every local is non-null and none of
            // the !! operators can fail.
            return MessageTypeListModel(id!!, title!!, show!!, unreadNum!!, platform!!)
        }
    }

    override fun toJson(writer: JsonWriter, value: MessageTypeListModel?) {
        val localValue = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("type")
        this.intAdapter.toJson(writer, localValue.id)
        writer.name("name")
        this.stringAdapter.toJson(writer, localValue.title)
        writer.name("show")
        this.booleanAdapter.toJson(writer, localValue.show)
        writer.name("unread_num")
        this.intAdapter.toJson(writer, localValue.unreadNum)
        writer.name("checked")
        this.intAdapter.toJson(writer, localValue.platform)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MessageTypeListModel)"
    }
}
