/*
 * Converts ProofreadInfoModel to and from a JSON object whose snake_case keys map one-to-one onto
 * the model's nine properties. fromJson accepts the keys in any order and records each one it
 * finds in a bit mask. When all nine are present it calls the constructor directly; otherwise it
 * reflectively calls a constructor that takes the mask and fills in the absent parameters. toJson
 * always writes all nine keys in a fixed order. Both directions reuse the three value adapters
 * obtained from the supplied Moshi instance.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProofreadInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<ProofreadInfoModel>() {
    /**
     * selectName returns a key's position in this list, so the order must match the numbered
     * branches in fromJson and the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("create_time", "id", "is_vote", "proofread_content", "status", "user_avatar", "user_id", "user_nick", "vote_num")
    /**
     * One adapter per value type is shared by every property of that type; the last argument is
     * only the property name Moshi uses in error messages.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "createTime")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "proofreadContent")
    @Volatile
    private var constructorRef: Constructor<ProofreadInfoModel>? = null
    override fun fromJson(reader: JsonReader): ProofreadInfoModel {
        // Starts with every bit set, and each key read clears its own bit, from createTime at bit
        // 0 (1) up to voteNum at bit 8 (256). A repeated key keeps the later value and leaves its
        // bit cleared.
        var mask = -1
        var createTime: Long = 0
        var id = 0
        var isVote = 0
        // String properties stay null while their key is absent; their set mask bit later tells
        // the constructor to replace them.
        var proofreadContent: String? = null
        var status = 0
        var userAvatar: String? = null
        var userId = 0
        var userNick: String? = null
        var voteNum = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // Gives the index of the next key in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails at once with an error naming both the Kotlin property and
                    // the JSON key; it is never stored.
                    createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime", "create_time", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    id = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    isVote = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isVote", "is_vote", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    proofreadContent = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("proofreadContent", "proofread_content", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    status = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    userAvatar = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("userAvatar", "user_avatar", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    userId = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("userId", "user_id", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    userNick = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("userNick", "user_nick", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    voteNum = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("voteNum", "vote_num", reader)
                    mask = mask and 256.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 is the starting value with only the low nine bits cleared, so every key was
        // read. Example: if only status is missing, bit 4 (16) stays set, the mask is 0xfffffe10,
        // and the reflective branch runs.
        return if (mask == 0xfffffe00.toInt()) {
            // Every key was read here, so the three string casts always see non-null values.
            ProofreadInfoModel(
                    createTime = createTime,
                    id = id,
                    isVote = isVote,
                    proofreadContent = proofreadContent as String,
                    status = status,
                    userAvatar = userAvatar as String,
                    userId = userId,
                    userNick = userNick as String,
                    voteNum = voteNum
            )
        } else {
            // Reflection fallback.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: ProofreadInfoModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments are the nine values, then the mask, whose set bits mark the parameters to
            // replace with their declared defaults, then a null marker that only selects this
            // constructor's signature.
            localConstructor.newInstance(
                    createTime, id, isVote, proofreadContent, status, userAvatar, userId, userNick, voteNum, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ProofreadInfoModel?) {
        // A null model is rejected before anything is written; callers wanting null output must
        // wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, even when its value equals a default, in the same order as
        // options.
        writer.beginObject()
        writer.name("create_time")
        longAdapter.toJson(writer, value.createTime)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("is_vote")
        intAdapter.toJson(writer, value.isVote)
        writer.name("proofread_content")
        stringAdapter.toJson(writer, value.proofreadContent)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("user_avatar")
        stringAdapter.toJson(writer, value.userAvatar)
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("user_nick")
        stringAdapter.toJson(writer, value.userNick)
        writer.name("vote_num")
        intAdapter.toJson(writer, value.voteNum)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProofreadInfoModel)"
}
