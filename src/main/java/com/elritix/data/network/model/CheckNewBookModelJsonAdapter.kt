/*
 * Reads and writes CheckNewBookModel as a JSON object with seven keys. fromJson reads each known
 * key through a Boolean, Long, Int or String adapter, throws on explicit nulls, and clears one
 * mask bit per key it sees. When all seven appear it calls the constructor directly; otherwise it
 * calls a reflectively found constructor, cached in constructorRef, which applies the model's
 * defaults for the keys still flagged in the mask. toJson writes every property under its JSON
 * name.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class CheckNewBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<CheckNewBookModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "is_new_book",
        "new_book_limit_time",
        "vote_number",
        "fuzzy_vote_number",
        "reward_num",
        "fuzzy_reward_num",
        "book_month_ticket",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isNewBook",
    )

    /**
     * Only new_book_limit_time is read as a Long; the other numbers go through intAdapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "time",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "voteNumber",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "fuzzyVoteNumber",
    )

    /**
     * Stays null until the first JSON object that lacks a key. It is volatile so a lookup on one
     * thread is seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CheckNewBookModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CheckNewBookModel)"

    /**
     * Unknown keys are skipped, key order does not matter, and a repeated key keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): CheckNewBookModel {
        var isNewBook: Boolean? = false
        var time: Long? = 0L
        var voteNumber: Int? = 0
        // The three String locals start null. When their key is absent, the constructor
        // substitutes the model's default "0", so a parsed model never holds null in them.
        var fuzzyVoteNumber: String? = null
        var rewardNum: Int? = 0
        var fuzzyRewardNum: String? = null
        var bookMonthTicket: String? = null
        reader.beginObject()
        // Each bit cleared marks a property that was present in the JSON
        var mask0 = -1
        whileLoop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    isNewBook = booleanAdapter.fromJson(reader)
                    // An explicit JSON null throws with the property and key names; only a missing
                    // key leads to a default value.
                    if (isNewBook == null) {
                        throw Util.unexpectedNull("isNewBook", "is_new_book", reader)
                    }
                    // Clears bit 0 for is_new_book; each case clears the bit matching its position
                    // in options.
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    time = longAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "new_book_limit_time", reader)
                    }
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    voteNumber = intAdapter.fromJson(reader)
                    if (voteNumber == null) {
                        throw Util.unexpectedNull("voteNumber", "vote_number", reader)
                    }
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    fuzzyVoteNumber = stringAdapter.fromJson(reader)
                    if (fuzzyVoteNumber == null) {
                        throw Util.unexpectedNull("fuzzyVoteNumber", "fuzzy_vote_number", reader)
                    }
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    rewardNum = intAdapter.fromJson(reader)
                    if (rewardNum == null) {
                        throw Util.unexpectedNull("rewardNum", "reward_num", reader)
                    }
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    fuzzyRewardNum = stringAdapter.fromJson(reader)
                    if (fuzzyRewardNum == null) {
                        throw Util.unexpectedNull("fuzzyRewardNum", "fuzzy_reward_num", reader)
                    }
                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    bookMonthTicket = stringAdapter.fromJson(reader)
                    if (bookMonthTicket == null) {
                        throw Util.unexpectedNull("bookMonthTicket", "book_month_ticket", reader)
                    }
                    mask0 = mask0 and (1 shl 6).inv()
                }

                else -> continue@whileLoop
            }
        }
        reader.endObject()
        // All properties present: call the primary constructor directly
        return if (mask0 == 0xFFFFFF80.toInt()) {
            CheckNewBookModel(
                isNewBook = isNewBook as Boolean,
                time = time as Long,
                voteNumber = voteNumber as Int,
                fuzzyVoteNumber = fuzzyVoteNumber as String,
                rewardNum = rewardNum as Int,
                fuzzyRewardNum = fuzzyRewardNum as String,
                bookMonthTicket = bookMonthTicket as String,
            )
        } else {
            // Some properties missing: use the synthetic constructor that applies defaults by mask
            val localConstructor: Constructor<CheckNewBookModel> =
                this.constructorRef ?: CheckNewBookModel::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The arguments must follow the looked-up parameter types: seven values, then mask0
            // naming the parameters to default, then null for the marker slot.
            localConstructor.newInstance(
                isNewBook,
                time,
                voteNumber,
                fuzzyVoteNumber,
                rewardNum,
                fuzzyRewardNum,
                bookMonthTicket,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes all seven keys in options order, including values that equal their defaults. A null
     * model throws, so nullable uses need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CheckNewBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("is_new_book")
        booleanAdapter.toJson(writer, value.isNewBook)
        writer.name("new_book_limit_time")
        longAdapter.toJson(writer, value.time)
        writer.name("vote_number")
        intAdapter.toJson(writer, value.voteNumber)
        writer.name("fuzzy_vote_number")
        stringAdapter.toJson(writer, value.fuzzyVoteNumber)
        writer.name("reward_num")
        intAdapter.toJson(writer, value.rewardNum)
        writer.name("fuzzy_reward_num")
        stringAdapter.toJson(writer, value.fuzzyRewardNum)
        writer.name("book_month_ticket")
        stringAdapter.toJson(writer, value.bookMonthTicket)
        writer.endObject()
    }
}
