/*
 * Moshi adapter for ComplaintChapterDataModel that maps number and is_shield to Ints and status to
 * a Boolean. fromJson reads the keys in any order, skips unknown ones and clears one mask bit for
 * each property it finds. Once the object ends, it calls the constructor directly if all three
 * were present, and otherwise the cached synthetic defaults constructor, which substitutes
 * defaults for the missing ones. toJson writes all three keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ComplaintChapterDataModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ComplaintChapterDataModel>() {
    @Volatile
    private var constructorRef: Constructor<ComplaintChapterDataModel>? = null

    /**
     * Index order must match the when branches and the bit each one clears: number is bit 0,
     * is_shield bit 1 and status bit 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("number", "is_shield", "status")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "number")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet<Annotation>(), "status")

    override fun fromJson(reader: JsonReader): ComplaintChapterDataModel {
        var number: Int = 0
        var isShield: Int = 0
        var status: Boolean = false
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for any of the three keys throws instead of falling back to the
                // default.
                0 -> {
                    number = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("number", "number", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    isShield = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("shield", "is_shield", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    status = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 4.inv()
                }
            }
        }

        reader.endObject()

        // -8 is -1 with bits 0 to 2 cleared. Example: {"number":3} leaves mask -2, so the defaults
        // constructor keeps 3 and uses the defaults for isShield and status.
        if (mask == -8) {
            return ComplaintChapterDataModel(
                number = number,
                isShield = isShield,
                status = status,
            )
        }
        // Missing properties fall back to their defaults through the synthetic defaults constructor.
        val localConstructor: Constructor<ComplaintChapterDataModel> = this.constructorRef
            ?: ComplaintChapterDataModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The three values come first, then the mask, then null for the marker slot. The zero and
        // false placeholders are discarded wherever a bit is still set.
        return localConstructor.newInstance(number, isShield, status, mask, null)
    }

    /**
     * A null model throws. Otherwise all three keys are written, even when they equal their
     * defaults.
     */
    override fun toJson(writer: JsonWriter, value: ComplaintChapterDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("number")
        intAdapter.toJson(writer, value.number)

        writer.name("is_shield")
        intAdapter.toJson(writer, value.isShield)

        writer.name("status")
        booleanAdapter.toJson(writer, value.status)

        writer.endObject()

    }

    override fun toString(): String = "GeneratedJsonAdapter(ComplaintChapterDataModel)"
}
