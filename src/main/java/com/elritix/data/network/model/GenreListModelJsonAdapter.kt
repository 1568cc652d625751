/*
 * Converts JSON objects with the keys name, target_class_id, class_type and image_url into
 * GenreListModel instances, and writes them back under the same keys. fromJson accepts the keys in
 * any order and records in a bit mask which of the four it saw. If all four were present, it calls
 * the primary constructor directly. Otherwise it calls the Kotlin synthetic defaults constructor,
 * which it looks up by reflection once and caches in constructorRef. toJson always emits all four
 * keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [GenreListModel].
 */
@Suppress("unused", "UNCHECKED_CAST")
class GenreListModelJsonAdapter(moshi: Moshi) : JsonAdapter<GenreListModel>() {

    /**
     * The position of each name in this list is the value selectName returns, so this order must
     * match the when branches in fromJson: 0 is name and 3 is image_url.
     */
    private val options = JsonReader.Options.of("name", "target_class_id", "class_type",
            "image_url")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
            "targetClassId")

    /**
     * Filled lazily the first time an object lacks a key. Volatile lets other threads see the
     * cached value, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GenreListModel>? = null

    override fun fromJson(reader: JsonReader): GenreListModel {
        var name: String? = null
        // The Int locals start at 0, not null, because the reflective call unboxes them into
        // primitive int slots, where null would fail. The constructor ignores that 0 while the
        // mask bit is still set.
        var targetClassId: Int? = 0
        var classType: Int? = 0
        var imageUrl: String? = null

        // All bits start set, and each branch clears the bit for its parameter position, so a bit
        // still set marks a key that never appeared.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws through Util.unexpectedNull rather than falling
                    // back to a default. A repeated key just overwrites the earlier value.
                    name = stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("name", "name", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    targetClassId = intAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("targetClassId", "target_class_id", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    classType = intAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("classType", "class_type", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    imageUrl = stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("imageUrl", "image_url", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // selectName returns -1 for names outside options without consuming them, so
                    // both the name and its value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffff0 is -1 with the four low bits cleared, meaning every key was read, so the
        // casts and !! below never meet null.
        return if (mask == 0xfffffff0.toInt()) {
            GenreListModel(
                    name as String,
                    targetClassId!!,
                    classType!!,
                    imageUrl as String
            )
        } else {
            val localConstructor = constructorRef.takeIf { it != null } ?: run {
                val constructor = GenreListModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
                constructor
            }
            // Example: JSON holding only name and class_type leaves the mask at 0xfffffffa, with
            // bits 1 and 3 set, so the constructor supplies its own defaults for targetClassId and
            // imageUrl. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                    name,
                    targetClassId,
                    classType,
                    imageUrl,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GenreListModel?) {
        // Null input is rejected here, so callers that need nulls must use the nullSafe() wrapper
        // named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("target_class_id")
        intAdapter.toJson(writer, value.targetClassId)
        writer.name("class_type")
        intAdapter.toJson(writer, value.classType)
        writer.name("image_url")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GenreListModel)"
    }
}
