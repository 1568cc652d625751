/*
 * Converts ReadLogItemModel to and from JSON. fromJson reads the nine known keys into locals,
 * records in a bitmask which ones appeared, and skips any other key. If all nine were present, it
 * calls the primary constructor; otherwise it calls Kotlin's synthetic defaults constructor, so
 * absent properties get their declared defaults. toJson writes all nine keys in declaration order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

class ReadLogItemModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReadLogItemModel>() {
  /**
   * The position of each key is its when branch index, its constructor argument position and the
   * bit cleared in mask0. Keys, branches and masks must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("book_id", "book_name",
      "chapter_id", "chapter_title", "chapter_code", "position", "readtime", "book_cover",
      "section_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "bookId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bookName")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "readTime")

  private val nullableImageModelAdapter: JsonAdapter<ImageModel?> = moshi.adapter(ImageModel::class.java,
      emptySet(), "bookCover")

  @Volatile
  private var constructorRef: Constructor<ReadLogItemModel>? = null

  /**
   * Every key except book_cover throws unexpectedNull on an explicit JSON null. The primitive
   * locals hold the defaults, but a value counts as supplied only once its bit is cleared.
   */
  override fun fromJson(reader: JsonReader): ReadLogItemModel {
    var bookId: Int = 0
    var bookName: String? = null
    var chapterId: Int = 0
    var chapterTitle: String? = null
    var chapterCode: Int = 0
    var position: Int = 0
    var readTime: Long = 0L
    var bookCover: ImageModel? = null
    var sectionId: Int = 0
    // When bit n is set, property n was not read and takes its default. The value -1 starts with
    // all 32 bits set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bookId = intAdapter.fromJson(reader) ?: throw unexpectedNull("bookId", "book_id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          bookName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("bookName", "book_name",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          chapterId = intAdapter.fromJson(reader) ?: throw unexpectedNull("chapterId", "chapter_id",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          chapterTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("chapterTitle",
              "chapter_title", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          chapterCode = intAdapter.fromJson(reader) ?: throw unexpectedNull("chapterCode",
              "chapter_code", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          position = intAdapter.fromJson(reader) ?: throw unexpectedNull("position", "position",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          readTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("readTime", "readtime",
              reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // A JSON null is accepted here and still clears bit 7, so the cover counts as supplied
          // with the value null.
          bookCover = nullableImageModelAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          sectionId = intAdapter.fromJson(reader) ?: throw unexpectedNull("sectionId", "section_id",
              reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 has exactly bits 0 to 8 clear, so it matches only when all nine keys were read.
    // Here bookName and chapterTitle were read as non-null, so their Elvis throws only satisfy the
    // types.
    return if (mask0 == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ReadLogItemModel(
          bookId = bookId,
          bookName = bookName ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          chapterId = chapterId,
          chapterTitle = chapterTitle ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          chapterCode = chapterCode,
          position = position,
          readTime = readTime,
          bookCover = bookCover,
          sectionId = sectionId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ReadLogItemModel> = this.constructorRef ?:
          ReadLogItemModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          ImageModel::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask0 and null fill the mask and marker parameters. For input holding only
      // book_id and readtime, mask0 is 0xffffffbe: bits 1 to 5, 7 and 8 stay set, so those
      // properties take their defaults, and a null bookName becomes the empty string.
      localConstructor.newInstance(
          bookId,
          bookName,
          chapterId,
          chapterTitle,
          chapterCode,
          position,
          readTime,
          bookCover,
          sectionId,
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written, even when a property still holds its default value.
   */
  override fun toJson(writer: JsonWriter, value_: ReadLogItemModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("book_id")
    intAdapter.toJson(writer, value_.bookId)
    writer.name("book_name")
    stringAdapter.toJson(writer, value_.bookName)
    writer.name("chapter_id")
    intAdapter.toJson(writer, value_.chapterId)
    writer.name("chapter_title")
    stringAdapter.toJson(writer, value_.chapterTitle)
    writer.name("chapter_code")
    intAdapter.toJson(writer, value_.chapterCode)
    writer.name("position")
    intAdapter.toJson(writer, value_.position)
    writer.name("readtime")
    longAdapter.toJson(writer, value_.readTime)
    writer.name("book_cover")
    nullableImageModelAdapter.toJson(writer, value_.bookCover)
    writer.name("section_id")
    intAdapter.toJson(writer, value_.sectionId)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("ReadLogItemModel").append(')') }
}
