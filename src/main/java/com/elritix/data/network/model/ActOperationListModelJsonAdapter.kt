/*
 * Converts ActOperationListModel to and from a JSON object with the keys "data" and "total".
 * fromJson decodes each known key with an adapter taken from Moshi and clears one bit per key it
 * reads. When both keys were read it calls the plain constructor; otherwise a cached Kotlin
 * defaults constructor supplies the missing values. toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActOperationListModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ActOperationListModel>() {
  /**
   * selectName returns the position of the key in this list, so the branches 0 and 1 in fromJson
   * depend on this order; unknown keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "total")

  private val listOfActOperationModelAdapter: JsonAdapter<List<ActOperationModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ActOperationModel::class.java),
      emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "total")

  @Volatile
  private var constructorRef: Constructor<ActOperationListModel>? = null

  public override fun fromJson(reader: JsonReader): ActOperationListModel {
    var list: List<ActOperationModel>? = null
    // total starts at 0 rather than null because reflection cannot pass a null into the primitive
    // int parameter of the defaults constructor, even when its default bit is set.
    var total: Int? = 0
    // Bit 0 stands for data and bit 1 for total, and a set bit means the key was not read.
    // Example: if only "total" is present, the mask ends as 0xFFFFFFFD, so data gets emptyList().
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            list = listOfActOperationModelAdapter.fromJson(reader)
            if (list == null) {
                // An explicit JSON null is rejected rather than replaced by the default; only an
                // absent key gets the default.
                throw Util.unexpectedNull("list", "data", reader)
            }
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            total = intAdapter.fromJson(reader)
            if (total == null) {
                throw Util.unexpectedNull("total", "total", reader)
            }
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ActOperationListModel(
          list = list!!,
          total = total!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ActOperationListModel> = this.constructorRef ?:
          ActOperationListModel::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(list, total, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ActOperationListModel?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfActOperationModelAdapter.toJson(writer, value_.list)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.endObject()
  }

  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("ActOperationListModel").append(')')
  }
}
