/*
 * Reads and writes NewMessageModel as a JSON object with ten fixed keys, sharing one Int, one
 * String and one Long adapter among the fields of each type. fromJson matches each key against
 * options, stores the value in a local and clears that field's bit in mask0. When the object ends,
 * the mask chooses either the primary constructor or a defaults constructor found by reflection
 * and cached in constructorRef. toJson writes every property, so each object it writes contains
 * all ten keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewMessageModelJsonAdapter(moshi: Moshi) : JsonAdapter<NewMessageModel>() {

    /**
     * A key's position in this list is both its branch number in fromJson and its bit in mask0:
     * "id" is bit 0 (value 1) and "group_id" is bit 9 (value 512).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "content",
        "status_code",
        "platform",
        "add_time",
        "type",
        "status",
        "event_id",
        "group_id"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "addTime"
    )

    /**
     * Filled by the first parse that misses any key and reused after that. It is volatile so the
     * stored reference is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<NewMessageModel>? = null

    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter(")
            append("NewMessageModel")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): NewMessageModel = run {
        // Number locals start at 0 rather than null because newInstance passes them to primitive
        // parameters, where a null could not be unboxed. String locals may stay null, since a set
        // mask bit makes the defaults constructor ignore them.
        var id: Int? = 0
        var title: String? = null
        var content: String? = null
        var statusCode: String? = null
        var platform: Int? = 0
        var addTime: Long? = 0L
        var type: Int? = 0
        var status: Int? = 0
        var eventId: String? = null
        var groupId: String? = null
        // Bits 0 to 9 are each cleared when their key is read. If a key appears twice, the later
        // value overwrites the local.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any field throws through Util.unexpectedNull, naming both
                    // the property and the JSON key, instead of using the default.
                    id = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("content", "content", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    statusCode = stringAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("statusCode", "status_code", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    platform = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("platform", "platform", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    addTime = longAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("addTime", "add_time", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    eventId = stringAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("eventId", "event_id", reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    groupId = stringAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("groupId", "group_id", reader)
                    mask0 = mask0 and 512.inv()
                }
            }
        }
        reader.endObject()
        // All ten properties were read: the primary constructor can be used directly.
        if (mask0 == -1024) {
            NewMessageModel(
                id = id!!,
                title = title as String,
                content = content as String,
                statusCode = statusCode as String,
                platform = platform!!,
                addTime = addTime!!,
                type = type!!,
                status = status!!,
                eventId = eventId as String,
                groupId = groupId as String
            )
        } else {
            // For example, if only id and title arrive, mask0 is -1 with bits 0 and 1 cleared,
            // which is -4. The other eight properties then take their declared defaults of 0, 0L
            // or an empty string.
            val localConstructorRef = constructorRef
            (if (localConstructorRef == null) {
                // The parameters are the ten properties in declaration order, then the Int mask
                // and the marker type, matching the arguments passed to newInstance below.
                val localConstructor = NewMessageModel::class.java.getDeclaredConstructor(
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Long::class.java,
                    Int::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
                localConstructor
            } else {
                localConstructorRef
            }).newInstance(
                id,
                title,
                content,
                statusCode,
                platform,
                addTime,
                type,
                status,
                eventId,
                groupId,
                mask0,
                null
            )
        }
    }

    /**
     * A null model throws NullPointerException, so callers who need null output must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NewMessageModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("status_code")
        stringAdapter.toJson(writer, value_.statusCode)
        writer.name("platform")
        intAdapter.toJson(writer, value_.platform)
        writer.name("add_time")
        longAdapter.toJson(writer, value_.addTime)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("event_id")
        stringAdapter.toJson(writer, value_.eventId)
        writer.name("group_id")
        stringAdapter.toJson(writer, value_.groupId)
        writer.endObject()
    }
}
