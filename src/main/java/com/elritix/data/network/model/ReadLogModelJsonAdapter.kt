/*
 * Converts ReadLogModel to and from JSON over five keys. fromJson tracks which keys are present in
 * mask0 and skips unknown keys. It calls the primary constructor when all five keys appeared and
 * the cached synthetic defaults constructor otherwise. toJson writes all five keys in a fixed
 * order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class ReadLogModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReadLogModel>() {
  /**
   * The position of each key in this list is both its when branch index and the bit cleared in
   * mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("book_id", "chapter_id",
      "chapter_title", "position", "readtime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "bookId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chapterTitle")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "readTime")

  @Volatile
  private var constructorRef: Constructor<ReadLogModel>? = null

  override fun fromJson(reader: JsonReader): ReadLogModel {
    var bookId: Int = 0
    var chapterId: Int = 0
    var chapterTitle: String? = null
    var position: Int = 0
    var readTime: Long = 0L
    // Starts with every bit set. Reading option n clears bit n, and an explicit null for any key
    // throws unexpectedNull.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bookId = intAdapter.fromJson(reader) ?: throw unexpectedNull("bookId", "book_id",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          chapterId = intAdapter.fromJson(reader) ?: throw unexpectedNull("chapterId",
              "chapter_id", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          chapterTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("chapterTitle",
              "chapter_title", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          position = intAdapter.fromJson(reader) ?: throw unexpectedNull("position", "position",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          readTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("readTime", "readtime",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 clears exactly bits 0 to 4. With input {"book_id":3,"readtime":9}, mask0 ends as
    // 0xfffffffe and 0xffffffef, which is 0xffffffee. The reflective branch then runs, and
    // chapterId, chapterTitle and position take 0, "" and 0.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ReadLogModel(
          bookId = bookId,
          chapterId = chapterId,
          chapterTitle = chapterTitle ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          position = position,
          readTime = readTime
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ReadLogModel> = this.constructorRef ?:
          ReadLogModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The extra Int parameter in the lookup receives mask0, and the DEFAULT_CONSTRUCTOR_MARKER
      // slot receives null. Storing the constructor in constructorRef lets later calls skip
      // getDeclaredConstructor.
      localConstructor.newInstance(
          bookId,
          chapterId,
          chapterTitle,
          position,
          readTime,
          mask0,
          null
      )
    }
  }

  /**
   * Rejects null with a NullPointerException; wrap the adapter with nullSafe() to allow null. All
   * five keys are written, defaults included.
   */
  override fun toJson(writer: JsonWriter, value_: ReadLogModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("book_id")
    intAdapter.toJson(writer, value_.bookId)
    writer.name("chapter_id")
    intAdapter.toJson(writer, value_.chapterId)
    writer.name("chapter_title")
    stringAdapter.toJson(writer, value_.chapterTitle)
    writer.name("position")
    intAdapter.toJson(writer, value_.position)
    writer.name("readtime")
    longAdapter.toJson(writer, value_.readTime)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("ReadLogModel").append(')') }
}
