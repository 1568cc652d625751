/*
 * Converts ItemModel to and from JSON, sharing one Int adapter across the three numeric keys and
 * one String adapter across the two text keys. fromJson walks the object once, stores each known
 * key, clears that key's bit in a mask and skips unknown keys. If all five keys appeared, it calls
 * the primary constructor. Otherwise it calls the cached default-argument constructor, so absent
 * fields take their declared defaults. toJson always writes all five keys in a fixed order.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ItemModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ItemModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("is_select", "section_id",
      "tag_title", "tag_type", "tag_value")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "isSelect")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tagTitle")

  @Volatile
  private var constructorRef: Constructor<ItemModel>? = null

  override fun fromJson(reader: JsonReader): ItemModel {
    // The Int locals start at 0 rather than null because the synthetic constructor takes primitive
    // ints; when a key is missing, its mask bit tells the constructor to ignore this value.
    var isSelect: Int? = 0
    var sectionId: Int? = 0
    var tagTitle: String? = null
    var tagType: Int? = 0
    var tagValue: String? = null
    // Example: JSON with only tag_title and tag_type clears bits 2 and 3, leaving 0xfffffff3, so
    // is_select, section_id and tag_value use their defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isSelect = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isSelect", "is_select", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          sectionId = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sectionId", "section_id", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          tagTitle = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tagTitle", "tag_title", reader)
          mask = mask and 4.inv()
        }
        3 -> {
          tagType = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tagType", "tag_type", reader)
          mask = mask and 8.inv()
        }
        4 -> {
          tagValue = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tagValue", "tag_value", reader)
          mask = mask and 16.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has the low five bits clear, one per property, so this holds only when every key
    // was read.
    if (mask == 0xffffffe0.toInt()) {
      // Every field was read, call the primary constructor directly.
      return ItemModel(isSelect!!, sectionId!!, tagTitle as String, tagType!!, tagValue as String)
    }
    val localConstructor = constructorRef ?: ItemModel::class.java.getDeclaredConstructor(
        Integer.TYPE,
        Integer.TYPE,
        String::class.java,
        Integer.TYPE,
        String::class.java,
        Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { constructorRef = it }
    return localConstructor.newInstance(
        isSelect,
        sectionId,
        tagTitle,
        tagType,
        tagValue,
        mask,
        null)
  }

  override fun toJson(writer: JsonWriter, value_: ItemModel?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("is_select")
    intAdapter.toJson(writer, value_.isSelect)
    writer.name("section_id")
    intAdapter.toJson(writer, value_.sectionId)
    writer.name("tag_title")
    stringAdapter.toJson(writer, value_.tagTitle)
    writer.name("tag_type")
    intAdapter.toJson(writer, value_.tagType)
    writer.name("tag_value")
    stringAdapter.toJson(writer, value_.tagValue)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ItemModel").append(')') }
}
