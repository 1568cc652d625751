/*
 * Converts StatusItemModel to and from a JSON object with the keys status and status_name, using
 * Moshi. fromJson collects both values and skips unknown keys. Because the model has no defaults,
 * it requires both keys to be present and non-null. toJson writes both keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class StatusItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<StatusItemModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "status_name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "statusId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "statusName")

  override fun fromJson(reader: JsonReader): StatusItemModel {
    // A null here means the key was never seen; the checks at construction turn that into a
    // missing-property error.
    var statusId: Int? = null
    var statusName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws unexpectedNull immediately, which is a different error
          // from a key that is absent.
          statusId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusId",
              "status", reader)
        }
        1 -> {
          statusName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusName",
              "status_name", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"status": 3} sets statusId to 3 but leaves statusName null, so
    // Util.missingProperty throws and names statusName and status_name.
    return StatusItemModel(
        statusId = statusId ?: throw Util.missingProperty("statusId", "status", reader),
        statusName = statusName ?: throw Util.missingProperty("statusName", "status_name",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: StatusItemModel?) {
    requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("status")
    intAdapter.toJson(writer, value.statusId)
    writer.name("status_name")
    stringAdapter.toJson(writer, value.statusName)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(StatusItemModel)"
}
