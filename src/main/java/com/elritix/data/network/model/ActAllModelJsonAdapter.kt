/*
 * Converts ActAllModel to and from a JSON object with ten keys. It reads event_id, the statuses
 * and is_need_login as Int, the two times as Long, and the name, description, url and img as
 * String. fromJson passes over the object once and branches on the index that selectName returns.
 * It stores each value in a local and clears that field's bit in mask. After endObject, the mask
 * chooses the primary constructor or a cached reflective constructor that fills missing fields
 * with their declared defaults. toJson writes all ten keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActAllModelJsonAdapter(moshi: Moshi) : JsonAdapter<ActAllModel>() {

    /**
     * A name's position is both the branch index in fromJson and the power-of-two mask bit it
     * clears: event_id clears 0x1 and img clears 0x200.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "event_id",
            "event_name",
            "event_desc",
            "active_time",
            "expiry_time",
            "event_status",
            "fire_status",
            "is_need_login",
            "url",
            "img"
        )

    /**
     * This adapter is reused for event_id, event_status, fire_status and is_need_login.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java, emptySet(),
        "eventId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "eventName"
    )

    /**
     * Serves both active_time and expiry_time, so time values outside the Int range can still be
     * read.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.java, emptySet(),
        "activeTime"
    )

    @Volatile
    private var constructorRef: Constructor<ActAllModel>? = null

    override fun fromJson(reader: JsonReader): ActAllModel? {
        // The starting values of the primitives are only placeholders. A key that is never read
        // keeps its mask bit set, and the reflective constructor then replaces the passed value
        // with the declared default.
        var eventId = 0
        var eventName: String? = null
        var eventDesc: String? = null
        var activeTime: Long = 0
        var expiryTime: Long = 0
        var eventStatus = 0
        var fireStatus = 0
        var isNeedLogin = 1
        var url: String? = null
        var image: String? = null
        // A cleared bit marks a field that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value, and its bit is already clear,
                    // so the mask does not change. An explicit null throws instead of using the
                    // default.
                    eventId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "eventId",
                        "event_id",
                        reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    eventName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "eventName",
                        "event_name",
                        reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    eventDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "eventDesc",
                        "event_desc",
                        reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    activeTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "activeTime",
                        "active_time",
                        reader
                    )
                    mask = mask and 8.inv()
                }
                4 -> {
                    expiryTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "expiryTime",
                        "expiry_time",
                        reader
                    )
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    eventStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "eventStatus",
                        "event_status",
                        reader
                    )
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    fireStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fireStatus",
                        "fire_status",
                        reader
                    )
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    isNeedLogin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isNeedLogin",
                        "is_need_login",
                        reader
                    )
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "url",
                        "url",
                        reader
                    )
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "image",
                        "img",
                        reader
                    )
                    mask = mask and 0x200.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0x3ff covers bits 0 through 9, one per field, so equality means all ten keys were seen.
        // Example: JSON that lacks only img leaves mask at ~0x1ff, which does not match. The
        // reflective path then gives image "".
        if (mask == 0x3ff.inv()) {
            // The String casts succeed here because every key was present, and any null would
            // already have thrown.
            return ActAllModel(
                eventId,
                eventName as String,
                eventDesc as String,
                activeTime,
                expiryTime,
                eventStatus,
                fireStatus,
                isNeedLogin,
                url as String,
                image as String
            )
        } else {
            // The parameter list mirrors the data class: the ten field types in declaration order,
            // then the Int mask and the marker. If the class fields are reordered, this list and
            // the newInstance arguments must change to match.
            val localConstructor: Constructor<ActAllModel> =
                this.constructorRef ?: ActAllModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Absent String keys are passed as null here. Their mask bits are set, so the
            // constructor stores "" instead.
            return localConstructor.newInstance(
                eventId,
                eventName,
                eventDesc,
                activeTime,
                expiryTime,
                eventStatus,
                fireStatus,
                isNeedLogin,
                url,
                image,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActAllModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including those that hold defaults. So output read back through
        // fromJson always takes the primary-constructor path.
        writer.beginObject()
        writer.name("event_id")
        intAdapter.toJson(writer, value_.eventId)
        writer.name("event_name")
        stringAdapter.toJson(writer, value_.eventName)
        writer.name("event_desc")
        stringAdapter.toJson(writer, value_.eventDesc)
        writer.name("active_time")
        longAdapter.toJson(writer, value_.activeTime)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value_.expiryTime)
        writer.name("event_status")
        intAdapter.toJson(writer, value_.eventStatus)
        writer.name("fire_status")
        intAdapter.toJson(writer, value_.fireStatus)
        writer.name("is_need_login")
        intAdapter.toJson(writer, value_.isNeedLogin)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("img")
        stringAdapter.toJson(writer, value_.image)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ActAllModel)"
    }
}
