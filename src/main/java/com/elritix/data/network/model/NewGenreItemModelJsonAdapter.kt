/*
 * Converts NewGenreItemModel to and from a JSON object with keys group_id, group_img, group_name
 * and sort. fromJson reads known keys into locals using shared Int and String adapters, skips
 * unknown keys and records present keys in mask. It then uses the plain constructor when all four
 * keys were read, and the cached reflective defaults constructor otherwise.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewGenreItemModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NewGenreItemModel>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("group_id", "group_img", "group_name", "sort",)

  public override fun toString(): String = "GeneratedJsonAdapter(NewGenreItemModel)"

  /**
   * Shared by groupId and sort; a JSON null for either one throws rather than becoming zero.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
      "groupId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "groupImg")

  @Volatile
  private var constructorRef: Constructor<NewGenreItemModel>? = null

  override fun fromJson(reader: JsonReader): NewGenreItemModel {
    // Zero placeholders give the primitive int slots a value when their keys are absent. The set
    // mask bit makes the constructor use the default instead.
    var groupId: Int? = 0
    var groupImg: String? = null
    var groupName: String? = null
    var sort: Int? = 0
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
              "group_id", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          groupImg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupImg",
              "group_img", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          groupName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupName",
              "group_name", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort",
              reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Bits 0 to 3 map to group_id, group_img, group_name and sort. For example, if only group_name
    // is present, mask is 0xFFFFFFFB, so the other three properties take their defaults through
    // the reflective call.
    if (mask == 0xFFFFFFF0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return NewGenreItemModel(
        groupId = groupId!!,
        groupImg = groupImg!!,
        groupName = groupName!!,
        sort = sort!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NewGenreItemModel> = constructorRef ?:
          NewGenreItemModel::class.java.getDeclaredConstructor(Integer.TYPE, String::class.java,
              String::class.java, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it }
      // The argument order must match the getDeclaredConstructor parameter list: the four
      // properties, then the int mask, then null for the marker.
      return  localConstructor.newInstance(groupId, groupImg, groupName, sort, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: NewGenreItemModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All four keys are always written, so reading the output back never depends on defaults.
    writer.beginObject()
    writer.name("group_id")
    intAdapter.toJson(writer, value.groupId)

    writer.name("group_img")
    stringAdapter.toJson(writer, value.groupImg)

    writer.name("group_name")
    stringAdapter.toJson(writer, value.groupName)

    writer.name("sort")
    intAdapter.toJson(writer, value.sort)

    writer.endObject()
  }
}
