/*
 * Converts CommentListModel to and from a JSON object with two list keys, and both keys share one
 * List<CommentModel> adapter. Either key may be absent or null, and neither case throws.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CommentListModelJsonAdapter(moshi: Moshi) : JsonAdapter<CommentListModel>() {

  private val options: JsonReader.Options = JsonReader.Options.of(
      "jx_list",
      "zx_list"
  )

  /**
   * The list type is built with Types.newParameterizedType so that Moshi can resolve an adapter
   * for the element type, which the erased List::class.java cannot express on its own.
   */
  private val nullableListOfCommentModelAdapter: JsonAdapter<List<CommentModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CommentModel::class.java),
      emptySet(), "recommendComment")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CommentListModel").append(')')
  }

  override fun fromJson(reader: JsonReader): CommentListModel {
      // The locals start as emptyList() rather than null, so an absent key yields an empty list
      // while an explicit JSON null stores null. For example, {"jx_list": null} gives jxList null
      // and zxList empty.
      var recommendCommentValue: List<CommentModel>? = emptyList()
      var commentListValue: List<CommentModel>? = emptyList()
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> recommendCommentValue = nullableListOfCommentModelAdapter.fromJson(reader)
              1 -> commentListValue = nullableListOfCommentModelAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()

      return CommentListModel(
          jxList = recommendCommentValue,
          zxList = commentListValue
      )
  }

  override fun toJson(writer: JsonWriter, value: CommentListModel?) {
      // A null model is refused here as in the other adapters; wrap this one with nullSafe() when
      // needed.
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("jx_list")
      nullableListOfCommentModelAdapter.toJson(writer, value.jxList)
      writer.name("zx_list")
      nullableListOfCommentModelAdapter.toJson(writer, value.zxList)
      writer.endObject()
  }
}
