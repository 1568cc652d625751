/*
 * Reads and writes TagItemModel as JSON through Moshi, pairing each key's options index with a
 * string or int adapter. Neither field has a fallback, so both keys must be present and non-null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TagItemModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TagItemModel>() {
  public override fun toString(): String = "GeneratedJsonAdapter(TagItemModel)"

  private val options: JsonReader.Options = JsonReader.Options.of("tag_name", "book_num")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tagName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "bookNum")

  public override fun fromJson(reader: JsonReader): TagItemModel {
    var tagName: String? = null
    var bookNum: Int? = null

    reader.beginObject()
    // Unknown keys are skipped along with their values, so a key such as "extra":[1,2] does not
    // stop parsing.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> tagName = stringAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("tagName", "tag_name", reader)
        // A JSON null here throws unexpectedNull, which is a separate error from the key being
        // absent.
        1 -> bookNum = intAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("bookNum", "book_num", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, and missingProperty is thrown here after
    // the whole object has been read. For example, {"tag_name":"x"} fails on bookNum.
    return TagItemModel(
        tagName = tagName ?: throw com.squareup.moshi.internal.Util.missingProperty("tagName",
            "tag_name", reader),
        bookNum = bookNum ?: throw com.squareup.moshi.internal.Util.missingProperty("bookNum",
            "book_num", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value: TagItemModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tag_name")
    stringAdapter.toJson(writer, value.tagName)
    writer.name("book_num")
    intAdapter.toJson(writer, value.bookNum)
    writer.endObject()
  }
}
