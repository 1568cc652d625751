/*
 * Maps JSON objects with name, target_class_id, class_type and image_url onto GenreModel, treating
 * target_class_id as a string. fromJson collects the values and a mask of the keys it found. With
 * all four present it builds the object directly. With any key missing, it passes the mask to the
 * reflectively cached defaults constructor so that GenreModel's declared defaults ("" for the
 * strings, 0 for classType) fill the gaps. toJson writes every property back under its JSON key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [GenreModel].
 */
@Suppress("unused", "UNCHECKED_CAST")
class GenreModelJsonAdapter(moshi: Moshi) : JsonAdapter<GenreModel>() {

    /**
     * The indices here drive the when in fromJson, so adding or reordering names means renumbering
     * those branches and their mask bits.
     */
    private val options = JsonReader.Options.of("name", "target_class_id", "class_type",
            "image_url")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
            "classType")

    /**
     * Cached after the first lookup and reused by every later call that has a missing key.
     */
    @Volatile
    private var constructorRef: Constructor<GenreModel>? = null

    override fun fromJson(reader: JsonReader): GenreModel {
        var name: String? = null
        // Null is a valid placeholder for String parameters because the defaults constructor
        // replaces any argument whose mask bit is still set.
        var targetClassId: String? = null
        var classType: Int? = 0
        var imageUrl: String? = null

        // Bit n stays set until the key with index n is read. For example, reading only class_type
        // clears bit 2 and leaves the mask at 0xfffffffb.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("name", "name", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // target_class_id goes through stringAdapter, so a numeric JSON value here
                    // depends on that adapter's own handling. JSON null throws.
                    targetClassId = stringAdapter.fromJson(reader) ?: throw Util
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
                    // Unknown keys are skipped whole, so extra fields from the server do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The direct path runs only when all four low bits are cleared, meaning every key arrived.
        return if (mask == 0xfffffff0.toInt()) {
            GenreModel(
                    name as String,
                    targetClassId as String,
                    classType!!,
                    imageUrl as String
            )
        } else {
            val localConstructor = constructorRef.takeIf { it != null } ?: run {
                val constructor = GenreModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
                constructor
            }
            // Example: {"name":"Rock"} gives mask 0xfffffffe and yields GenreModel("Rock", "", 0,
            // "").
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

    override fun toJson(writer: JsonWriter, value: GenreModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("target_class_id")
        // Written back as a JSON string, matching how fromJson reads it.
        stringAdapter.toJson(writer, value.targetClassId)
        writer.name("class_type")
        intAdapter.toJson(writer, value.classType)
        writer.name("image_url")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GenreModel)"
    }
}
