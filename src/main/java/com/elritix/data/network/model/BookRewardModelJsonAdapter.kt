/*
 * Reads and writes BookRewardModel as a JSON object with nine snake_case keys. fromJson reads the
 * keys in one pass, decodes each through an int, long or string adapter and clears that key's bit
 * in mask0. If all nine were read it calls the public constructor. Otherwise it uses the cached
 * reflective default-argument constructor, so missing keys take their declared defaults. toJson
 * rejects null, then writes the keys in options order through writer calls and helper calls.
 */
package com.elritix.data.network.model

import androidx.appcompat.widget.h_2
import androidx.recyclerview.widget.c0_2
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookRewardModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookRewardModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_id",
        "num",
        "cost_time",
        "avatar_url",
        "prize_desc",
        "name",
        "ranking",
        "user_vip_level",
        "user_vip_type"
    )

    /**
     * One Int adapter serves all five Int keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "userID")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "costTime")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "avatarUrl")

    @Volatile
    private var constructorRef: Constructor<BookRewardModel>? = null

    override fun fromJson(reader: JsonReader): BookRewardModel {
        // The primitive locals start at 0, but that value reaches the model only on the direct
        // path, where every key was read; on the reflective path their set mask bits make the
        // constructor use the declared defaults.
        var userID: Int = 0
        var num: Int = 0
        var costTime: Long = 0L
        var avatarUrl: String? = null
        var prizeDesc: String? = null
        var name: String? = null
        var ranking: Int = 0
        var userVipLevel: Int = 0
        var userVipType: Int = 0
        // The nine keys own bits 0 through 8, and each read clears its bit; for example, reading
        // only user_id and num leaves mask0 = -1 & ~0x1 & ~0x2 = 0xfffffffc.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws through Util.unexpectedNull even though the
                    // property has a default; only a missing key gets the default.
                    userID = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userID", "user_id", reader)
                    mask0 = mask0 and 0x00_00_00_01.inv()
                }

                1 -> {
                    num = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("num", "num", reader)
                    mask0 = mask0 and 0x00_00_00_02.inv()
                }

                2 -> {
                    costTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("costTime", "cost_time", reader)
                    mask0 = mask0 and 0x00_00_00_04.inv()
                }

                3 -> {
                    avatarUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("avatarUrl", "avatar_url", reader)
                    mask0 = mask0 and 0x00_00_00_08.inv()
                }

                4 -> {
                    prizeDesc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("prizeDesc", "prize_desc", reader)
                    mask0 = mask0 and 0x00_00_00_10.inv()
                }

                5 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x00_00_00_20.inv()
                }

                6 -> {
                    ranking = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ranking", "ranking", reader)
                    mask0 = mask0 and 0x00_00_00_40.inv()
                }

                7 -> {
                    userVipLevel = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userVipLevel", "user_vip_level", reader)
                    mask0 = mask0 and 0x00_00_00_80.inv()
                }

                8 -> {
                    userVipType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userVipType", "user_vip_type", reader)
                    mask0 = mask0 and 0x00_00_01_00.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 means bits 0 to 8 are all clear, so all nine keys were read and the String
        // casts below cannot see null.
        return if (mask0 == 0xfffffe00.toInt()) {
            BookRewardModel(
                userID,
                num,
                costTime,
                avatarUrl as String,
                prizeDesc as String,
                name as String,
                ranking,
                userVipLevel,
                userVipType
            )
        } else {
            // The tenth primitive Int in this list is the mask parameter, which follows the nine
            // model parameters and comes before the marker type.
            val localConstructor: Constructor<BookRewardModel> =
                this.constructorRef ?: BookRewardModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Argument order must match the lookup above: nine field values, then mask0, then null
            // for the marker.
            localConstructor.newInstance(
                userID,
                num,
                costTime,
                avatarUrl,
                prizeDesc,
                name,
                ranking,
                userVipLevel,
                userVipType,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BookRewardModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Only user_id gets its own writer.name call here; each helper call below is passed the
        // JSON name of the key that comes after its own value, in options order.
        writer.beginObject()
        writer.name("user_id")
        c0_2.h(value.userId, intAdapter, writer, "num")
        c0_2.h(value.num, intAdapter, writer, "cost_time")
        EpoxyModelUtils.writeKeyedValue(value.costTime, longAdapter, writer, "avatar_url")
        stringAdapter.toJson(writer, value.avatarUrl)
        writer.name("prize_desc")
        stringAdapter.toJson(writer, value.prizeDesc)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("ranking")
        c0_2.h(value.ranking, intAdapter, writer, "user_vip_level")
        c0_2.h(value.userVipLevel, intAdapter, writer, "user_vip_type")
        // userVipType is the last key, so this helper call is passed no following name.
        h_2.h(value.userVipType, intAdapter, writer)
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(BookRewardModel)")
    }
}
