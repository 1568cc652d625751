/*
 * Converts StoreCategoryModel to and from a JSON object with four keys, using Moshi. fromJson
 * clears one bit of mask0 for each key it reads. If all four keys appeared, it calls the
 * constructor directly; otherwise it passes the mask to the defaults constructor, which is found
 * by reflection once and kept in constructorRef. toJson always writes all four keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class StoreCategoryModelJsonAdapter(moshi: Moshi) : JsonAdapter<StoreCategoryModel>() {
  /**
   * Positions 0 to 3 here match the selectName branches and the mask bits in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "target_class_id",
      "image_url", "class_type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<StoreCategoryModel>? = null

  override fun fromJson(reader: JsonReader): StoreCategoryModel {
    var name: String? = null
    var id: String? = null
    var cover: String? = null
    // Starts at 0 only so the reflective call has a value; while bit 3 is still set, the
    // constructor substitutes its own default for type.
    var type: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
              "target_class_id", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover",
              "image_url", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // A JSON null throws here instead of yielding the default 0, whereas unknown keys are
          // skipped.
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
              "class_type", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 are all cleared, so every key was read and each cast applies to
    // a non-null value.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return StoreCategoryModel(
          name = name as String,
          id = id as String,
          cover = cover as String,
          type = type ?: 0
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<StoreCategoryModel> = this.constructorRef ?:
        StoreCategoryModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: {"name": "A", "class_type": 2} clears bits 0 and 3, leaving mask0 = 0xfffffff6, so
    // id and cover take their empty-string defaults.
    return localConstructor.newInstance(name, id, cover, type, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: StoreCategoryModel?) {
    requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("target_class_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("image_url")
    stringAdapter.toJson(writer, value.cover)
    writer.name("class_type")
    intAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(StoreCategoryModel)"
}
