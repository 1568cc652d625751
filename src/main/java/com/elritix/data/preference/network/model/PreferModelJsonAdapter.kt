/*
 * Converts PreferModel to and from JSON objects keyed class_id, class_name and is_checked.
 * fromJson clears one mask bit per key it reads, throws if a value reads as null and skips keys it
 * does not know. When all three bits are clear, it builds the object directly. Otherwise it passes
 * the mask to the Kotlin default-argument constructor, which is found by reflection on first use
 * and kept in constructorRef.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreferModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreferModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("class_id", "class_name",
      "is_checked")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "classId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "className")

  /**
   * Volatile so that a constructor cached by one thread is visible to the others; simultaneous
   * first calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<PreferModel>? = null

  override fun fromJson(reader: JsonReader): PreferModel {
    var classId: Int? = 0
    var className: String? = null
    var isChecked: Int? = 0
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          classId = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("classId", "class_id", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          className = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("className", "class_name", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          isChecked = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isChecked", "is_checked", reader)
          mask = mask and 4.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all clear. If is_checked was missing, the mask is
    // 0xfffffffb, and bit 2 makes the constructor use the default 0.
    if (mask == 0xfffffff8.toInt()) {
      // Every field was read, call the primary constructor directly.
      return PreferModel(classId!!, className as String, isChecked!!)
    }
    // The parameter list mirrors the synthetic constructor: the three properties, then the mask as
    // a primitive int, then the marker, which is passed as null below.
    val localConstructor = constructorRef ?: PreferModel::class.java.getDeclaredConstructor(
        Integer.TYPE,
        String::class.java,
        Integer.TYPE,
        Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { constructorRef = it }
    return localConstructor.newInstance(
        classId,
        className,
        isChecked,
        mask,
        null)
  }

  override fun toJson(writer: JsonWriter, value_: PreferModel?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("class_id")
    intAdapter.toJson(writer, value_.classId)
    writer.name("class_name")
    stringAdapter.toJson(writer, value_.className)
    writer.name("is_checked")
    intAdapter.toJson(writer, value_.isChecked)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PreferModel").append(')') }
}
