/*
 * Maps ThemeConfigModel to and from JSON. Three adapters serve five fields: stringAdapter handles
 * title and image, intAdapter handles the type, and longAdapter handles both times. fromJson fills
 * nullable locals in a single pass over the object, then puts in defaults for keys it never saw.
 * toJson writes all five keys in the same order as options.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ThemeConfigModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ThemeConfigModel>() {
  public override fun toString(): String = "GeneratedJsonAdapter(ThemeConfigModel)"

  /**
   * Position in this list is the index that selectName returns. Reordering or inserting names here
   * means renumbering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "background_type",
      "start_time", "end_time", "image_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "type")

  /**
   * The lookup name is "startTime", but this same instance also reads and writes endTime.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "startTime")

  public override fun fromJson(reader: JsonReader): ThemeConfigModel {
    var title: String? = null
    var type: Int? = null
    var startTime: Long? = null
    var endTime: Long? = null
    var image: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for any field throws; for example, "end_time":null fails even though
        // endTime has a default.
        0 -> title = stringAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("title", "title", reader)
        1 -> type = intAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("type", "background_type", reader)
        2 -> startTime = longAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("startTime", "start_time", reader)
        3 -> endTime = longAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("endTime", "end_time", reader)
        4 -> image = stringAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("image", "image_url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only keys that never appeared get defaults: {"title":"x"} gives type 0, both times 0L and
    // image "".
    return ThemeConfigModel(
        title = title ?: "",
        type = type ?: 0,
        startTime = startTime ?: 0L,
        endTime = endTime ?: 0L,
        image = image ?: ""
        )
  }

  public override fun toJson(writer: JsonWriter, value: ThemeConfigModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("background_type")
    intAdapter.toJson(writer, value.type)
    writer.name("start_time")
    longAdapter.toJson(writer, value.startTime)
    writer.name("end_time")
    longAdapter.toJson(writer, value.endTime)
    writer.name("image_url")
    stringAdapter.toJson(writer, value.image)
    writer.endObject()
  }
}
