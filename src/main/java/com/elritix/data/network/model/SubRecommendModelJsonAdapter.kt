/*
 * Converts SubRecommendModel to and from JSON with Moshi. fromJson reads the object in one pass.
 * It matches each key against the options table by index and hands the value to a string adapter
 * or a list adapter. The list adapter uses whatever adapter Moshi resolves for
 * StoreRecommendModel. toJson writes "title" and then "data".
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class SubRecommendModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubRecommendModel>() {
  public override fun toString(): String = "GeneratedJsonAdapter(SubRecommendModel)"

  /**
   * Index order here sets the when branches in fromJson: 0 is "title" and 1 is "data".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfStoreRecommendModelAdapter: JsonAdapter<List<StoreRecommendModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java),
      emptySet(), "recommends")

  public override fun fromJson(reader: JsonReader): SubRecommendModel {
    var title: String? = null
    var recommends: List<StoreRecommendModel>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws instead of falling back to the default; only a key that is
        // absent gets the default.
        0 -> title = stringAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("title", "title", reader)
        1 -> recommends = listOfStoreRecommendModelAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("recommends", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys become "" and an empty list, so {"foo":1} yields an empty title and no
    // recommends.
    return SubRecommendModel(
        title = title ?: "",
        recommends = recommends ?: emptyList()
        )
  }

  public override fun toJson(writer: JsonWriter, value: SubRecommendModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("data")
    listOfStoreRecommendModelAdapter.toJson(writer, value.recommends)
    writer.endObject()
  }
}
