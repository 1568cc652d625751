/*
 * Converts JSON objects to and from FanRanksListModel with Moshi, using the keys list, reward_num
 * and fuzzy_reward_num, all non-null. fromJson matches each key against the options table, reads
 * its value with that property's delegate adapter and clears one bit of a mask. The mask then
 * picks either the plain constructor or a cached reflective one. toJson always writes all three
 * keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FanRanksListModelJsonAdapter(moshi: Moshi) : JsonAdapter<FanRanksListModel>() {
    /**
     * The order of these keys sets the indices that selectName returns, so it must match the when
     * branches in fromJson: 0 is list, 1 is reward_num and 2 is fuzzy_reward_num.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("list", "reward_num", "fuzzy_reward_num")

    private val listOfBookRewardModelAdapter: JsonAdapter<List<BookRewardModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BookRewardModel::class.java), emptySet(), "list")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "rewardNum")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "fuzzyRewardNum")

    @Volatile
    private var constructorRef: Constructor<FanRanksListModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FanRanksListModel)"

    override fun fromJson(reader: JsonReader): FanRanksListModel {
        var list: List<BookRewardModel>? = null
        // Starts at 0 rather than null, so that when reward_num is absent the reflective call
        // still passes a value to the primitive int parameter, which cannot take null.
        var rewardNum: Int? = 0
        var fuzzyRewardNum: String? = null

        reader.beginObject()
        // Each bit is cleared once its property has been read.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unknown key, so both its name and its value
                    // are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listOfBookRewardModelAdapter.fromJson(reader)
                    if (list == null) {
                        // A JSON null for this non-null property makes the whole read fail instead
                        // of counting as absent.
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    rewardNum = intAdapter.fromJson(reader)
                    if (rewardNum == null) {
                        throw Util.unexpectedNull("rewardNum", "reward_num", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    fuzzyRewardNum = stringAdapter.fromJson(reader)
                    if (fuzzyRewardNum == null) {
                        throw Util.unexpectedNull("fuzzyRewardNum", "fuzzy_reward_num", reader)
                    }
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its low three bits cleared, which means all three keys were seen. For
        // example, an object with only list and reward_num leaves mask at -4 and takes the
        // reflective path, where the bit that is still set (4) makes the constructor use the
        // default for fuzzyRewardNum.
        return if (mask == -8) {
            FanRanksListModel(
                list as List<BookRewardModel>,
                checkNotNull(rewardNum),
                fuzzyRewardNum as String
            )
        } else {
            // Some properties are missing: the synthetic constructor fills in their defaults.
            var cached = constructorRef
            if (cached == null) {
                cached = FanRanksListModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = cached
            }
            cached.newInstance(list, rewardNum, fuzzyRewardNum, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FanRanksListModel?) {
        val v = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("list")
        listOfBookRewardModelAdapter.toJson(writer, v.list)
        writer.name("reward_num")
        intAdapter.toJson(writer, v.rewardNum)
        writer.name("fuzzy_reward_num")
        stringAdapter.toJson(writer, v.fuzzyRewardNum)
        writer.endObject()
    }
}
