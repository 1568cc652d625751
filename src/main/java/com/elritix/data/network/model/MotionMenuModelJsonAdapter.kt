/*
 * Reads and writes MotionMenuModel as a flat JSON object with eight snake_case keys. fromJson
 * matches each key against options, decodes it with the shared String or Int adapter into a local,
 * and clears that key's bit in mask. When the object ends, mask decides between the plain
 * constructor and a cached reflective defaults constructor. toJson writes the same eight
 * properties in a fixed order, and constructorRef is the only state kept between calls.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MotionMenuModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MotionMenuModel>() {

    /**
     * The indices here are the numbers selectName returns. They must stay in step with the when
     * branches and mask bits in fromJson: index n clears bit n.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "deep_link",
            "icon",
            "id",
            "title",
            "position",
            "show_type",
            "show_value",
            "show_color",
        )

    public override fun toString(): String = "GeneratedJsonAdapter(MotionMenuModel)"

    /**
     * One adapter serves every String property, not just deepLink.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "deepLink")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(), "id")

    @Volatile
    private var constructorRef: Constructor<MotionMenuModel>? = null

    override fun fromJson(reader: JsonReader): MotionMenuModel {
        var deepLink: String? = null
        var icon: String? = null
        // Zero is a placeholder, so the primitive int slots for id and showType get a value when
        // their keys are absent. The set mask bit tells the constructor to ignore that value.
        var id: Int? = 0
        var title: String? = null
        var position: String? = null
        var showType: Int? = 0
        var showValue: String? = null
        var showColor: String? = null
        // All bits start set, and each key read clears its bit, so a set low bit means that
        // property was missing. A duplicate key just overwrites the local, because its bit is
        // already clear.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deepLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deepLink", "deep_link", reader
                    )
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "icon", "icon", reader
                    )
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    position = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "position", "position", reader
                    )
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    showType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showType", "show_type", reader
                    )
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    showValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showValue", "show_value", reader
                    )
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    showColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showColor", "show_color", reader
                    )
                    mask = mask and 0xffffff7f.toInt()
                }

                -1 -> {
                    // Keys not in options are skipped along with their values, including nested
                    // ones, so extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // This equals 0xffffff00 only when all eight low bits are clear, meaning every property
        // was read and the !! casts cannot fail. For example, JSON with just id and title leaves
        // mask at 0xfffffff3, which takes the else branch.
        if (mask == 0xffffff00.toInt()) {
            @Suppress(
                "UNCHECKED_CAST"
            )
            return MotionMenuModel(
                deepLink = deepLink!!,
                icon = icon!!,
                id = id!!,
                title = title!!,
                position = position!!,
                showType = showType!!,
                showValue = showValue!!,
                showColor = showColor!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MotionMenuModel> = constructorRef ?: MotionMenuModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                constructorRef = it
            }
            // The trailing mask has a bit set for each absent key, which tells Kotlin's defaults
            // constructor to use that parameter's default. The null fills the marker parameter.
            return localConstructor.newInstance(
                deepLink,
                icon,
                id,
                title,
                position,
                showType,
                showValue,
                showColor,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MotionMenuModel?) {
        if (value == null) {
            // Null is refused rather than written as JSON null; callers that need null output wrap
            // the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("deep_link")
        stringAdapter.toJson(writer, value.deepLink)

        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)

        writer.name("id")
        intAdapter.toJson(writer, value.id)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("position")
        stringAdapter.toJson(writer, value.position)

        writer.name("show_type")
        intAdapter.toJson(writer, value.showType)

        writer.name("show_value")
        stringAdapter.toJson(writer, value.showValue)

        writer.name("show_color")
        stringAdapter.toJson(writer, value.showColor)

        writer.endObject()
    }
}
