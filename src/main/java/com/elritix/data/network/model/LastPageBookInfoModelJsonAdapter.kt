/*
 * Reads and writes LastPageBookInfoModel as a JSON object through Moshi. Every value is an Int
 * handled by one shared delegate. fromJson collects values into nullable locals while scanning
 * keys, and builds the model only if all four were seen. toJson writes them back in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LastPageBookInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<LastPageBookInfoModel>() {

    /**
     * Positions here match the when branches 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_id",
        "follow_status",
        "book_id",
        "is_original_book"
    )
    /**
     * Serves all four fields, even though it is created with the name userId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "userId"
    )

    override fun fromJson(reader: JsonReader): LastPageBookInfoModel? {
        reader.beginObject()
        var userId: Int? = null
        var followStatus: Int? = null
        var bookId: Int? = null
        var isOriginalBook: Int? = null
        while (reader.hasNext()) {
            // Unknown keys are skipped with their values; known keys may come in any order, and a
            // repeat overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here, separately from the missing-key check
                    // below.
                    userId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userId", "user_id", reader)
                }
                1 -> {
                    followStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("followStatus", "follow_status", reader)
                }
                2 -> {
                    bookId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                }
                3 -> {
                    isOriginalBook = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isOriginalBook", "is_original_book", reader)
                }
            }
        }
        reader.endObject()
        // A null local means its key never appeared; the first such field in this order is the one
        // reported.
        when {
            userId == null -> throw Util.missingProperty("userId", "user_id", reader)
            followStatus == null -> throw Util.missingProperty("followStatus", "follow_status", reader)
            bookId == null -> throw Util.missingProperty("bookId", "book_id", reader)
            isOriginalBook == null -> throw Util.missingProperty("isOriginalBook", "is_original_book", reader)
            else -> return LastPageBookInfoModel(
                userId,
                followStatus,
                bookId,
                isOriginalBook
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LastPageBookInfoModel?) {
        // Writing a null model is refused rather than emitted as JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("user_id"); intAdapter.toJson(writer, value.userId)
        writer.name("follow_status"); intAdapter.toJson(writer, value.followStatus)
        writer.name("book_id"); intAdapter.toJson(writer, value.bookId)
        writer.name("is_original_book"); intAdapter.toJson(writer, value.isOriginalBook)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LastPageBookInfoModel)"
}
