/*
 * Converts TopicModel to and from a JSON object whose six keys each hold a string. fromJson
 * records which keys arrived in a six-bit mask. If all six are present it calls the plain
 * constructor; otherwise it calls a cached reflective defaults constructor, so each missing field
 * gets its empty-string default. toJson always writes all six keys in the order of options.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class TopicModelJsonAdapter(moshi: Moshi) : JsonAdapter<TopicModel>() {
    /**
     * The position of each name is the case index in fromJson and the mask bit that case clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "desc", "link", "image",
        "pop_position"
    )

    /**
     * One String adapter serves all six fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    /**
     * Looked up only when some key is missing, then kept for later calls.
     */
    @Volatile
    private var constructorRef: Constructor<TopicModel>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): TopicModel {
        reader.beginObject()

        // A set bit i means options entry i has not been read yet.
        var mask0 = -1

        var id: String? = null
        var name: String? = null
        var desc: String? = null
        var link: String? = null
        var image: String? = null
        var popPosition: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so it is skipped along with
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for any of these keys throws JsonDataException. It is not
                    // treated like an absent key and never falls back to the empty string.
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "id",
                        "id", reader
                    )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "name",
                        "name", reader
                    )
                    mask0 = mask0 and -3
                }

                2 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "desc",
                        "desc", reader
                    )
                    mask0 = mask0 and -5
                }

                3 -> {
                    link = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "link",
                        "link", reader
                    )
                    mask0 = mask0 and -9
                }

                4 -> {
                    image = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "image",
                        "image", reader
                    )
                    mask0 = mask0 and -17
                }

                5 -> {
                    popPosition = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "popPosition",
                        "pop_position", reader
                    )
                    mask0 = mask0 and -33
                }

            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared. A payload without pop_position leaves bit 5
        // set, giving -32, so the reflective path supplies that field's default.
        return if (mask0 == -64) {
            @Suppress("SENSELESS_COMPARISON")
            TopicModel(
                id = id!!,
                name = name!!,
                desc = desc!!,
                link = link!!,
                image = image!!,
                popPosition = popPosition!!
            )
        } else {
            // Some properties were absent: the synthetic constructor applies their defaults.
            val localConstructor: Constructor<TopicModel>? = this.constructorRef
                ?: TopicModel::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // Nulls for absent fields are passed through, and the mask tells the defaults
            // constructor to replace them with the declared empty strings.
            localConstructor!!.newInstance(
                id, name, desc, link, image, popPosition, mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TopicModel?) {
        if (value == null) {
            // A null value cannot be written directly; it needs the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        value.let {
            writer.beginObject()
            writer.name("id")
            stringAdapter.toJson(writer, it.id)
            writer.name("name")
            stringAdapter.toJson(writer, it.name)
            writer.name("desc")
            stringAdapter.toJson(writer, it.desc)
            writer.name("link")
            stringAdapter.toJson(writer, it.link)
            writer.name("image")
            stringAdapter.toJson(writer, it.image)
            writer.name("pop_position")
            stringAdapter.toJson(writer, it.popPosition)
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(TopicModel)"
}
