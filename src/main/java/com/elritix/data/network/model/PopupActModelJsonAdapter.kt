/*
 * Reads a JSON object into a PopupActModel and writes one back, one key per constructor property
 * except displayTime. Shared Moshi adapters handle ints, strings, longs and float arrays. While
 * fromJson reads keys, it clears one bit per key in a mask. When all eleven keys were seen, it
 * calls the primary constructor, and displayTime keeps its default. Otherwise it calls the Kotlin
 * default-argument constructor by reflection, passing the mask so that every key not read gets its
 * declared default. toJson writes the eleven keys in a fixed order and never writes displayTime.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PopupActModelJsonAdapter(moshi: Moshi) : JsonAdapter<PopupActModel>() {
    /**
     * The position of each name here is the index that selectName returns, and so the when branch
     * and the mask bit for that key; reordering the names means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "desc", "image",
        "url", "start_time", "end_time", "pop_position", "icon", "cancel_rect", "confirm_rect")

    /**
     * One int adapter serves both id and pop_position, and one string adapter below serves title,
     * desc, image, url and icon.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "startTime")

    private val floatArrayAdapter: JsonAdapter<FloatArray> =
        moshi.adapter(FloatArray::class.java, emptySet(), "cancelRectF")

    @Volatile
    private var constructorRef: Constructor<PopupActModel>? = null

    override fun fromJson(reader: JsonReader): PopupActModel {
        // The primitive fields start at 0 so that a missing key still unboxes for the reflective
        // constructor; the reference fields may stay null because their set mask bits make the
        // constructor use the defaults.
        var id: Int? = 0
        var title: String? = null
        var desc: String? = null
        var image: String? = null
        var url: String? = null
        var startTime: Long? = 0L
        var endTime: Long? = 0L
        var popPosition: Int? = 0
        var icon: String? = null
        var cancelRectF: FloatArray? = null
        var confirmRectF: FloatArray? = null
        // Bit n stands for the key at index n of options, so id is bit 0 and confirm_rect is bit
        // 10. If only id and title arrive, the mask ends as 0xfffffffc, which is not 0xfffff800,
        // so the reflective path runs and gives defaults for desc through confirmRectF.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; its bit is already clear, so the mask
            // is unchanged.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped whole, including nested objects or
                    // arrays.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A literal null for any key throws the exception that Util.unexpectedNull
                    // builds from the property name and the JSON name, rather than using the
                    // default.
                    id = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    desc = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    image = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("image", "image", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    startTime = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("startTime", "start_time", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    endTime = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("endTime", "end_time", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    popPosition = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("popPosition", "pop_position", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    icon = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("icon", "icon", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    // The float array is taken as given; nothing here checks that it has the four
                    // entries of the default.
                    cancelRectF = floatArrayAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("cancelRectF", "cancel_rect", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    confirmRectF = floatArrayAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("confirmRectF", "confirm_rect", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 means bits 0 through 10 are all cleared, which happens only when every key
        // was read. Bit 11 stays set for displayTime, which no JSON key fills.
        return if (mask0 == 0xfffff800.toInt()) {
            PopupActModel(
		        id = id!!,
		        title = title as String,
		        desc = desc as String,
		        image = image as String,
		        url = url as String,
		        startTime = startTime!!,
		        endTime = endTime!!,
		        popPosition = popPosition!!,
		        icon = icon as String,
		        cancelRectF = cancelRectF as FloatArray,
		        confirmRectF = confirmRectF as FloatArray
	        )
        } else {
            // The parameter list matches the twelve constructor properties, including the trailing
            // long for displayTime, then the int mask and Kotlin's default-constructor marker. The
            // lookup is cached in the volatile field after the first miss.
            val localConstructor = constructorRef
                ?: PopupActModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, FloatArray::class.java, FloatArray::class.java,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // 0L fills the displayTime slot only to satisfy the primitive parameter; because bit
            // 11 of mask0 is still set, the constructor applies displayTime's own default instead.
            // The marker argument is null.
            localConstructor.newInstance(id, title, desc, image, url, startTime, endTime, popPosition,
                icon, cancelRectF, confirmRectF, 0L, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PopupActModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written even when it equals its default, so a model written and read
        // again always takes the primary-constructor path.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("start_time")
        longAdapter.toJson(writer, value_.startTime)
        writer.name("end_time")
        longAdapter.toJson(writer, value_.endTime)
        writer.name("pop_position")
        intAdapter.toJson(writer, value_.popPosition)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("cancel_rect")
        floatArrayAdapter.toJson(writer, value_.cancelRectF)
        writer.name("confirm_rect")
        floatArrayAdapter.toJson(writer, value_.confirmRectF)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PopupActModel)"
}
