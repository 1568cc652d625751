/*
 * Converts DiscountRankModel to and from a JSON object with Moshi. fromJson reads keys through an
 * option table, decodes four Int and two String values with two shared delegates, and clears one
 * mask bit per key. The final mask chooses between the plain constructor and a cached
 * default-filling constructor. toJson writes all six keys back.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class DiscountRankModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DiscountRankModel>() {

    /**
     * Caches the default-filling constructor, which is looked up the first time it is needed. It
     * is volatile so the cached reference is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<DiscountRankModel>? = null

    /**
     * The index order sets the when branch and mask bit for each key: reduction_coin is 0 and 0x1,
     * and user_nick is 5 and 0x20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "reduction_coin", "reduction_chapter", "date", "user_id", "site_id", "user_nick",
    )

    /**
     * One Int adapter serves reductionCoin, reductionChapter, userId and siteId.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "reductionCoin")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "date")

    /**
     * The four Int variables start at 0 because they are primitives, so the mask, not their value,
     * records whether a key was read. An explicit JSON null for any key throws instead of using
     * the default.
     */
    override fun fromJson(reader: JsonReader): DiscountRankModel {
        var reductionCoin: Int = 0
        var reductionChapter: Int = 0
        var date: String? = null
        var userId: Int = 0
        var siteId: Int = 0
        var userNick: String? = null
        // Each bit still set marks a field that was not read and takes its default value.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reductionCoin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "reductionCoin", "reduction_coin",
                        reader,
                    )
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    reductionChapter = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "reductionChapter", "reduction_chapter",
                        reader,
                    )
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "date", "date",
                        reader,
                    )
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userId", "user_id",
                        reader,
                    )
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    siteId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "siteId", "site_id",
                        reader,
                    )
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    userNick = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userNick", "user_nick",
                        reader,
                    )
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    // selectName does not consume unknown keys, so both the name and the value are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Six cleared bits leave ~0x3F, which is -64, meaning every key was present and each
        // String cast holds.
        if (mask == -64) {
            return DiscountRankModel(
                reductionCoin = reductionCoin,
                reductionChapter = reductionChapter,
                date = date as String,
                userId = userId,
                siteId = siteId,
                userNick = userNick as String,
            )
        }

        // Some fields are missing: use the synthetic constructor that fills in defaults.
        val localConstructor: Constructor<DiscountRankModel> = this.constructorRef
            ?: DiscountRankModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Missing keys leave their bits set. For example, a payload without user_nick ends with
        // mask -32 (only 0x20 of the low six bits set), so userNick gets its empty-string default
        // and the rest come from the JSON.
        return localConstructor.newInstance(
            reductionCoin,
            reductionChapter,
            date,
            userId,
            siteId,
            userNick,
            mask,
            null,
        )
    }

    /**
     * Always writes all six keys, defaults included. A null value throws, so nullable callers need
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: DiscountRankModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("reduction_coin")
        intAdapter.toJson(writer, value.reductionCoin)
        writer.name("reduction_chapter")
        intAdapter.toJson(writer, value.reductionChapter)
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("site_id")
        intAdapter.toJson(writer, value.siteId)
        writer.name("user_nick")
        stringAdapter.toJson(writer, value.userNick)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DiscountRankModel)"
}
