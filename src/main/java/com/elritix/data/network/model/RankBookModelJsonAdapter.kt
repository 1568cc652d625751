/*
 * Converts RankBookModel to and from a JSON object with sixteen snake_case keys such as "book_id"
 * and "book_cover". fromJson matches each key to a property, hands its value to a shared Int,
 * String, nullable ImageModel or Double adapter, and clears one bit per property in a mask. If
 * every key appeared, it calls the primary constructor. Otherwise it calls Kotlin's
 * default-arguments constructor through cached reflection, so missing keys get the class defaults.
 * toJson writes all sixteen keys in declaration order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

public class RankBookModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RankBookModel>() {
  /**
   * The position of each key gives the index that selectName returns, and the when branch and the
   * mask bit (bit n for index n) follow that index, so reordering one of them without the others
   * assigns values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("book_id", "section_id",
      "book_name", "book_words", "read_num", "book_status", "book_intro", "class_name",
      "book_cover", "subclass_name", "book_tags", "book_short_intro", "author_name", "book_score",
      "total_pv", "vip_book_label")

  /**
   * This one adapter serves all six Int properties: bookId, sectionId, wordCount, readNum,
   * bookStatus and vipBookLabel.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "bookId")

  /**
   * This adapter is shared by all eight String properties, and each call site turns a null result
   * into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * This is the only nullable adapter, so bookCover is the one property that accepts a JSON null.
   */
  private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
      moshi.adapter(ImageModel::class.java, emptySet(), "bookCover")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "score")

  /**
   * The constructor is looked up on the first partial object and cached, and because the field is
   * volatile, other threads see the stored value.
   */
  @Volatile
  private var constructorRef: Constructor<RankBookModel>? = null

  override fun fromJson(reader: JsonReader): RankBookModel {
    // Primitive locals start at 0 only as placeholders. When a key is missing, its bit stays set
    // and the default-arguments constructor ignores the placeholder, so a missing book_status
    // gives bookStatus 1, not 0.
    var bookId: Int = 0
    var sectionId: Int = 0
    // String locals stay nullable until they are read, and a null one always comes with a set mask
    // bit.
    var name: String? = null
    var wordCount: Int = 0
    var readNum: Int = 0
    var bookStatus: Int = 0
    var intro: String? = null
    var category: String? = null
    var bookCover: ImageModel? = null
    var subCategory: String? = null
    var bookTags: String? = null
    var shortIntro: String? = null
    var authorName: String? = null
    var score: Double = 0.0
    var totalPv: String? = null
    var vipBookLabel: Int = 0
    // All bits start set, and each branch clears the bit for its index, so after the loop the set
    // bits among the low sixteen mark the absent keys.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each non-null property turns an explicit JSON null into an error that names both the
        // property and the JSON key, instead of using the default. A repeated key overwrites the
        // earlier value.
        0 -> {
          // bookId
          bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "book_id",
              reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // sectionId
          sectionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionId",
              "section_id", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // name
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "book_name",
              reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // wordCount
          wordCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wordCount",
              "book_words", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          // readNum
          readNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readNum", "read_num",
              reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          // bookStatus
          bookStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookStatus",
              "book_status", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          // intro
          intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro",
              "book_intro", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          // category
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "class_name", reader)
          mask0 = mask0 and 0x80.inv()
        }
        // A null cover is stored and clears bit 0x100, just like any other present key.
        8 -> {
          // bookCover
          bookCover = nullableImageModelAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          // subCategory
          subCategory = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("subCategory", "subclass_name", reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          // bookTags
          bookTags = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookTags",
              "book_tags", reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          // shortIntro
          shortIntro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortIntro",
              "book_short_intro", reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          // authorName
          authorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorName",
              "author_name", reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          // score
          score = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score",
              "book_score", reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          // totalPv
          totalPv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPv",
              "total_pv", reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          // vipBookLabel
          vipBookLabel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipBookLabel",
              "vip_book_label", reader)
          mask0 = mask0 and 0x8000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes nested objects or arrays, so the loop continues at the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff.inv() is -1 with all sixteen low bits cleared, which means every key appeared. The
    // String casts then hold because each of those bits is cleared only after a non-null
    // assignment.
    if (mask0 == 0xffff.inv()) {
      return RankBookModel(
        bookId = bookId,
        sectionId = sectionId,
        name = name as String,
        wordCount = wordCount,
        readNum = readNum,
        bookStatus = bookStatus,
        intro = intro as String,
        category = category as String,
        bookCover = bookCover,
        subCategory = subCategory as String,
        bookTags = bookTags as String,
        shortIntro = shortIntro as String,
        authorName = authorName as String,
        score = score,
        totalPv = totalPv as String,
        vipBookLabel = vipBookLabel
      )
    } else {
      // The parameter types must match the default-arguments constructor exactly: the sixteen
      // property types in order, with primitives for Int and Double, then an Int mask and the
      // marker class. Any mismatch makes getDeclaredConstructor throw NoSuchMethodException.
      val localConstructor: Constructor<RankBookModel> = this.constructorRef ?:
          RankBookModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          String::class.java, ImageModel::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Double::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: JSON with only book_id and book_name leaves mask0 at 5.inv(), so the other
      // fourteen properties take their defaults, such as score 0.0 and totalPv "0". The trailing
      // null fills the marker slot.
      return localConstructor.newInstance(
        bookId,
        sectionId,
        name,
        wordCount,
        readNum,
        bookStatus,
        intro,
        category,
        bookCover,
        subCategory,
        bookTags,
        shortIntro,
        authorName,
        score,
        totalPv,
        vipBookLabel,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RankBookModel?) {
    // A null model is rejected instead of being written as JSON null; wrapping the adapter with
    // nullSafe() handles that case.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value equals the default, and bookCover is the only value
    // that can be null.
    writer.beginObject()
    writer.name("book_id")
    intAdapter.toJson(writer, value_.bookId)
    writer.name("section_id")
    intAdapter.toJson(writer, value_.sectionId)
    writer.name("book_name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("book_words")
    intAdapter.toJson(writer, value_.wordCount)
    writer.name("read_num")
    intAdapter.toJson(writer, value_.readNum)
    writer.name("book_status")
    intAdapter.toJson(writer, value_.bookStatus)
    writer.name("book_intro")
    stringAdapter.toJson(writer, value_.intro)
    writer.name("class_name")
    stringAdapter.toJson(writer, value_.category)
    writer.name("book_cover")
    nullableImageModelAdapter.toJson(writer, value_.bookCover)
    writer.name("subclass_name")
    stringAdapter.toJson(writer, value_.subCategory)
    writer.name("book_tags")
    stringAdapter.toJson(writer, value_.bookTags)
    writer.name("book_short_intro")
    stringAdapter.toJson(writer, value_.shortIntro)
    writer.name("author_name")
    stringAdapter.toJson(writer, value_.authorName)
    writer.name("book_score")
    doubleAdapter.toJson(writer, value_.score)
    writer.name("total_pv")
    stringAdapter.toJson(writer, value_.totalPv)
    writer.name("vip_book_label")
    intAdapter.toJson(writer, value_.vipBookLabel)
    writer.endObject()
  }

  /**
   * The number passed to buildString is only the builder's starting capacity and does not limit
   * the text.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RankBookModel").append(')') }
}
