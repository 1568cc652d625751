/*
 * Converts ProofreadPostModel to and from a JSON object with five keys. fromJson reads them in any
 * order, rejects JSON nulls, and clears one mask bit per key seen. With all five present it calls
 * the plain constructor. Otherwise it calls Kotlin's synthetic default-argument constructor
 * through reflection, cached in constructorRef, which applies the 0 or "" defaults for each absent
 * key. toJson writes all five keys in declaration order.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ProofreadPostModelJsonAdapter(moshi: Moshi) : JsonAdapter<ProofreadPostModel>() {

   /**
    * The branch numbers 0 through 4 below depend on this order.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("book_id", "chapter_id",
      "what_paragraph", "chapter_error_content", "chapter_content")

   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "bookId")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

   @Volatile
   private var constructorRef: Constructor<ProofreadPostModel>? = null

   override fun toString(): String = buildString(45) {
         append("GeneratedJsonAdapter(").append("ProofreadPostModel").append(')')
      }

   override fun fromJson(reader: JsonReader): ProofreadPostModel {
      // The Int locals start at 0 rather than null. This only serves as the value passed for an
      // absent key, which the constructor replaces with the default because that key's mask bit
      // stays set.
      var bookId: Int? = 0
      var chapterId: Int? = 0
      var indexOfParagraph: Int? = 0
      var content: String? = null
      var proofreadContent: String? = null
      // Bits 0 to 4 map to bookId, chapterId, indexOfParagraph, content and proofreadContent.
      var mask = -1
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> {
               // A JSON null for any of the five keys throws; only absence triggers a default.
               bookId = intAdapter.fromJson(reader) ?: throw unexpectedNull("bookId", "book_id",
                  reader)
               mask = mask and (1 shl 0).inv()
            }
            1 -> {
               chapterId = intAdapter.fromJson(reader) ?: throw unexpectedNull("chapterId",
                  "chapter_id", reader)
               mask = mask and (1 shl 1).inv()
            }
            2 -> {
               indexOfParagraph = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                  "indexOfParagraph", "what_paragraph", reader)
               mask = mask and (1 shl 2).inv()
            }
            3 -> {
               content = stringAdapter.fromJson(reader) ?: throw unexpectedNull("content",
                  "chapter_error_content", reader)
               mask = mask and (1 shl 3).inv()
            }
            4 -> {
               proofreadContent = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                  "proofreadContent", "chapter_content", reader)
               mask = mask and (1 shl 4).inv()
            }
            -1 -> {
               // Unknown keys and their values are skipped.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // 0xffffffe0 is -32, meaning all five low bits were cleared. A body with only book_id and
      // chapter_content gives -1 & ~1 & ~16 = -18, so the reflective path runs and the other three
      // fields take defaults.
      val result: ProofreadPostModel = if (mask == 0xffffffe0.toInt()) {
         ProofreadPostModel(
            bookId = bookId as Int,
            chapterId = chapterId as Int,
            indexOfParagraph = indexOfParagraph as Int,
            content = content as String,
            proofreadContent = proofreadContent as String
         )
      } else {
         // This type list must mirror ProofreadPostModel's parameters in order (three Ints, two
         // Strings), plus the Int mask and the marker. Changing the model's parameters means
         // changing this list too.
         val localConstructor: Constructor<ProofreadPostModel> = this.constructorRef ?:
         ProofreadPostModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
             Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
             String::class.java, Int::class.javaPrimitiveType,
             Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
         // Arguments follow the declared parameter order. The final null is the marker argument,
         // which is passed as null.
         localConstructor.newInstance(
             bookId,
            chapterId,
            indexOfParagraph,
            content,
            proofreadContent,
            mask,
             null
         )
      }
      return result
   }

   override fun toJson(writer: JsonWriter, value: ProofreadPostModel?) {
      // Null values are refused; wrap the adapter with nullSafe to write them.
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Every key is always written, since no field can be null.
      writer.beginObject()
      writer.name("book_id")
      intAdapter.toJson(writer, value.bookId)
      writer.name("chapter_id")
      intAdapter.toJson(writer, value.chapterId)
      writer.name("what_paragraph")
      intAdapter.toJson(writer, value.indexOfParagraph)
      writer.name("chapter_error_content")
      stringAdapter.toJson(writer, value.content)
      writer.name("chapter_content")
      stringAdapter.toJson(writer, value.proofreadContent)
      writer.endObject()
   }
}
