/*
 * Converts PurchaseWithBannerModel to and from a JSON object with "data" and "banner" keys.
 * fromJson reads the keys in any order, records which ones appeared in a bitmask, and then builds
 * the object. It uses the primary constructor when both keys appeared, and otherwise Kotlin's
 * default-arguments constructor so that absent keys take their declared defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PurchaseWithBannerModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PurchaseWithBannerModel>() {
  /**
   * selectName returns 0 for "data", 1 for "banner" and -1 for any other key, and the when
   * branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "banner")

  private val listOfPurchaseProductModelAdapter: JsonAdapter<List<PurchaseProductModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PurchaseProductModel::class.java), emptySet(), "data")

  private val nullableLinkBannerModelAdapter: JsonAdapter<LinkBannerModel?> =
      moshi.adapter(LinkBannerModel::class.java, emptySet(), "banner")

  /**
   * The reflective constructor is looked up only after the first partial object and then reused.
   */
  @Volatile
  private var constructorRef: Constructor<PurchaseWithBannerModel>? = null

  override fun fromJson(reader: JsonReader): PurchaseWithBannerModel {
    var data: List<PurchaseProductModel>? = null
    var banner: LinkBannerModel? = null
    // Every bit starts set, and reading a key clears its bit (bit 0 for data, bit 1 for banner),
    // so any bit still set marks an absent key.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for data throws instead of falling back to the empty list, and a
        // repeated key keeps its last value.
        0 -> {
          // data
          data = listOfPurchaseProductModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("data_", "data", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // banner
          banner = nullableLinkBannerModelAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys were seen, and the cast holds because bit 0 is cleared only after data is given a
    // non-null value.
    if (mask0 == 3.inv()) {
      return PurchaseWithBannerModel(
        data = data as List<PurchaseProductModel>,
        banner = banner
      )
    } else {
      // Example: {"banner": {}} clears only bit 1, leaving mask0 at 2.inv(), so the constructor
      // replaces the null data with emptyList().
      val localConstructor: Constructor<PurchaseWithBannerModel> = this.constructorRef ?:
          PurchaseWithBannerModel::class.java.getDeclaredConstructor(List::class.java,
          LinkBannerModel::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        data,
        banner,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PurchaseWithBannerModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfPurchaseProductModelAdapter.toJson(writer, value_.data)
    writer.name("banner")
    nullableLinkBannerModelAdapter.toJson(writer, value_.banner)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("PurchaseWithBannerModel").append(')') }
}
