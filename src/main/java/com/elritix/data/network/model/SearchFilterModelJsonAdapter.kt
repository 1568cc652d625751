/*
 * Reads and writes SearchFilterModel as a JSON object with the keys book_tags, book_status and
 * book_filter, handing each list to an element adapter that Moshi supplies when the adapter is
 * built. fromJson records which keys it saw in a bit mask. When all three keys were present it
 * calls the normal constructor. Otherwise it uses a cached reflective constructor that fills the
 * absent fields with their declared empty-list defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchFilterModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchFilterModel>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("book_tags", "book_status",
      "book_filter")

  private val listOfTagItemModelAdapter: JsonAdapter<List<TagItemModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TagItemModel::class.java),
      emptySet(), "tags")

  private val listOfStatusItemModelAdapter: JsonAdapter<List<StatusItemModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StatusItemModel::class.java),
      emptySet(), "status")

  private val listOfSortItemModelAdapter: JsonAdapter<List<SortItemModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SortItemModel::class.java),
      emptySet(), "sort")

  @Volatile
  private var constructorRef: Constructor<SearchFilterModel>? = null

  override fun fromJson(reader: JsonReader): SearchFilterModel {
    reader.beginObject()
    var tags: List<TagItemModel>? = null
    var status: List<StatusItemModel>? = null
    var sort: List<SortItemModel>? = null
    // Starts with every bit set; bits 0, 1 and 2 are cleared when tags, status and sort are read,
    // so a bit still set marks a parameter that needs its default.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here rather than falling back to the default, and a
          // repeated key simply overwrites the earlier value.
          tags = listOfTagItemModelAdapter.fromJson(reader) ?: throw
              com.squareup.moshi.internal.Util.unexpectedNull("tags", "book_tags", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          status = listOfStatusItemModelAdapter.fromJson(reader) ?: throw
              com.squareup.moshi.internal.Util.unexpectedNull("status", "book_status", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          sort = listOfSortItemModelAdapter.fromJson(reader) ?: throw
              com.squareup.moshi.internal.Util.unexpectedNull("sort", "book_filter", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with its three low bits cleared, so it is reached only when all three keys
    // were read. For example, a body with only book_tags leaves mask at 0xfffffffe, and status and
    // sort then come from the defaults path.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SearchFilterModel(
          tags = tags as List<TagItemModel>,
          status = status as List<StatusItemModel>,
          sort = sort as List<SortItemModel>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SearchFilterModel> = this.constructorRef ?:
          SearchFilterModel::class.java.getDeclaredConstructor(List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The constructor lookup runs only while constructorRef is empty, and the result is then
      // cached; volatile makes the stored reference visible to other threads. Absent lists are
      // passed as null and replaced by their defaults because their mask bits remain set.
      return localConstructor.newInstance(tags, status, sort, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchFilterModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its list is empty, in the same order as the options.
    writer.beginObject()
    writer.name("book_tags")
    listOfTagItemModelAdapter.toJson(writer, value_.tags)
    writer.name("book_status")
    listOfStatusItemModelAdapter.toJson(writer, value_.status)
    writer.name("book_filter")
    listOfSortItemModelAdapter.toJson(writer, value_.sort)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SearchFilterModel").append(')') }
}
