/*
 * Maps SearchHotModel to and from a JSON object whose single key, words, holds a list of strings.
 * fromJson clears bit 0 of a mask when words is read. With the key present it calls the
 * constructor directly; otherwise a cached reflective constructor applies the empty-list default.
 * Unknown keys are skipped, and toJson always writes words.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchHotModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchHotModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("words")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "words")

  @Volatile
  private var constructorRef: Constructor<SearchHotModel>? = null

  override fun fromJson(reader: JsonReader): SearchHotModel {
    reader.beginObject()
    var words: List<String>? = null
    // -1 keeps bit 0 set, which means words has not been read yet.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for words throws rather than giving the empty default.
          words = listOfStringAdapter.fromJson(reader) ?: throw
              com.squareup.moshi.internal.Util.unexpectedNull("words", "words", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, the only value reached once words has been read. An
    // object such as {} leaves mask at -1 and takes the defaults path.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SearchHotModel(
          words = words as List<String>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SearchHotModel> = this.constructorRef ?:
          SearchHotModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // When words is absent it is passed as null, and the set mask bit makes the constructor use
      // the empty list instead; the constructor itself is looked up once and then reused from
      // constructorRef.
      return localConstructor.newInstance(words, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchHotModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("words")
    listOfStringAdapter.toJson(writer, value_.words)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SearchHotModel").append(')') }
}
