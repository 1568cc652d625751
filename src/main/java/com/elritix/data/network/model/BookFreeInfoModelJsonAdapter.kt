/*
 * Reads and writes BookFreeInfoModel as a JSON object with the keys free_status, end_time,
 * remain_time and prompt. fromJson accepts the keys in any order, skips unknown ones and rejects
 * explicit nulls, and it records in a bit mask which keys it saw. When all four keys were seen it
 * calls the constructor directly. Otherwise it goes through a reflected default-argument
 * constructor, which is looked up once and then cached. toJson writes every key on each call.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class BookFreeInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookFreeInfoModel>() {

    @Volatile
    private var constructorRef: Constructor<BookFreeInfoModel>? = null

    /**
     * The position of each name in this list is what selectName returns, so the when branches 0 to
     * 3 in fromJson must follow this order.
     */
    private val options = JsonReader.Options.of("free_status", "end_time", "remain_time", "prompt")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "freeStatus")
    /**
     * Shared by end_time and remain_time.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "endTime")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "prompt")

    override fun fromJson(reader: JsonReader): BookFreeInfoModel {
        var freeStatus: Int = 0
        var endTime: Long = 0L
        var remainTime: Long = 0L
        var prompt: String? = null
        // A cleared bit marks a property read from the JSON; set bits fall back to the constructor defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    freeStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freeStatus", "free_status", reader)
                    // Bits 0 to 3 stand for freeStatus, endTime, remainTime and prompt, in that
                    // order.
                    mask = mask and 1.inv()
                }
                1 -> {
                    endTime = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("endTime", "end_time", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    remainTime = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("remainTime", "remain_time", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    prompt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prompt", "prompt", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its low four bits cleared, so it means every key was read; prompt then
        // holds a String and the cast cannot fail. Example: JSON without a prompt key leaves mask
        // as -1 and not 7, which is -8, so it takes the else branch.
        if (mask == -16) {
            return BookFreeInfoModel(
                    freeStatus = freeStatus,
                    endTime = endTime,
                    remainTime = remainTime,
                    prompt = prompt as String)
        } else {
            // The parameters are the four properties, then the int mask and the marker type, which
            // is the shape Kotlin gives a constructor with default arguments. A set mask bit makes
            // it use the default instead of the value passed in.
            val localConstructor: Constructor<BookFreeInfoModel> = this.constructorRef
                    ?: BookFreeInfoModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            return localConstructor.newInstance(freeStatus, endTime, remainTime, prompt, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BookFreeInfoModel?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("free_status")
        intAdapter.toJson(writer, value_.freeStatus)
        writer.name("end_time")
        longAdapter.toJson(writer, value_.endTime)
        writer.name("remain_time")
        longAdapter.toJson(writer, value_.remainTime)
        writer.name("prompt")
        stringAdapter.toJson(writer, value_.prompt)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("BookFreeInfoModel").append(')')
    }

}
