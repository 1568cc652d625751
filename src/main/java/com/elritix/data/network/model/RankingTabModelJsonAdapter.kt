/*
 * Converts RankingTabModel to and from a JSON object with five keys. Reading matches each key
 * against a fixed option table, passes its value to a delegate adapter obtained from the shared
 * Moshi instance, and builds the model only after the whole object has been read. Writing emits
 * the same keys in a fixed order through the same delegates. Every field is required and must be
 * non-null on input.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class RankingTabModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RankingTabModel>() {
  /**
   * The order here is the contract with fromJson: selectName returns the position in this list, so
   * index 0 is icon_url and 4 is rank_type_title. Reordering it without changing the when branches
   * would route values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon_url", "icon_url_active",
      "item", "rank_type_id", "rank_type_title")

  /**
   * One String adapter serves all three text fields, for both reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "iconUrl")

  private val listOfRankingSelectModelAdapter: JsonAdapter<List<RankingSelectModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RankingSelectModel::class.java),
      emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "rankTypeId")

  /**
   * Each local starts as null, meaning the key has not been seen yet, and a repeated key
   * overwrites the earlier value. An explicit JSON null throws unexpectedNull at once. An absent
   * key throws missingProperty only after endObject, checked in argument order, so input holding
   * only icon_url fails on iconUrlActive.
   */
  override fun fromJson(reader: JsonReader): RankingTabModel {
    var iconUrl: String? = null
    var iconUrlActive: String? = null
    var list: List<RankingSelectModel>? = null
    var rankTypeId: Int? = null
    var rankTypeTitle: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> iconUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("iconUrl",
            "icon_url", reader)
        1 -> iconUrlActive = stringAdapter.fromJson(reader) ?: throw unexpectedNull("iconUrlActive",
            "icon_url_active", reader)
        2 -> list = listOfRankingSelectModelAdapter.fromJson(reader) ?: throw unexpectedNull("list",
            "item", reader)
        3 -> rankTypeId = intAdapter.fromJson(reader) ?: throw unexpectedNull("rankTypeId",
            "rank_type_id", reader)
        4 -> rankTypeTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("rankTypeTitle",
            "rank_type_title", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RankingTabModel(
        iconUrl = iconUrl ?: throw missingProperty("iconUrl", "icon_url", reader),
        iconUrlActive = iconUrlActive ?: throw missingProperty("iconUrlActive", "icon_url_active",
            reader),
        list = list ?: throw missingProperty("list", "item", reader),
        rankTypeId = rankTypeId ?: throw missingProperty("rankTypeId", "rank_type_id", reader),
        rankTypeTitle = rankTypeTitle ?: throw missingProperty("rankTypeTitle", "rank_type_title",
            reader)
    )
  }

  /**
   * Passing null throws rather than writing a JSON null; a caller that needs null must wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: RankingTabModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon_url")
    stringAdapter.toJson(writer, value_.iconUrl)
    writer.name("icon_url_active")
    stringAdapter.toJson(writer, value_.iconUrlActive)
    writer.name("item")
    listOfRankingSelectModelAdapter.toJson(writer, value_.list)
    writer.name("rank_type_id")
    intAdapter.toJson(writer, value_.rankTypeId)
    writer.name("rank_type_title")
    stringAdapter.toJson(writer, value_.rankTypeTitle)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("RankingTabModel").append(')') }
}
