/*
 * Reads and writes ReadingReportModel JSON, letting the class's own defaults fill in any of the
 * five keys that are absent. fromJson pulls each known key through an adapter for its type and
 * clears that key's bit in a mask. When every bit is cleared, it calls the constructor directly.
 * Otherwise it passes the mask to the Kotlin default-argument constructor, which is looked up by
 * reflection once and then cached. toJson writes all five keys, defaults included, in the same
 * fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingReportModelJsonAdapter(moshi: Moshi) : JsonAdapter<ReadingReportModel>() {
    private val options: JsonReader.Options = JsonReader.Options
        .of("next_time", "premium", "message", "new_remind", "finish_ids")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "nextTime")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "premium")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "message")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "newRemind")
    /**
     * Built from a parameterized List type with boxed Int elements, so each element is read
     * through the Integer adapter.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "finishIds")

    @Volatile
    private var constructorRef: Constructor<ReadingReportModel>? = null

    override fun fromJson(reader: JsonReader): ReadingReportModel {
        // These starting values are only placeholders: when a key is missing, its bit stays set
        // and the constructor substitutes the declared default.
        var nextTime: Long? = 0L
        var premium: Int? = 0
        var message: String? = null
        var newRemind: Boolean? = false
        var finishIds: List<Int>? = null
        // Bits 0 to 4 stand for nextTime, premium, message, newRemind and finishIds in parameter
        // order; a set bit asks for the default.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow the order of the options list; -1 means an unknown key, whose name
            // and value are both skipped.
            when (reader.selectName(options)) {
                0 -> {
                    nextTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nextTime", "next_time", reader)
                    mask = mask and (0xfffffffe).toInt()
                }
                1 -> {
                    premium = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "premium", "premium", reader
                        )
                    mask = mask and (0xfffffffd).toInt()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "message", "message", reader
                        )
                    mask = mask and (0xfffffffb).toInt()
                }
                3 -> {
                    newRemind = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "newRemind", "new_remind", reader
                        )
                    mask = mask and (0xfffffff7).toInt()
                }
                4 -> {
                    finishIds = listOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "finishIds", "finish_ids", reader
                        )
                    mask = mask and (0xffffffef).toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has bits 0 to 4 cleared, meaning all five keys were present, so the non-null
        // assertions below cannot fail.
        if (mask == (0xffffffe0).toInt()) {
            return ReadingReportModel(
                nextTime = nextTime!!,
                premium = premium!!,
                message = message!!,
                newRemind = newRemind!!,
                finishIds = finishIds!!
            )
        }
        // For example, with only premium and finish_ids present the mask is 0xffffffed. Bits 0, 2
        // and 3 stay set, so the constructor uses 0, an empty string and false for nextTime,
        // message and newRemind. The parameter types listed must match the constructor's order
        // exactly, ending with the mask Int and the marker, or the lookup throws
        // NoSuchMethodException.
        @Suppress("UNCHECKED_CAST")
        return (constructorRef ?: ReadingReportModel::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }).newInstance(
            nextTime,
            premium,
            message,
            newRemind,
            finishIds,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReadingReportModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next_time")
        longAdapter.toJson(writer, value_.nextTime)
        writer.name("premium")
        intAdapter.toJson(writer, value_.premium)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("new_remind")
        booleanAdapter.toJson(writer, value_.newRemind)
        writer.name("finish_ids")
        listOfIntAdapter.toJson(writer, value_.finishIds)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ReadingReportModel").append(')') }
}
