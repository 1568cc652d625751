/*
 * Converts between JSON objects and ReserveChapterModel for Moshi, reading and writing eight
 * numeric fields under snake_case keys. fromJson walks the object once and matches each key
 * against options by index. It parses each value with the shared Long or Int adapter and clears
 * one mask bit per key seen. When every key was present it calls the primary constructor directly.
 * Otherwise it calls a defaults constructor, found by reflection and cached in constructorRef, and
 * passes the mask so the constructor fills the parameters whose bits are still set. toJson writes
 * all eight keys in the same order as options.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReserveChapterModelJsonAdapter(moshi: Moshi) : JsonAdapter<ReserveChapterModel>() {

    /**
     * Each key's position here is the index selectName returns in fromJson, so inserting or
     * reordering a key means renumbering the when branches and the mask bits to match.
     */
    private val options = JsonReader.Options.of(
        "appy_time",
        "chapter_id",
        "end_countdown",
        "end_time",
        "is_user_free",
        "start_countdown",
        "start_time",
        "user_free_status",
    )

    /**
     * Shared by appy_time, end_countdown, end_time, start_countdown and start_time.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "appyTime")
    /**
     * Shared by chapter_id, is_user_free and user_free_status.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "chapterId")

    @Volatile
    private var constructorRef: Constructor<ReserveChapterModel>? = null

    override fun fromJson(reader: JsonReader): ReserveChapterModel {
        // A local left at zero for an absent key is never used as the final value, because the set
        // mask bit makes the defaults constructor substitute its own value.
        var appyTime = 0L
        var chapterId = 0
        var endCountdown = 0L
        var endTime = 0L
        var isUserFree = 0
        var startCountdown = 0L
        var startTime = 0L
        var userFreeStatus = 0
        // All 32 bits start set, and each key read clears its bit: 1 for appy_time up through 128
        // for user_free_status. After the loop, the low eight bits still set mark the absent
        // properties.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected rather than defaulted: Util.unexpectedNull builds an
                    // exception naming the property, the key and the reader path.
                    appyTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("appyTime", "appy_time", reader)
                    // If a key repeats, clearing the same bit again changes nothing, and the later
                    // value overwrites the earlier one.
                    mask = mask and 1.inv()
                }
                1 -> {
                    chapterId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chapterId", "chapter_id", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    endCountdown = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("endCountdown", "end_countdown", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    endTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("endTime", "end_time", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    isUserFree = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isUserFree", "is_user_free", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    startCountdown = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startCountdown", "start_countdown", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    startTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startTime", "start_time", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    userFreeStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userFreeStatus", "user_free_status", reader)
                    mask = mask and 128.inv()
                }
                -1 -> {
                    // Unknown keys are consumed whole, nested objects or arrays included, so the
                    // loop stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read, so no defaults are needed and the primary constructor can be used
        @Suppress("KotlinConstantConditions")
        return if (mask == 0xffffff00.toInt()) {
            @Suppress("UNCHECKED_CAST")
            ReserveChapterModel(
                appyTime = appyTime,
                chapterId = chapterId,
                endCountdown = endCountdown,
                endTime = endTime,
                isUserFree = isUserFree,
                startCountdown = startCountdown,
                startTime = startTime,
                userFreeStatus = userFreeStatus
            )
        } else {
            // Example: JSON without end_time leaves mask at 0xffffff08, so this branch runs and
            // bit 8 tells the constructor to fill endTime itself. The lookup asks for the eight
            // property types, then an Int mask and the marker type, matching Kotlin's synthetic
            // constructor for default arguments.
            val localConstructor: Constructor<ReserveChapterModel> = this.constructorRef ?: ReserveChapterModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The marker parameter only distinguishes the signature, so null is passed for it.
            localConstructor.newInstance(
                appyTime,
                chapterId,
                endCountdown,
                endTime,
                isUserFree,
                startCountdown,
                startTime,
                userFreeStatus,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ReserveChapterModel?) {
        // Null is refused here; callers that need to write optional values wrap this adapter with
        // nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every key is written each time, including values that came from defaults, so the output
        // never omits a field.
        writer.beginObject()
        writer.name("appy_time")
        longAdapter.toJson(writer, value.appyTime)
        writer.name("chapter_id")
        intAdapter.toJson(writer, value.chapterId)
        writer.name("end_countdown")
        longAdapter.toJson(writer, value.endCountdown)
        writer.name("end_time")
        longAdapter.toJson(writer, value.endTime)
        writer.name("is_user_free")
        intAdapter.toJson(writer, value.isUserFree)
        writer.name("start_countdown")
        longAdapter.toJson(writer, value.startCountdown)
        writer.name("start_time")
        longAdapter.toJson(writer, value.startTime)
        writer.name("user_free_status")
        intAdapter.toJson(writer, value.userFreeStatus)
        writer.endObject()
    }

    /**
     * Gives a readable label naming the model type when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ReserveChapterModel" + ")"
    }

}
