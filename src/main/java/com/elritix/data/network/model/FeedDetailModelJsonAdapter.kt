/*
 * Reads and writes FeedDetailModel as a JSON object with the keys reply and user_feed, passing
 * each value to the Moshi adapter for its nullable type. fromJson records in a bit mask which keys
 * appeared and uses it to choose between the direct constructor and a cached reflective one.
 * toJson always writes both keys, including null values.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<FeedDetailModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reply", "user_feed")

    private val nullableFeedDetailReplyModelAdapter: JsonAdapter<FeedDetailReplyModel?> =
        moshi.adapter(FeedDetailReplyModel::class.java, emptySet(), "reply")

    private val nullableUserFeedModelAdapter: JsonAdapter<UserFeedModel?> =
        moshi.adapter(UserFeedModel::class.java, emptySet(), "userFeed")

    @Volatile
    private var constructorRef: Constructor<FeedDetailModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FeedDetailModel)"

    override fun fromJson(reader: JsonReader): FeedDetailModel {
        var reply: FeedDetailReplyModel? = null
        var userFeed: UserFeedModel? = null
        reader.beginObject()
        // Each bit is cleared once its property has been read.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The adapter is nullable, so a JSON null is kept as null and still counts as
                    // present; there is no null check here.
                    reply = nullableFeedDetailReplyModelAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    userFeed = nullableUserFeedModelAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 means both low bits were cleared. If only reply appears, mask is -2 and the
        // reflective constructor gets bit 2 set, so userFeed falls back to its default of null,
        // which gives the same result as the direct call.
        return if (mask == -4) {
            FeedDetailModel(reply, userFeed)
        } else {
            // Some properties are missing: the synthetic constructor fills in their defaults.
            var cached = constructorRef
            if (cached == null) {
                cached = FeedDetailModel::class.java.getDeclaredConstructor(
                    FeedDetailReplyModel::class.java,
                    UserFeedModel::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = cached
            }
            // The trailing null fills the marker parameter of the synthetic constructor; mask
            // tells it which arguments to replace with their defaults.
            cached.newInstance(reply, userFeed, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FeedDetailModel?) {
        val v = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("reply")
        nullableFeedDetailReplyModelAdapter.toJson(writer, v.reply)
        writer.name("user_feed")
        nullableUserFeedModelAdapter.toJson(writer, v.userFeed)
        writer.endObject()
    }
}
