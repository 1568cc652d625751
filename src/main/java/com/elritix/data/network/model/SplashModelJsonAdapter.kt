/*
 * Converts a SplashModel to and from a JSON object with eight known keys, using Moshi. fromJson
 * reads the keys in any order, decodes each value with one of three shared adapters and clears one
 * bit of mask0 for each key it finds. That mask then picks either the plain constructor or a
 * defaults constructor, which is found by reflection once and kept in constructorRef. toJson
 * writes the same eight keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class SplashModelJsonAdapter(moshi: Moshi) : JsonAdapter<SplashModel>() {
  /**
   * The position of each name is both the branch number that selectName returns in fromJson and
   * the mask bit that branch clears, so title is 0 and bit 0, and image is 7 and bit 7; reordering
   * the names breaks that pairing.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "type", "book_id", "url",
      "desc", "start_time", "end_time", "image")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "startTime")

  /**
   * Set the first time the defaults constructor is needed; if two threads race on that first
   * lookup, both find the same constructor and the last store is kept.
   */
  @Volatile
  private var constructorRef: Constructor<SplashModel>? = null

  override fun fromJson(reader: JsonReader): SplashModel {
    var title: String? = null
    var type: String? = null
    // Primitive values start at zero only so that the reflective call has an argument; while their
    // bit stays set, the constructor uses its own default instead.
    var bookId: Int? = 0
    var url: String? = null
    var desc: String? = null
    var startTime: Long? = 0L
    var endTime: Long? = 0L
    var image: String? = null
    // Starts with all bits set; each key that is read clears its own bit, so a bit still set among
    // the low eight marks a key absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a known key throws rather than falling back to a default; a repeated
          // key overwrites the earlier value.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId",
              "book_id", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          startTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
              "start_time", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
              "end_time", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
              reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when all eight low bits are cleared, meaning every key appeared, so none of the
    // casts below meets a null.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SplashModel(
          title = title as String,
          type = type as String,
          bookId = bookId as Int,
          url = url as String,
          desc = desc as String,
          startTime = startTime as Long,
          endTime = endTime as Long,
          image = image as String
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<SplashModel> = this.constructorRef ?:
        SplashModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, String::class.java, String::class.java, Long::class.javaPrimitiveType,
        Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: JSON missing only url leaves mask0 = 0xffffff08 with bit 3 set, so the constructor
    // ignores the null passed for url and uses its default; the trailing null fills the marker
    // parameter.
    return localConstructor.newInstance(title, type, bookId, url, desc, startTime, endTime, image,
        mask0, null)
  }

  /**
   * Writes every property, defaults included, under the JSON names that fromJson reads; a null
   * value makes requireNotNull throw IllegalArgumentException.
   */
  override fun toJson(writer: JsonWriter, value: SplashModel?) {
    requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("book_id")
    intAdapter.toJson(writer, value.bookId)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("desc")
    stringAdapter.toJson(writer, value.desc)
    writer.name("start_time")
    longAdapter.toJson(writer, value.startTime)
    writer.name("end_time")
    longAdapter.toJson(writer, value.endTime)
    writer.name("image")
    stringAdapter.toJson(writer, value.image)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SplashModel)"
}
