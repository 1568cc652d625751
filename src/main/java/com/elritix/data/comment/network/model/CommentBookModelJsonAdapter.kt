/*
 * Reads and writes CommentBookModel as a JSON object through Moshi. fromJson puts each known key
 * into a nullable local, then builds the model once the object closes, and any key that never
 * appeared gets the constructor's default. toJson writes all six keys in a fixed order. The
 * delegate adapters are taken once from the Moshi instance passed in and reused on every call.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.unexpectedNull
import com.elritix.common.network.model.ImageModel

class CommentBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<CommentBookModel>() {

  /**
   * selectName returns the position of a name in this list, so the when branches in fromJson must
   * keep this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "book_id",
      "book_name",
      "book_status",
      "class_name",
      "book_words",
      "book_cover"
  )

  /**
   * This one Int adapter serves book_id, book_status and book_words, and the single String adapter
   * below serves book_name and class_name.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "bookId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bookName")

  private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
      moshi.adapter(ImageModel::class.java, emptySet(), "cover")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CommentBookModel").append(')')
  }

  override fun fromJson(reader: JsonReader): CommentBookModel {
      var bookIdValue: Int? = null
      var bookNameValue: String? = null
      var bookStatusValue: Int? = null
      var classNameValue: String? = null
      var bookWordsValue: Int? = null
      var coverValue: ImageModel? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // An explicit JSON null for any of these non-null fields throws instead of falling
              // back to a default. If a key appears twice, the later value overwrites the earlier
              // one.
              0 -> bookIdValue = intAdapter.fromJson(reader) ?:
                  throw unexpectedNull("bookId", "book_id", reader)
              1 -> bookNameValue = stringAdapter.fromJson(reader) ?:
                  throw unexpectedNull("bookName", "book_name", reader)
              2 -> bookStatusValue = intAdapter.fromJson(reader) ?:
                  throw unexpectedNull("bookStatus", "book_status", reader)
              3 -> classNameValue = stringAdapter.fromJson(reader) ?:
                  throw unexpectedNull("className", "class_name", reader)
              4 -> bookWordsValue = intAdapter.fromJson(reader) ?:
                  throw unexpectedNull("bookWords", "book_words", reader)
              5 -> coverValue = nullableImageModelAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()

      // Locals still null here mean the key was absent and become defaults. For example,
      // {"book_id": 7} yields bookId 7, bookName "", bookStatus 0, className "", bookWords 0 and
      // cover null.
      return CommentBookModel(
          bookId = bookIdValue ?: 0,
          bookName = bookNameValue ?: "",
          bookStatus = bookStatusValue ?: 0,
          className = classNameValue ?: "",
          bookWords = bookWordsValue ?: 0,
          cover = coverValue
      )
  }

  override fun toJson(writer: JsonWriter, value: CommentBookModel?) {
      // A null model is rejected rather than written as JSON null; callers that need to write null
      // must wrap this adapter with nullSafe().
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("book_id")
      intAdapter.toJson(writer, value.bookId)
      writer.name("book_name")
      stringAdapter.toJson(writer, value.bookName)
      writer.name("book_status")
      intAdapter.toJson(writer, value.bookStatus)
      writer.name("class_name")
      stringAdapter.toJson(writer, value.className)
      writer.name("book_words")
      intAdapter.toJson(writer, value.bookWords)
      writer.name("book_cover")
      // The key is written even when cover is null, so whether "book_cover": null appears in the
      // output depends on the writer's serializeNulls setting.
      nullableImageModelAdapter.toJson(writer, value.cover)
      writer.endObject()
  }
}
