/*
 * Converts CommentChapterModel to and from a JSON object with the keys chapter_id, book_id and
 * chapter_title. fromJson gathers the values in nullable locals, then puts 0 or "" in place of any
 * key missing from the input. toJson writes all three keys back in the same order.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.unexpectedNull

class CommentChapterModelJsonAdapter(moshi: Moshi) : JsonAdapter<CommentChapterModel>() {

  /**
   * selectName returns 0 for chapter_id, 1 for book_id and 2 for chapter_title, so the branches
   * below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "chapter_id",
      "book_id",
      "chapter_title"
  )

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CommentChapterModel").append(')')
  }

  override fun fromJson(reader: JsonReader): CommentChapterModel {
      var idValue: Int? = null
      var bookIdValue: Int? = null
      var titleValue: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // A null chapter_id, book_id or chapter_title in the input throws, while a missing
              // one is accepted and later replaced by a default.
              0 -> idValue = intAdapter.fromJson(reader) ?:
                  throw unexpectedNull("id", "chapter_id", reader)
              1 -> bookIdValue = intAdapter.fromJson(reader) ?:
                  throw unexpectedNull("bookId", "book_id", reader)
              2 -> titleValue = stringAdapter.fromJson(reader) ?:
                  throw unexpectedNull("title", "chapter_title", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()

      // For example, {"chapter_title": "Intro", "extra": 1} skips extra and returns chapterId 0,
      // bookId 0 and title "Intro".
      return CommentChapterModel(
          chapterId = idValue ?: 0,
          bookId = bookIdValue ?: 0,
          title = titleValue ?: ""
      )
  }

  override fun toJson(writer: JsonWriter, value: CommentChapterModel?) {
      // Writing a null model is refused; wrap this adapter with nullSafe() to allow it.
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("chapter_id")
      intAdapter.toJson(writer, value.chapterId)
      writer.name("book_id")
      intAdapter.toJson(writer, value.bookId)
      writer.name("chapter_title")
      stringAdapter.toJson(writer, value.title)
      writer.endObject()
  }
}
