/*
 * Reads and writes CommentDataModel as a JSON object whose only known key is comment_id. Other
 * keys are skipped. Because the field has no default, fromJson fails both when the key is null and
 * when it is absent.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CommentDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<CommentDataModel>() {

  private val options: JsonReader.Options = JsonReader.Options.of("comment_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "commentId")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CommentDataModel").append(')')
  }

  override fun fromJson(reader: JsonReader): CommentDataModel {
      var commentIdValue: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // A JSON null here throws at once, before the rest of the object is read.
              0 -> commentIdValue = stringAdapter.fromJson(reader) ?:
                  throw unexpectedNull("commentId", "comment_id", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()

      // Reaching the end of the object without comment_id throws through missingProperty, so input
      // {} fails instead of yielding an empty id.
      return CommentDataModel(
          commentId = commentIdValue ?:
              throw missingProperty("commentId", "comment_id", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value: CommentDataModel?) {
      // A null model is rejected; use nullSafe() when the output may be null.
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("comment_id")
      stringAdapter.toJson(writer, value.commentId)
      writer.endObject()
  }
}
