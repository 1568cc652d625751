/*
 * Converts ActQuickModel to and from a seven-member JSON object, using shared int, string and long
 * adapters from Moshi. fromJson matches each name against the options table, whose index order
 * sets both the branch and the mask bit of each field, and it skips unknown names together with
 * their values. When every field was read, it calls the constructor directly. Otherwise it passes
 * the mask to the Kotlin default-argument constructor, so absent fields take their declared
 * defaults. toJson writes all seven members in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActQuickModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ActQuickModel>() {

    /**
     * The position in this list is the index that selectName returns, and index i maps to mask bit
     * i below. Reordering the list therefore means changing the branches and the masks together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "title",
        "desc",
        "image",
        "action",
        "start_time",
        "end_time")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "startTime")

    /**
     * The reflective constructor is found on the first partial object and reused afterwards.
     * Concurrent first calls may each look it up and store an equal value.
     */
    @Volatile
    private var constructorRef: Constructor<ActQuickModel>? = null

    override fun fromJson(reader: JsonReader): ActQuickModel {
        var id: Int = 0
        var title: String? = null
        var desc: String? = null
        var image: String? = null
        var action: String? = null
        var startTime: Long = 0L
        var endTime: Long = 0L
        // All bits start set, and each field read clears its own bit; for example, reading only id
        // and title leaves 0xfffffffc.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of these members throws instead of using the default,
                    // because the defaults cover only absent keys.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                        "desc", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
                        "image", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
                        "action", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    startTime = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("startTime", "start_time", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
                        "end_time", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffff80 is -1 with the low seven bits cleared, which is reached only when all seven
        // keys were read, so every !! holds.
        return if (mask == 0xffffff80.toInt()) {
            ActQuickModel(
                id = id,
                title = title!!,
                desc = desc!!,
                image = image!!,
                action = action!!,
                startTime = startTime,
                endTime = endTime,
            )
        } else {
            // With 0xfffffffc from the example, bits 2 to 6 remain set. The synthetic constructor
            // then substitutes empty strings for desc, image and action and 0 for both times,
            // ignoring the nulls and zeros passed for them.
            val localConstructor =
                constructorRef ?: ActQuickModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                    .also { constructorRef = it }
            localConstructor.newInstance(
                id,
                title,
                desc,
                image,
                action,
                startTime,
                endTime,
                mask,
                null,
            )
        }
    }

    /**
     * A null value throws here. Every field is written, defaults included, so a parsed object
     * round-trips with all seven keys present.
     */
    override fun toJson(writer: JsonWriter, value_: ActQuickModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)

        writer.name("image")
        stringAdapter.toJson(writer, value_.image)

        writer.name("action")
        stringAdapter.toJson(writer, value_.action)

        writer.name("start_time")
        longAdapter.toJson(writer, value_.startTime)

        writer.name("end_time")
        longAdapter.toJson(writer, value_.endTime)

        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter").append("(").append("ActQuickModel").append(')')
    }
}
