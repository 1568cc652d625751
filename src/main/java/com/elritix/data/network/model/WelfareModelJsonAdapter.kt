/*
 * Converts WelfareModel to and from a JSON object of nine keys, taking an Int, String or Boolean
 * adapter from Moshi for each property. fromJson walks the object once, storing each recognized
 * value and clearing that key's bit in mask0; unknown keys are skipped with their values. Once the
 * object closes, a fully cleared mask goes to the primary constructor. Any missing key instead
 * sends the values to the Kotlin default-argument constructor, which is found by reflection when
 * first needed and cached in constructorRef. toJson emits all nine keys in declaration order under
 * their wire names.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WelfareModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WelfareModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "icon", "url", "desc",
        "image", "start_time", "end_time", "fresh_man"
    )

    /**
     * Requests the primitive int type; the same adapter serves both id and icon.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "id"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "freshMan"
    )

    /**
     * Written only when the cache is empty; concurrent first calls may each look the constructor
     * up, and the last one to store wins with an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<WelfareModel>? = null

    override fun fromJson(reader: JsonReader): WelfareModel {
        // Bits 0 to 8 match options indices 0 to 8; a bit that is still set after the loop marks a
        // key that was not seen.
        var mask0 = -1

        // id, icon and freshMan start at 0, 0 and false rather than null because newInstance
        // cannot unbox null into a primitive parameter; when their bit stays set, the constructor
        // discards these values and applies the declared defaults.
        var id: Int? = 0
        var title: String? = null
        var icon: Int? = 0
        var url: String? = null
        var desc: String? = null
        var image: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var freshMan: Boolean? = false
        reader.beginObject()
        var localConstructor: Constructor<WelfareModel>
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any key throws a data exception naming the property and the
                    // wire key, so an explicit null never falls back to the default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title",
                        reader
                    )
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    icon = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "desc", "desc",
                        reader
                    )
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "image", "image",
                        reader
                    )
                    mask0 = mask0 and 0x20.inv()
                }

                // Error messages pair the Kotlin name startTime with the wire name start_time;
                // end_time and fresh_man are reported the same way.
                6 -> {
                    startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startTime",
                        "start_time",
                        reader
                    )
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    endTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "endTime", "end_time",
                        reader
                    )
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    freshMan =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "freshMan",
                            "fresh_man",
                            reader
                        )
                    mask0 = mask0 and 0x100.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read: use the primary constructor; otherwise the synthetic one fills in defaults.
        return if (mask0 == -512) {
            // -1 with bits 0 to 8 cleared is -512, so only input containing all nine keys lands
            // here; the !! and the casts hold because each local was then assigned a non-null
            // value.
            WelfareModel(
                id = id!!,
                title = title as String,
                icon = icon!!,
                url = url as String,
                desc = desc as String,
                image = image as String,
                startTime = startTime as String,
                endTime = endTime as String,
                freshMan = freshMan!!
            )
        } else {
            // Example: input with only id 5 and title x leaves mask0 = -1 and not 1 and not 2 =
            // -4. Bits 2 to 8 stay set, so the constructor yields icon 0, empty url, desc, image,
            // startTime and endTime, and freshMan false.
            localConstructor = constructorRef ?: WelfareModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing mask tells the constructor which arguments to replace with defaults;
            // the final null fills the marker parameter.
            localConstructor.newInstance(
                id,
                title,
                icon,
                url,
                desc,
                image,
                startTime,
                endTime,
                freshMan,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WelfareModel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("icon")
        intAdapter.toJson(writer, value.icon)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("start_time")
        stringAdapter.toJson(writer, value.startTime)
        writer.name("end_time")
        stringAdapter.toJson(writer, value.endTime)
        writer.name("fresh_man")
        booleanAdapter.toJson(writer, value.freshMan)
        writer.endObject()
    }

    /**
     * Yields GeneratedJsonAdapter(WelfareModel); 44 is only the builder's starting capacity.
     */
    override fun toString(): String {
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("WelfareModel").append(')')
        }
    }
}
