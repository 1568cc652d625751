/*
 * Converts PrefersModel to and from a JSON object with the keys "select_type", "section" and
 * "select". No parameter has a default, so there is no bit mask or reflective constructor.
 * fromJson fills nullable locals and then requires all three. toJson writes the keys in a fixed
 * order, handing the list to an adapter that serializes each PrefersItemModel element.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PrefersModelJsonAdapter(moshi: Moshi) : JsonAdapter<PrefersModel>() {

   /**
    * selectName indexes 0, 1 and 2 below follow this order.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("select_type", "section", "select")

   /**
    * One Int adapter serves both selectType and section.
    */
   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "selectType")

   /**
    * Builds the List<PrefersItemModel> type at runtime, so Moshi supplies a list adapter that
    * delegates each element to its PrefersItemModel adapter.
    */
   private val listOfPrefersItemModelAdapter: JsonAdapter<List<PrefersItemModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PrefersItemModel::class.java),
         emptySet(), "select")

   override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PrefersModel").append(')')
   }

   override fun fromJson(reader: JsonReader): PrefersModel {
      // A null local means the key has not been seen. A repeated key simply overwrites the earlier
      // value.
      var selectType: Int? = null
      var section: Int? = null
      var select: List<PrefersItemModel>? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> {
               // If the adapter yields null for a JSON null, unexpectedNull throws; a null is
               // never stored.
               selectType = intAdapter.fromJson(reader)
                  ?: throw unexpectedNull("selectType", "select_type", reader)
            }
            1 -> {
               section = intAdapter.fromJson(reader)
                  ?: throw unexpectedNull("section", "section", reader)
            }
            2 -> {
               select = listOfPrefersItemModelAdapter.fromJson(reader)
                  ?: throw unexpectedNull("select", "select", reader)
            }
            -1 -> {
               // Unknown keys are skipped with their values.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // A key that never appeared throws missingProperty with both the Kotlin and JSON names. For
      // example, {"select_type":1,"section":2} fails on select.
      return PrefersModel(
         selectType = selectType ?: throw missingProperty("selectType", "select_type",
            reader),
         section = section ?: throw missingProperty("section", "section", reader),
         select = select ?: throw missingProperty("select", "select", reader)
      )
   }

   override fun toJson(writer: JsonWriter, value: PrefersModel?) {
      // Null values are refused; wrap the adapter with nullSafe to write them.
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("select_type")
      intAdapter.toJson(writer, value.selectType)
      writer.name("section")
      intAdapter.toJson(writer, value.section)
      writer.name("select")
      listOfPrefersItemModelAdapter.toJson(writer, value.select)
      writer.endObject()
   }
}
