/*
 * Reads and writes UserFeedModel as a JSON object with twelve snake_case keys. fromJson walks the
 * object once and routes each known key through a type-specific adapter, which fields of the same
 * type share. It rejects explicit JSON nulls and tracks seen keys in a bit mask. When every key is
 * present it calls the primary constructor; otherwise it passes the mask to the Kotlin defaults
 * constructor, which is found once by reflection and cached in constructorRef, so absent keys take
 * UserFeedModel's declared defaults. toJson emits all twelve keys in declaration order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class UserFeedModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserFeedModel>() {
    /**
     * Position i here is both the selectName result and the bit (1 shl i) cleared in fromJson;
     * reordering one without the others pairs values with the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "feed_id",
        "user_id",
        "user_nick",
        "user_avatar",
        "feed_content",
        "feed_pubtime",
        "feed_timeseconds",
        "feed_type",
        "feed_type_content",
        "feed_images",
        "reply_num",
        "has_new_reply",
    )
    /**
     * One int adapter serves feedId, userId, feedType and replyNum, and the string adapter below
     * likewise serves all five string fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "feedId")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userNick")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "feedTimeSeconds")
    /**
     * Built from a parameterized type so that list elements are read and written as strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "feedImages")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hasNewReply")

    /**
     * Looked up on the first object with a missing key; racing first calls may each store it, and
     * every later call reuses the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserFeedModel>? = null

    override fun fromJson(reader: JsonReader): UserFeedModel = reader.run {
        // These starting values never reach the model as they are. If the key is absent, its mask
        // bit stays set and the defaults constructor replaces the argument, so nullable types and
        // placeholder zeros are enough.
        var feedId: Int? = 0
        var userId: Int? = 0
        var userNick: String? = null
        var userAvatar: String? = null
        var feedContent: String? = null
        var feedPubtime: String? = null
        var feedTimeSeconds: Long? = 0
        var feedType: Int? = 0
        var feedTypeContent: String? = null
        var feedImages: List<String>? = null
        var replyNum: Int? = 0
        var hasNewReply: Boolean? = false
        var mask0 = -1

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    // A JSON null for a present key throws a JsonDataException naming both the
                    // property and the key instead of falling back to the default; only a missing
                    // key gets the default.
                    feedId = intAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("feedId", "feed_id", this)
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    userId = intAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("userId", "user_id", this)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    userNick = stringAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("userNick", "user_nick", this)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    userAvatar = stringAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("userAvatar", "user_avatar", this)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    feedContent = stringAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("feedContent", "feed_content", this)
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    feedPubtime = stringAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("feedPubtime", "feed_pubtime", this)
                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    feedTimeSeconds = longAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull(
                            "feedTimeSeconds",
                            "feed_timeseconds",
                            this
                        )
                    mask0 = mask0 and (1 shl 6).inv()
                }

                7 -> {
                    feedType = intAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("feedType", "feed_type", this)
                    mask0 = mask0 and (1 shl 7).inv()
                }

                8 -> {
                    feedTypeContent = stringAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull(
                            "feedTypeContent",
                            "feed_type_content",
                            this
                        )
                    mask0 = mask0 and (1 shl 8).inv()
                }

                9 -> {
                    feedImages = listOfStringAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("feedImages", "feed_images", this)
                    mask0 = mask0 and (1 shl 9).inv()
                }

                10 -> {
                    replyNum = intAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("replyNum", "reply_num", this)
                    mask0 = mask0 and (1 shl 10).inv()
                }

                11 -> {
                    hasNewReply = booleanAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("hasNewReply", "has_new_reply", this)
                    mask0 = mask0 and (1 shl 11).inv()
                }

                -1 -> {
                    // Unknown keys are skipped whole, including nested values, so extra fields do
                    // not break parsing; a repeated known key simply overwrites the earlier value.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // Seeing all twelve keys clears the low twelve bits, leaving -4096 (-0x1000), and the !!
        // casts cannot fail because each branch threw on null. For example, if only feed_id and
        // reply_num are present, bits 0 and 10 are cleared, giving -1 - 1 - 1024 = -1026, so the
        // else branch runs.
        if (mask0 == -0x1000) {
            UserFeedModel(
                feedId = feedId!!,
                userId = userId!!,
                userNick = userNick!!,
                userAvatar = userAvatar!!,
                feedContent = feedContent!!,
                feedPubtime = feedPubtime!!,
                feedTimeSeconds = feedTimeSeconds!!,
                feedType = feedType!!,
                feedTypeContent = feedTypeContent!!,
                feedImages = feedImages!!,
                replyNum = replyNum!!,
                hasNewReply = hasNewReply!!,
            )
        } else {
            // The parameter list mirrors UserFeedModel's twelve types, followed by an int mask and
            // DefaultConstructorMarker. Any change to the model's parameters must be copied here,
            // or getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<UserFeedModel> = this@UserFeedModelJsonAdapter.constructorRef ?: UserFeedModel::class.java.getDeclaredConstructor(*arrayOf(
                Integer.TYPE,
                Integer.TYPE,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.java,
                Integer.TYPE,
                String::class.java,
                List::class.java,
                Integer.TYPE,
                Boolean::class.java,
                Integer.TYPE,
                DefaultConstructorMarker::class.java)
            ).also { this@UserFeedModelJsonAdapter.constructorRef = it }
            // Set bits in mask0 make the constructor substitute declared defaults, so userNick
            // becomes "" in the -1026 case; the final null fills the marker slot.
            localConstructor.newInstance(
                feedId,
                userId,
                userNick,
                userAvatar,
                feedContent,
                feedPubtime,
                feedTimeSeconds,
                feedType,
                feedTypeContent,
                feedImages,
                replyNum,
                hasNewReply,
                mask0,
                null,
            )
        }
    }

    /**
     * Every key is written, in the same order as the options list; a null model throws, so callers
     * that need null output wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: UserFeedModel?): Unit = writer.run {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        value.let {
            name("feed_id")
            intAdapter.toJson(writer, it.feedId)
            name("user_id")
            intAdapter.toJson(writer, it.userId)
            name("user_nick")
            stringAdapter.toJson(writer, it.userNick)
            name("user_avatar")
            stringAdapter.toJson(writer, it.userAvatar)
            name("feed_content")
            stringAdapter.toJson(writer, it.feedContent)
            name("feed_pubtime")
            stringAdapter.toJson(writer, it.feedPubtime)
            name("feed_timeseconds")
            longAdapter.toJson(writer, it.feedTimeSeconds)
            name("feed_type")
            intAdapter.toJson(writer, it.feedType)
            name("feed_type_content")
            stringAdapter.toJson(writer, it.feedTypeContent)
            name("feed_images")
            listOfStringAdapter.toJson(writer, it.feedImages)
            name("reply_num")
            intAdapter.toJson(writer, it.replyNum)
            name("has_new_reply")
            booleanAdapter.toJson(writer, it.hasNewReply)
        }
        endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserFeedModel)"
}
