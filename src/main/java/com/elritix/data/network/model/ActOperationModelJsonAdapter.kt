/*
 * Converts ActOperationModel to and from a JSON object with sixteen snake_case keys. fromJson
 * walks the object once and decodes each known key with one of five shared per-type adapters. For
 * each key it reads, it clears the bit in mask0 whose position equals that key's index in options.
 * After the object closes, a mask with all sixteen low bits cleared means every key was read, and
 * the plain constructor is used. Otherwise the Kotlin defaults constructor, looked up once and
 * cached in constructorRef, applies the declared defaults to the unread fields. toJson writes all
 * sixteen keys in options order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActOperationModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ActOperationModel>() {
  /**
   * This order fixes both the when branch numbers and the bit numbers in fromJson: the key at
   * index n clears bit n, so "group_id" at index 4 clears 0x10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "desc", "url",
      "group_id", "start_time", "end_time", "update_time", "pop_position", "pop_type",
      "pop_relation_id", "image", "cancel_rect", "confirm_rect", "type", "event_id")

  /**
   * Each of these adapters is shared by every field of its type, including six Int fields and five
   * String fields, so the name passed is only the first property that uses it.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "startTime")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "updateTime")

  /**
   * Elements are requested as boxed Float because a List can only hold objects; both cancelRect
   * and confirmRect use this adapter.
   */
  private val listOfFloatAdapter: JsonAdapter<List<Float>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
      emptySet(), "cancelRect")

  /**
   * Filled only on the first decode that misses a key. It is volatile so that other threads see
   * the cached constructor, and a duplicate lookup during a race stores an equivalent result.
   */
  @Volatile
  private var constructorRef: Constructor<ActOperationModel>? = null

  public override fun fromJson(reader: JsonReader): ActOperationModel {
    // Fields backed by primitives start at zero instead of null because reflection cannot unbox a
    // null into the int, long or float parameters of the defaults constructor, even for a field
    // whose default bit is set.
    var id: Int? = 0
    // Object fields may stay null when their key is absent; the defaults constructor ignores the
    // passed value for any parameter whose bit is still set.
    var title: String? = null
    var desc: String? = null
    var url: String? = null
    var groupId: Int? = 0
    var startTime: Long? = 0L
    var endTime: Long? = 0L
    var updateTime: Float? = 0f
    var popPosition: Int? = 0
    var popType: Int? = 0
    var popRelationId: Int? = 0
    var image: String? = null
    var cancelRect: List<Float>? = null
    var confirmRect: List<Float>? = null
    var type: Int? = 0
    var eventId: String? = null
    // All 32 bits are set at first, and only the low 16 are ever cleared, one per field; a single
    // int suffices because the model has fewer than 32 parameters.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is decoded twice. The later value wins, and clearing its bit
      // again changes nothing.
      when (reader.selectName(options)) {
        0 -> {
            id = intAdapter.fromJson(reader)
            // A present key with a JSON null fails with the Kotlin property name and the JSON
            // name, instead of falling back to the default.
            if (id == null) {
                throw Util.unexpectedNull("id", "id", reader)
            }
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            title = stringAdapter.fromJson(reader)
            if (title == null) {
                throw Util.unexpectedNull("title", "title", reader)
            }
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            desc = stringAdapter.fromJson(reader)
            if (desc == null) {
                throw Util.unexpectedNull("desc", "desc", reader)
            }
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            url = stringAdapter.fromJson(reader)
            if (url == null) {
                throw Util.unexpectedNull("url", "url", reader)
            }
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            groupId = intAdapter.fromJson(reader)
            if (groupId == null) {
                throw Util.unexpectedNull("groupId", "group_id", reader)
            }
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            startTime = longAdapter.fromJson(reader)
            if (startTime == null) {
                throw Util.unexpectedNull("startTime", "start_time", reader)
            }
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
            endTime = longAdapter.fromJson(reader)
            if (endTime == null) {
                throw Util.unexpectedNull("endTime", "end_time", reader)
            }
            mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
            updateTime = floatAdapter.fromJson(reader)
            if (updateTime == null) {
                throw Util.unexpectedNull("updateTime", "update_time", reader)
            }
            mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
            popPosition = intAdapter.fromJson(reader)
            if (popPosition == null) {
                throw Util.unexpectedNull("popPosition", "pop_position", reader)
            }
            mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
            popType = intAdapter.fromJson(reader)
            if (popType == null) {
                throw Util.unexpectedNull("popType", "pop_type", reader)
            }
            mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
            popRelationId = intAdapter.fromJson(reader)
            if (popRelationId == null) {
                throw Util.unexpectedNull("popRelationId", "pop_relation_id", reader)
            }
            mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
            image = stringAdapter.fromJson(reader)
            if (image == null) {
                throw Util.unexpectedNull("image", "image", reader)
            }
            mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
            cancelRect = listOfFloatAdapter.fromJson(reader)
            if (cancelRect == null) {
                throw Util.unexpectedNull("cancelRect", "cancel_rect", reader)
            }
            mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
            confirmRect = listOfFloatAdapter.fromJson(reader)
            if (confirmRect == null) {
                throw Util.unexpectedNull("confirmRect", "confirm_rect", reader)
            }
            mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
            type = intAdapter.fromJson(reader)
            if (type == null) {
                throw Util.unexpectedNull("type", "type", reader)
            }
            mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
            eventId = stringAdapter.fromJson(reader)
            if (eventId == null) {
                throw Util.unexpectedNull("eventId", "event_id", reader)
            }
            mask0 = mask0 and 0xffff7fff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the entire value, including nested arrays or objects, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff0000 is the mask once all sixteen bits are cleared. Example: JSON holding only "id"
    // and "title" leaves 0xfffffffc, so the reflective branch runs and the other fourteen fields
    // take "", 0, 0L, 0f or emptyList().
    if (mask0 == 0xffff0000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ActOperationModel(
          id = id!!,
          title = title!!,
          desc = desc!!,
          url = url!!,
          groupId = groupId!!,
          startTime = startTime!!,
          endTime = endTime!!,
          updateTime = updateTime!!,
          popPosition = popPosition!!,
          popType = popType!!,
          popRelationId = popRelationId!!,
          image = image!!,
          cancelRect = cancelRect!!,
          confirmRect = confirmRect!!,
          type = type!!,
          eventId = eventId!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ActOperationModel> = this.constructorRef ?:
          ActOperationModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow the declared parameter order, then mask0, then null for the marker
      // parameter that sets this constructor apart from the public one.
      return localConstructor.newInstance(
          id,
          title,
          desc,
          url,
          groupId,
          startTime,
          endTime,
          updateTime,
          popPosition,
          popType,
          popRelationId,
          image,
          cancelRect,
          confirmRect,
          type,
          eventId,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ActOperationModel?): Unit {
    // Null values are refused here; callers that write nullable models wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, defaults included, under the same keys that fromJson reads, so a
    // decoded model written back carries all sixteen keys; unknown keys that fromJson skipped are
    // not written.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("desc")
    stringAdapter.toJson(writer, value_.desc)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("group_id")
    intAdapter.toJson(writer, value_.groupId)
    writer.name("start_time")
    longAdapter.toJson(writer, value_.startTime)
    writer.name("end_time")
    longAdapter.toJson(writer, value_.endTime)
    writer.name("update_time")
    floatAdapter.toJson(writer, value_.updateTime)
    writer.name("pop_position")
    intAdapter.toJson(writer, value_.popPosition)
    writer.name("pop_type")
    intAdapter.toJson(writer, value_.popType)
    writer.name("pop_relation_id")
    intAdapter.toJson(writer, value_.popRelationId)
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("cancel_rect")
    listOfFloatAdapter.toJson(writer, value_.cancelRect)
    writer.name("confirm_rect")
    listOfFloatAdapter.toJson(writer, value_.confirmRect)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("event_id")
    stringAdapter.toJson(writer, value_.eventId)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the model type.
   */
  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("ActOperationModel").append(')')
  }
}
