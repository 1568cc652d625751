/*
 * Converts ShelfQuickModel to and from JSON with Moshi. fromJson walks the object's keys, matches
 * each against options to pick a typed adapter, and records in a bitmask which of the eleven JSON
 * properties appeared. When all of them appeared it calls the primary constructor; otherwise it
 * calls the Kotlin default-argument constructor, looked up by reflection and cached, so absent
 * keys get their declared defaults. toJson writes the eleven properties back in a fixed order.
 */
package com.elritix.data.drawer.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ShelfQuickModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShelfQuickModel>() {
    /**
     * selectName returns the index of the matching name in this list, or -1, so the order here
     * must match the branches of the when in fromJson; these are the JSON keys, not the Kotlin
     * property names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
          "id",
          "title",
          "desc",
          "image",
          "url",
          "start_time",
          "end_time",
          "pop_position",
          "icon",
          "cancel_rect",
          "confirm_rect"
          )

    /**
     * One adapter per value type is shared by all properties of that type; for example,
     * stringAdapter serves title, desc, image, url and icon.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
         emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
         "title")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
         emptySet(), "startTime")

    private val floatArrayAdapter: JsonAdapter<FloatArray> = moshi.adapter(FloatArray::class.java,
         emptySet(), "cancelRectF")

    @Volatile
    private var constructorRef: Constructor<ShelfQuickModel>? = null

    override fun fromJson(reader: JsonReader): ShelfQuickModel {
        // Primitive-typed locals start at 0 rather than null because they may be passed to the
        // reflective constructor, which throws IllegalArgumentException on null for a primitive
        // parameter; the constructor ignores the value whenever the key was absent.
        var id: Int? = 0
        // Reference-typed locals may stay null, because the default-argument constructor replaces
        // them with defaults when their mask bit is set.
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
        // Each cleared bit marks a property that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values; a repeated key
            // overwrites the earlier value and clears the same bit again.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        // A JSON null is rejected with an exception naming both the Kotlin
                        // property and the JSON key, instead of falling back to the default.
                        throw com.squareup.moshi.internal.Util.unexpectedNull("id",
                             "id", reader)
                    }
                    // Bit n is cleared for the n-th option: 0xfffffffe clears bit 0 for id, and
                    // confirm_rect at index 10 clears bit 10 with 0xfffffbff.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("title",
                             "title", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    desc = stringAdapter.fromJson(reader)
                    if (desc == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("desc",
                             "desc", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    image = stringAdapter.fromJson(reader)
                    if (image == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("image",
                             "image", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("url",
                             "url", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    startTime = longAdapter.fromJson(reader)
                    if (startTime == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("startTime",
                             "start_time", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    endTime = longAdapter.fromJson(reader)
                    if (endTime == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("endTime",
                             "end_time", reader)
                    }
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    popPosition = intAdapter.fromJson(reader)
                    if (popPosition == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("popPosition",
                             "pop_position", reader)
                    }
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    icon = stringAdapter.fromJson(reader)
                    if (icon == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("icon",
                             "icon", reader)
                    }
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    cancelRectF = floatArrayAdapter.fromJson(reader)
                    if (cancelRectF == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("cancelRectF",
                             "cancel_rect", reader)
                    }
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    confirmRectF = floatArrayAdapter.fromJson(reader)
                    if (confirmRectF == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("confirmRectF",
                             "confirm_rect", reader)
                    }
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // All JSON properties were present, so the constructor can be called directly
        if (mask0 == 0xfffff800.toInt()) {
            // 0xfffff800 has bits 0 to 10 clear and all higher bits set, so it matches only after
            // all eleven keys were read; displayTime then takes the primary constructor's own
            // default.
            return ShelfQuickModel(
                id!!,
                title as String,
                desc as String,
                image as String,
                url as String,
                startTime!!,
                endTime!!,
                popPosition!!,
                icon as String,
                cancelRectF as FloatArray,
                confirmRectF as FloatArray
            )
        } else {
            // Missing properties take their defaults through the synthetic constructor
            val localConstructor: Constructor<ShelfQuickModel> = this.constructorRef ?:
                 ShelfQuickModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                 String::class.java, String::class.java, String::class.java, String::class.java,
                 Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                 Int::class.javaPrimitiveType, String::class.java, FloatArray::class.java,
                 FloatArray::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                 com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults. With only
            // id and title read, mask0 is 0xfffffffc, so bits 2 to 10 and bit 11 for displayTime
            // stay set, and those ten properties get defaults. The 0L for displayTime is always
            // discarded, because bit 11 is never cleared, and the trailing null fills the marker
            // parameter.
            val `instance` = localConstructor.newInstance(
                id,
                title,
                desc,
                image,
                url,
                startTime,
                endTime,
                popPosition,
                icon,
                cancelRectF,
                confirmRectF,
                0L,
                mask0,
                null
            )
            return `instance`
        }
    }

    override fun toJson(writer: JsonWriter, value: ShelfQuickModel?) {
        // A null model cannot be written here; callers that need null must use the nullSafe
        // wrapper, which handles null before this method runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property except displayTime is written on each call, defaults included, in the
        // same order as options.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("start_time")
        longAdapter.toJson(writer, value.startTime)
        writer.name("end_time")
        longAdapter.toJson(writer, value.endTime)
        writer.name("pop_position")
        intAdapter.toJson(writer, value.popPosition)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("cancel_rect")
        floatArrayAdapter.toJson(writer, value.cancelRectF)
        writer.name("confirm_rect")
        floatArrayAdapter.toJson(writer, value.confirmRectF)
        writer.endObject()
    }

    /**
     * Gives the adapter a fixed label for logs and debugging; 41 is only the builder's initial
     * capacity.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(ShelfQuickModel)")
    }
}
