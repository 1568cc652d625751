/*
 * A Moshi adapter that reads and writes AdRewardModel under eight JSON keys. fromJson fills locals
 * and clears one mask bit for each key it sees. It then builds the model directly when all keys
 * appeared, or through a cached default-argument constructor otherwise. toJson writes every
 * property back under the same keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class AdRewardModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdRewardModel>() {
  /**
   * Index n in this list is the bit n cleared in mask, so the when branches and the 0xffffff00
   * check depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "desc", "reward",
      "props_reward", "msg", "is_update_version", "advertis_page", "show_book_num")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "desc")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isUpdate")

  /**
   * Holds the constructor found by reflection after its first use. Volatile makes a stored value
   * visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<AdRewardModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AdRewardModel)"

  override fun fromJson(reader: JsonReader): AdRewardModel {
    // These are placeholders only. The 0 fills the primitive slot for code, but when the key is
    // absent its bit stays set and the constructor supplies the class default of -1 instead.
    var code: Int? = 0
    var desc: String? = null
    var reward: Int? = 0
    var propsReward: Int? = 0
    var msg: String? = null
    var isUpdate: Boolean? = false
    var page: String? = null
    var showBookNum: Int? = 0
    // Starts with every bit set; reading key index n clears bit n.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a known key throws through unexpectedNull rather than falling back to
          // the default. Only a missing key gets the default.
          code = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("code", "code", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          desc = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("desc", "desc", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          reward = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("reward", "reward", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          propsReward = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("props_reward", "props_reward", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          msg = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("msg", "msg", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          isUpdate = booleanAdapter.fromJson(reader) ?:
              throw unexpectedNull("isUpdate", "is_update_version", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          page = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("page", "advertis_page", reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          showBookNum = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("showBookNum", "show_book_num", reader)
          mask = mask and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // Reading all eight keys clears bits 0 to 7, leaving 0xffffff00. For example, {"reward":5}
    // clears only bit 2, giving mask 0xfffffffb, so the constructor path yields reward 5, code -1,
    // empty strings, false and 0.
    return if (mask == 0xffffff00.toInt()) {
      AdRewardModel(
          code = code as Int,
          desc = desc as String,
          reward = reward as Int,
          propsReward = propsReward as Int,
          msg = msg as String,
          isUpdateVersion = isUpdate as Boolean,
          advertisPage = page as String,
          showBookNum = showBookNum as Int
      )
    } else {
      @Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
      var localConstructor: Constructor<AdRewardModel>? = constructorRef
      if (localConstructor == null) {
        // The signature is the eight property types, then an int mask, then the marker class. This
        // matches Kotlin's synthetic default-argument constructor of AdRewardModel, so any change
        // to that constructor must be mirrored here.
        localConstructor = AdRewardModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The trailing null fills the marker parameter.
      localConstructor.newInstance(
          code,
          desc,
          reward,          propsReward,          msg,          isUpdate,          page,          showBookNum,          mask,          null      )
    }
  }

  /**
   * A null value throws; wrap the adapter with nullSafe() to emit JSON null. Each property is
   * always written, so defaults appear explicitly in the output.
   */
  override fun toJson(writer: JsonWriter, value: AdRewardModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("desc")
    stringAdapter.toJson(writer, value.desc)
    writer.name("reward")
    intAdapter.toJson(writer, value.reward)
    writer.name("props_reward")
    intAdapter.toJson(writer, value.propsReward)
    writer.name("msg")
    stringAdapter.toJson(writer, value.msg)
    writer.name("is_update_version")
    booleanAdapter.toJson(writer, value.isUpdateVersion)
    writer.name("advertis_page")
    stringAdapter.toJson(writer, value.advertisPage)
    writer.name("show_book_num")
    intAdapter.toJson(writer, value.showBookNum)
    writer.endObject()
  }
}
