/*
 * Parses JSON objects carrying day, icon, id, num and prize_id into GiftPackItemModel, and
 * serializes them back. fromJson walks the object once and stores each known value. It clears one
 * mask bit per key seen, from bit 0 for day to bit 4 for prize_id. After the object closes, the
 * mask decides between the primary constructor and the reflective defaults constructor, which is
 * cached in constructorRef. toJson emits all five keys whatever their values.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [GiftPackItemModel].
 */
@Suppress("unused", "UNCHECKED_CAST")
class GiftPackItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<GiftPackItemModel>() {

    /**
     * selectName maps day to 0, icon to 1, id to 2, num to 3 and prize_id to 4, which are also the
     * mask bit numbers used below.
     */
    private val options = JsonReader.Options.of("day", "icon", "id", "num", "prize_id")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "day")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "icon")

    /**
     * Holds the synthetic constructor with six leading parameters plus the marker. It is resolved
     * once and then shared.
     */
    @Volatile
    private var constructorRef: Constructor<GiftPackItemModel>? = null

    override fun fromJson(reader: JsonReader): GiftPackItemModel {
        // The four Int locals start at 0 so reflection can unbox them even when their keys never
        // appear.
        var day: Int? = 0
        var icon: String? = null
        var id: Int? = 0
        var num: Int? = 0
        var prizeId: Int? = 0

        // Starts with all bits set. Five successful reads leave 0xffffffe0.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of these keys throws at once instead of yielding a
                    // default.
                    day = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "day", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    num = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("num", "num", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    prizeId = intAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("prizeId", "prize_id", reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    // Names not in options are skipped along with their value, including nested
                    // objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffffe0 is -1 with the five low bits cleared, so equality means every key was read.
        return if (mask == 0xffffffe0.toInt()) {
            GiftPackItemModel(
                    day!!,
                    icon as String,
                    id!!,
                    num!!,
                    prizeId!!
            )
        } else {
            // Example: {"day":3,"num":2} clears bits 0 and 3 and leaves 0xfffffff6. The
            // constructor then applies the declared defaults: icon "", id 0 and prizeId 0.
            val localConstructor = constructorRef.takeIf { it != null } ?: run {
                val constructor = GiftPackItemModel::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
                constructor
            }
            // The argument order must match the parameter types passed to getDeclaredConstructor.
            // The mask follows the properties, and the null fills the marker slot.
            localConstructor.newInstance(
                    day,
                    icon,
                    id,
                    num,
                    prizeId,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GiftPackItemModel?) {
        // Passing null throws, and writing nulls requires wrapping the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Default values are written explicitly, so a parsed object that lacked keys serializes
        // with all five present.
        writer.beginObject()
        writer.name("day")
        intAdapter.toJson(writer, value.day)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("num")
        intAdapter.toJson(writer, value.num)
        writer.name("prize_id")
        intAdapter.toJson(writer, value.prizeId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GiftPackItemModel)"
    }
}
