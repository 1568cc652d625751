/*
 * Converts BookLabelModel to and from JSON objects with "item" and "title" keys, handing the list
 * and the string to adapters obtained from the given Moshi. fromJson records in a bit mask which
 * keys were present. When both were present, it calls the primary constructor. Otherwise it calls
 * the Kotlin default-argument constructor, looked up once by reflection and cached, so missing
 * keys get the data class defaults.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookLabelModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BookLabelModel>() {
  /**
   * The key order fixes the indices that selectName returns, and the when branches below rely on
   * those indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("item", "title")

  private val listOfItemModelAdapter: JsonAdapter<List<ItemModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ItemModel::class.java), emptySet(),
      "item")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Volatile so that a constructor cached by one thread is seen by the others; concurrent first
   * calls may each perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BookLabelModel>? = null

  override fun fromJson(reader: JsonReader): BookLabelModel {
    var item: List<ItemModel>? = null
    var title: String? = null
    // Every bit starts set, which means use the default, and reading a key clears its bit. With
    // only title present, the mask ends as 0xfffffffd, so bit 0 asks the constructor for the
    // default empty list.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          item = listOfItemModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("item", "item", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("title", "title", reader)
          mask = mask and 2.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffc.toInt()) {
      // Every field was read, call the primary constructor directly.
      @Suppress("UNCHECKED_CAST")
      return BookLabelModel(item as List<ItemModel>, title as String)
    }
    val localConstructor = constructorRef ?: BookLabelModel::class.java.getDeclaredConstructor(
        List::class.java,
        String::class.java,
        Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { constructorRef = it }
    return localConstructor.newInstance(
        item,
        title,
        mask,
        null)
  }

  override fun toJson(writer: JsonWriter, value_: BookLabelModel?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("item")
    listOfItemModelAdapter.toJson(writer, value_.item)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BookLabelModel").append(')') }
}
