/*
 * Reads and writes RewardTopThreeModel as a JSON object with keys list, reward_num and
 * fuzzy_reward_num, and passes the item list to a Moshi list adapter. fromJson collects the values
 * and a presence mask. It builds the model directly when every key appeared, and otherwise through
 * a cached constructor that applies defaults. toJson writes all three keys even when their values
 * equal the defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RewardTopThreeModelJsonAdapter(moshi: Moshi) : JsonAdapter<RewardTopThreeModel>() {

    private val options = JsonReader.Options.of("list", "reward_num", "fuzzy_reward_num")

    private val listOfRewardTopThreeItemModelAdapter: JsonAdapter<List<RewardTopThreeItemModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RewardTopThreeItemModel::class.java
            ), emptySet(), "list"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "rewardNum"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "fuzzyRewardNum"
    )

    /**
     * Cached after the first run of the defaults path. Two threads racing can at worst repeat the
     * lookup, since each stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RewardTopThreeModel>? = null

    override fun fromJson(reader: JsonReader): RewardTopThreeModel {
        var list: List<RewardTopThreeItemModel>? = null
        var rewardNum = 0
        var fuzzyRewardNum: String? = null
        // Bits 1, 2 and 4 stand for list, reward_num and fuzzy_reward_num, and reading a key
        // clears its bit.
        var _mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for list throws instead of falling back to the empty default.
                    list = listOfRewardTopThreeItemModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    _mask = _mask and 1.inv()
                }
                1 -> {
                    rewardNum = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rewardNum", "reward_num", reader)
                    _mask = _mask and 2.inv()
                }
                2 -> {
                    fuzzyRewardNum = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fuzzyRewardNum", "fuzzy_reward_num", reader)
                    _mask = _mask and 4.inv()
                }
                -1 -> {
                    // Unknown keys are consumed together with their values so the loop can move
                    // past them.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 means all three bits were cleared. If only reward_num arrived the mask is -3, so the
        // constructor gets null for list and fuzzyRewardNum and replaces them with their declared
        // defaults.
        val result = if (_mask == -8) {
            RewardTopThreeModel(list as List<RewardTopThreeItemModel>, rewardNum, fuzzyRewardNum as String)
        } else {
            // Some properties were absent: let the synthetic constructor fill in their defaults.
            val localConstructor: Constructor<RewardTopThreeModel> = constructorRef
                ?: RewardTopThreeModel::class.java.getDeclaredConstructor(
                    List::class.java, Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The final argument is the default-constructor marker, passed as null.
            localConstructor.newInstance(list, rewardNum, fuzzyRewardNum, _mask, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: RewardTopThreeModel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("list")
        listOfRewardTopThreeItemModelAdapter.toJson(writer, value.list)

        writer.name("reward_num")
        intAdapter.toJson(writer, value.rewardNum)

        writer.name("fuzzy_reward_num")
        stringAdapter.toJson(writer, value.fuzzyRewardNum)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RewardTopThreeModel)"
    }
}
