/*
 * Converts ActTabModel to and from a five-member JSON object with string and long adapters from
 * Moshi. fromJson clears one mask bit per member read, chosen by the member's index in the options
 * table, and it skips unknown names. A full set of members goes to the plain constructor. A
 * partial set goes through the cached reflective default-argument constructor, so missing members
 * get their declared defaults. toJson writes all five members in option order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActTabModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ActTabModel>() {

    /**
     * Index order here fixes both the when branch and the mask bit of each member; "event_type" at
     * index 1 feeds the actType property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
        "event_type",
        "name",
        "start_time",
        "end_time")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "startTime")

    @Volatile
    private var constructorRef: Constructor<ActTabModel>? = null

    override fun fromJson(reader: JsonReader): ActTabModel {
        var type: String? = null
        // Holds the "event_type" value that becomes actType; error messages name it by the
        // property, actType.
        var eventTypeString: String? = null
        var name: String? = null
        var startTime: Long = 0L
        var endTime: Long = 0L
        // Starts with all bits set; for example, reading only type and start_time clears bits 0
        // and 3, giving 0xfffffff6.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a member throws instead of applying its default.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    eventTypeString = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("actType", "event_type", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    startTime = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("startTime", "start_time", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
                        "end_time", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffffe0 is -1 with the low five bits cleared, so this branch means every member was
        // read and the !! casts cannot fail.
        return if (mask == 0xffffffe0.toInt()) {
            ActTabModel(
                type = type!!,
                actType = eventTypeString!!,
                name = name!!,
                startTime = startTime,
                endTime = endTime,
            )
        } else {
            // For 0xfffffff6, bits 1, 2 and 4 stay set. The synthetic constructor then fills
            // actType and name with empty strings and endTime with 0, ignoring the nulls passed.
            val localConstructor =
                constructorRef ?: ActTabModel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                    .also { constructorRef = it }
            localConstructor.newInstance(
                type,
                eventTypeString,
                name,
                startTime,
                endTime,
                mask,
                null,
            )
        }
    }

    /**
     * Defaults are written out too, so the output always carries all five keys.
     */
    override fun toJson(writer: JsonWriter, value_: ActTabModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        writer.name("event_type")
        stringAdapter.toJson(writer, value_.actType)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("start_time")
        longAdapter.toJson(writer, value_.startTime)

        writer.name("end_time")
        longAdapter.toJson(writer, value_.endTime)

        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter").append("(").append("ActTabModel").append(')')
    }
}
