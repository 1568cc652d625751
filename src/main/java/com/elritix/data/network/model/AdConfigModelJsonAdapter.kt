/*
 * Converts between JSON objects and AdConfigModel with Moshi. fromJson reads up to fifteen known
 * keys in any order through the shared string and int adapters and skips unknown keys. toJson
 * writes all fifteen back under the same keys. While reading, a bit mask records which keys
 * appeared. If every key appeared, the model's constructor is called directly; otherwise a Kotlin
 * default-argument constructor, found by reflection and cached in constructorRef, is given the
 * mask so that absent properties take their declared defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class AdConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdConfigModel>() {
  /**
   * The position of each key here is the index selectName returns, and that index is also the bit
   * cleared in mask. Reordering keys means renumbering both the when branches and the mask
   * constants.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("advertis_id", "platform",
      "advertis_page", "advertis_page_title", "advertis_desc", "reward", "show_num", "loop_time",
      "origin_show_num", "version_id", "id", "show_book_num", "reward_dedicated_premium",
      "advertis_type", "next_ad_interval_time")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "reward")

  /**
   * Caches the default-argument constructor between calls. Volatile makes a value stored by one
   * thread visible to others, and two threads that race only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AdConfigModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AdConfigModel)"

  /**
   * A JSON null for any known key throws the exception built by unexpectedNull, which names the
   * property and the key. If a key repeats, its last value wins.
   */
  override fun fromJson(reader: JsonReader): AdConfigModel {
    var advertisId: String? = null
    var platform: String? = null
    var page: String? = null
    var pageTitle: String? = null
    var desc: String? = null
    // The int slots start at 0 rather than null because the default-argument constructor takes
    // primitive ints, and every slot must hold a value even when its bit asks for the default. The
    // strings can stay null.
    var reward: Int? = 0
    var showNum: Int? = 0
    var interval: Int? = 0
    var totalNum: Int? = 0
    var versionId: Int? = 0
    var pageId: Int? = 0
    var showBookNum: Int? = 0
    var dedicatedPremium: Int? = 0
    var advertisType: Int? = 0
    var nextAdIntervalTime: Int? = 0
    // All bits start set, and reading key index n clears bit n. Any bit still set marks a property
    // that should take its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names and their whole values, nested objects included, are skipped, so extra
          // keys do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          advertisId = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("id", "advertis_id", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          platform = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("platform", "platform", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          page = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("page", "advertis_page", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          pageTitle = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("pageTitle", "advertis_page_title", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          desc = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("desc", "advertis_desc", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          reward = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("reward", "reward", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          showNum = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("showNum", "show_num", reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          interval = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("interval", "loop_time", reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          totalNum = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("totalNum", "origin_show_num", reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          versionId = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("versionId", "version_id", reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          // The JSON key id fills pageId, while the string under advertis_id fills the model's id
          // property.
          pageId = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("pageId", "id", reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          showBookNum = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("showBookNum", "show_book_num", reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          dedicatedPremium = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("dedicatedPremium", "reward_dedicated_premium", reader)
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          advertisType = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("advertisType", "advertis_type", reader)
          mask = mask and 0xffffdfff.toInt()
        }
        14 -> {
          nextAdIntervalTime = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("nextAdIntervalTime", "next_ad_interval_time", reader)
          mask = mask and 0xffffbfff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffff8000 means bits 0 to 14 are all cleared, so all fifteen keys were read. For example,
    // an object with only advertis_id and reward clears bits 0 and 5, giving 0xffffffde, and takes
    // the branch below.
    return if (mask == 0xffff8000.toInt()) {
      AdConfigModel(
          id = advertisId as String,
          platform = platform as String,
          page = page as String,
          pageTitle = pageTitle as String,
          desc = desc as String,
          reward = reward as Int,
          showNum = showNum as Int,
          interval = interval as Int,
          totalNum = totalNum as Int,
          versionId = versionId as Int,
          pageId = pageId as Int,
          showBookNum = showBookNum as Int,
          dedicatedPremium = dedicatedPremium as Int,
          advertisType = advertisType as Int,
          nextAdIntervalTime = nextAdIntervalTime as Int
      )
    } else {
      // This branch is reached when any key was missing. The constructor receives the mask and
      // substitutes the class defaults for every parameter whose bit is still set.
      @Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
      var localConstructor: Constructor<AdConfigModel>? = constructorRef
      if (localConstructor == null) {
        // The parameter list is the fifteen property types, then an int for the mask, then the
        // marker type. This matches Kotlin's synthetic default-argument constructor and must
        // change whenever AdConfigModel's constructor changes.
        localConstructor = AdConfigModel::class.java.getDeclaredConstructor(String::class.java, 
            String::class.java, String::class.java, String::class.java, String::class.java, 
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, 
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, 
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, 
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The arguments follow constructor order, and the final null fills the marker slot.
      // Placeholder values for missing keys are ignored because their bits are set.
      localConstructor.newInstance(
          advertisId,
          platform,
          page,
          pageTitle,
          desc,
          reward,          showNum,          interval,          totalNum,          versionId,          pageId,          showBookNum,          dedicatedPremium,          advertisType,          nextAdIntervalTime,          mask,          null      )
    }
  }

  /**
   * A null value throws instead of writing JSON null, so callers that need null output wrap the
   * adapter with nullSafe(). Every property is written, defaults included.
   */
  override fun toJson(writer: JsonWriter, value: AdConfigModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("advertis_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("platform")
    stringAdapter.toJson(writer, value.platform)
    writer.name("advertis_page")
    stringAdapter.toJson(writer, value.page)
    writer.name("advertis_page_title")
    stringAdapter.toJson(writer, value.pageTitle)
    writer.name("advertis_desc")
    stringAdapter.toJson(writer, value.desc)
    writer.name("reward")
    intAdapter.toJson(writer, value.reward)
    writer.name("show_num")
    intAdapter.toJson(writer, value.showNum)
    writer.name("loop_time")
    intAdapter.toJson(writer, value.interval)
    writer.name("origin_show_num")
    intAdapter.toJson(writer, value.totalNum)
    writer.name("version_id")
    intAdapter.toJson(writer, value.versionId)
    writer.name("id")
    intAdapter.toJson(writer, value.pageId)
    writer.name("show_book_num")
    intAdapter.toJson(writer, value.showBookNum)
    writer.name("reward_dedicated_premium")
    intAdapter.toJson(writer, value.dedicatedPremium)
    writer.name("advertis_type")
    intAdapter.toJson(writer, value.advertisType)
    writer.name("next_ad_interval_time")
    intAdapter.toJson(writer, value.nextAdIntervalTime)
    writer.endObject()
  }
}
