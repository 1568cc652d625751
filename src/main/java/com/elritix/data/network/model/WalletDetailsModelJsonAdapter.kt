/*
 * Converts WalletDetailsModel to and from a JSON object with eight keys. fromJson reads each known
 * key through an int, string or long adapter and clears one mask bit per key read. It then calls
 * the plain constructor when all eight keys arrived, or a cached reflective constructor that
 * substitutes defaults for the rest. toJson writes all eight keys in declaration order, and only
 * the cached constructor persists between calls.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletDetailsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletDetailsModel>() {

    /**
     * Filled on the first object that misses any key and reused afterwards; volatile so other
     * threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<WalletDetailsModel>? = null

    /**
     * selectName returns the index in this list, 0 for id through 7 for title, which matches the
     * when branches and the mask bits 1 through 0x80.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id", "target_id",
        "gold_num", "cash_num", "timeline", "client_time", "title")

    /**
     * A single int adapter serves id, user_id, target_id and timeline.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "goldNum")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.java, emptySet(), "clientTime")

    override fun fromJson(reader: JsonReader): WalletDetailsModel {
        // The primitive-typed locals start non-null so the reflective constructor's primitive
        // parameters never receive null.
        var id: Int? = 0
        var clientTime: Long? = 0L
        reader.beginObject()
        // targetId, timeline and userId are chained from id before any key is read, so all three
        // start at 0.
        var targetId: Int? = id
        var cashNum: String? = null
        var goldNum: String? = null
        var title: String? = null
        // Each property read clears its bit; properties left set take their default values.
        var mask = -1
        var timeline: Int? = targetId
        var userId: Int? = timeline
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any key throws instead of using the default.
                    id = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    userId = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userId", "user_id", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    targetId = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("targetId", "target_id", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    goldNum = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("goldNum", "gold_num", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    cashNum = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("cashNum", "cash_num", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    timeline = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timeline", "timeline", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    clientTime = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("clientTime", "client_time", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    title = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x80.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -256 is -1 with the low eight bits cleared, so every key was read. With only id and
        // title present the mask is -130, with bits 0x02 through 0x40 still set, and the else
        // branch gives userId, targetId, goldNum, cashNum, timeline and clientTime their defaults.
        if (mask == -256) {
            return WalletDetailsModel(
                id = id!!,
                userId = userId!!,
                targetId = targetId!!,
                goldNum = goldNum as String,
                cashNum = cashNum as String,
                timeline = timeline!!,
                clientTime = clientTime!!,
                title = title as String
            )
        } else {
            // The signature is the eight property types, then a primitive int for the mask and the
            // defaults marker. Its parameter order must match the newInstance call below.
            val localConstructor: Constructor<WalletDetailsModel> = this.constructorRef
                ?: WalletDetailsModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Missing string keys pass null here. That only works because their mask bits make the
            // constructor use the defaults.
            return localConstructor.newInstance(
                id,
                userId,
                targetId,
                goldNum,
                cashNum,
                timeline,
                clientTime,
                title,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WalletDetailsModel?) {
        // Null input throws; wrap with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("target_id")
        intAdapter.toJson(writer, value.targetId)
        writer.name("gold_num")
        stringAdapter.toJson(writer, value.goldNum)
        writer.name("cash_num")
        stringAdapter.toJson(writer, value.cashNum)
        writer.name("timeline")
        intAdapter.toJson(writer, value.timeline)
        writer.name("client_time")
        longAdapter.toJson(writer, value.clientTime)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WalletDetailsModel)"
}
