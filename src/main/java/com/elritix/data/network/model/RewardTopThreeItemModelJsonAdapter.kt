/*
 * Turns a JSON object with keys num, user_id, avatar_url and name into a RewardTopThreeItemModel
 * and back, passing the values to Moshi's Int and String adapters. fromJson records the keys it
 * saw in a bit mask. When all four keys are seen it calls the plain constructor, and otherwise a
 * cached reflective constructor that accepts the mask. toJson always writes all four keys in a
 * fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RewardTopThreeItemModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RewardTopThreeItemModel>() {

    /**
     * selectName returns indexes in this order, 0 for num through 3 for name, so reordering the
     * keys means renumbering the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("num", "user_id", "avatar_url", "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "num"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "avatarUrl"
    )

    @Volatile
    private var constructorRef: Constructor<RewardTopThreeItemModel>? = null
    override fun fromJson(reader: JsonReader): RewardTopThreeItemModel {
        var num = 0
        var userId = 0
        var avatarUrl: String? = null
        var name: String? = null
        // Reading a key clears its bit (1, 2, 4 or 8), so a bit that is still set marks a key
        // absent from the JSON; a repeated key just overwrites the value.
        var _mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here, even where leaving the key out would be
                    // accepted.
                    num = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("num", "num", reader)
                    _mask = _mask and 1.inv()
                }
                1 -> {
                    userId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userId", "user_id", reader)
                    _mask = _mask and 2.inv()
                }
                2 -> {
                    avatarUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("avatarUrl", "avatar_url", reader)
                    _mask = _mask and 4.inv()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    _mask = _mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, meaning every key was seen. With only num and
        // name present the mask is -10, so the reflective path runs.
        return if (_mask == -16) {
            RewardTopThreeItemModel(num, userId, avatarUrl as String, name as String)
        } else {
            // Some properties were absent: let the synthetic constructor fill in their defaults.
            val localConstructor: Constructor<RewardTopThreeItemModel> = constructorRef
                ?: RewardTopThreeItemModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            // The trailing null fills the marker parameter, and the mask tells the constructor
            // which arguments to replace with defaults.
            localConstructor.newInstance(num, userId, avatarUrl, name, _mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: RewardTopThreeItemModel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("num")
        intAdapter.toJson(writer, value.num)

        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)

        writer.name("avatar_url")
        stringAdapter.toJson(writer, value.avatarUrl)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RewardTopThreeItemModel)"
    }
}
