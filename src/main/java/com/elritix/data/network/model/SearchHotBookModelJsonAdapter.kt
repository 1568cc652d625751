/*
 * Converts SearchHotBookModel to and from a JSON object keyed pos_id, title and books, using
 * Moshi's Int, String and List<SearchBookModel> adapters. fromJson clears one mask bit for each
 * key it finds. When any key is absent, it passes the mask to a cached reflective constructor,
 * which gives the missing fields their declared defaults of 0, an empty string or an empty list.
 * toJson writes all three keys every time.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchHotBookModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchHotBookModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pos_id", "title", "books")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "posId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfSearchBookModelAdapter: JsonAdapter<List<SearchBookModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SearchBookModel::class.java),
      emptySet(), "books")

  @Volatile
  private var constructorRef: Constructor<SearchHotBookModel>? = null

  override fun fromJson(reader: JsonReader): SearchHotBookModel {
    // posId starts at 0 rather than null because it is passed to a primitive int parameter of the
    // reflective constructor even when pos_id is absent, and passing null there would make
    // newInstance throw.
    var posId: Int? = 0
    var title: String? = null
    var books: List<SearchBookModel>? = null
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any of the three keys throws here instead of using the default.
          posId = intAdapter.fromJson(reader) ?: throw
              com.squareup.moshi.internal.Util.unexpectedNull("posId", "pos_id", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw
              com.squareup.moshi.internal.Util.unexpectedNull("title", "title", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          books = listOfSearchBookModelAdapter.fromJson(reader) ?: throw
              com.squareup.moshi.internal.Util.unexpectedNull("books", "books", reader)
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
    // mask equals 0xfffffff8 only when pos_id, title and books were all read, which makes the
    // non-null casts below hold.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SearchHotBookModel(
          posId = posId!!,
          title = title as String,
          books = books as List<SearchBookModel>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SearchHotBookModel> = this.constructorRef ?:
          SearchHotBookModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A missing title or books is passed as null here, and the set mask bits make the
      // constructor substitute the defaults. For example, a body with only pos_id and title gives
      // mask 0xfffffffb, so books becomes an empty list.
      return localConstructor.newInstance(posId, title, books, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchHotBookModel?) {
    // A null model is rejected; callers that need null output wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pos_id")
    intAdapter.toJson(writer, value_.posId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("books")
    listOfSearchBookModelAdapter.toJson(writer, value_.books)
    writer.endObject()
  }

  /**
   * The capacity given to buildString is a starting size for the builder and does not limit the
   * text.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("SearchHotBookModel").append(')') }
}
