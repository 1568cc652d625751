/*
 * Converts PrefersItemModel to and from a JSON object with the keys "tag_value" and "tag_type".
 * fromJson collects both strings in any order and clears one mask bit per key it reads. When both
 * keys are present it calls the plain constructor. Otherwise it calls the cached synthetic
 * default-argument constructor, which fills absent fields with their "" defaults. toJson always
 * writes both keys.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class PrefersItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<PrefersItemModel>() {

   /**
    * The branch indexes 0 and 1 below follow this order.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("tag_value", "tag_type")

   /**
    * Both fields are non-null strings, so one adapter serves them both.
    */
   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tagValue")

   @Volatile
   private var constructorRef: Constructor<PrefersItemModel>? = null

   override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PrefersItemModel").append(')')
   }

   override fun fromJson(reader: JsonReader): PrefersItemModel {
      var tagValue: String? = null
      var tagType: String? = null
      // Bits 0 and 1 stand for tag_value and tag_type; a bit left set at the end selects that
      // field's default.
      var mask = -1
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> {
               tagValue = stringAdapter.fromJson(reader)
                  ?: throw unexpectedNull("tagValue", "tag_value", reader)
               mask = mask and (1 shl 0).inv()
            }
            1 -> {
               tagType = stringAdapter.fromJson(reader)
                  ?: throw unexpectedNull("tagType", "tag_type", reader)
               mask = mask and (1 shl 1).inv()
            }
            -1 -> {
               // Unknown keys and their values are skipped.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // 0xfffffffc is -4, meaning both keys were read. With only tag_type present, the mask is -1
      // & ~2 = -3, so the reflective path runs and tagValue becomes "".
      val result: PrefersItemModel = if (mask == 0xfffffffc.toInt()) {
         PrefersItemModel(
            tagValue = tagValue as String,
            tagType = tagType as String
         )
      } else {
         // The parameter types listed must match PrefersItemModel's constructor (two Strings),
         // followed by the Int mask and the marker.
         val localConstructor: Constructor<PrefersItemModel> = this.constructorRef ?:
         PrefersItemModel::class.java.getDeclaredConstructor(
             String::class.java, String::class.java, Int::class.javaPrimitiveType,
             Util.DEFAULT_CONSTRUCTOR_MARKER
         ).also { this.constructorRef = it }
         localConstructor.newInstance(
             tagValue,
            tagType,
            mask,
             null
         )
      }
      return result
   }

   override fun toJson(writer: JsonWriter, value: PrefersItemModel?) {
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("tag_value")
      stringAdapter.toJson(writer, value.tagValue)
      writer.name("tag_type")
      stringAdapter.toJson(writer, value.tagType)
      writer.endObject()
   }
}
