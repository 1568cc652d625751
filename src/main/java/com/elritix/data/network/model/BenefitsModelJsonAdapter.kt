/*
 * Reads and writes the JSON object behind BenefitsModel: two lists of BenefitsListModel under
 * "welfare_list" and "once_welfare_list", and an optional "banner". fromJson records in a mask
 * which of the three keys appeared. If any key is missing, it builds the model through the
 * constructor that applies the defaults, which are empty lists and a null banner. toJson always
 * writes all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class BenefitsModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BenefitsModel>() {
     override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter("); append("BenefitsModel"); append(')') }
    private val options: JsonReader.Options =
        JsonReader.Options.of("welfare_list", "once_welfare_list", "banner")
     /**
      * Built for the parameterized type List<BenefitsListModel> so Moshi resolves the element
      * adapter; both list fields share this one instance.
      */
     private val listOfBenefitsListModelAdapter: JsonAdapter<List<BenefitsListModel>> =
        moshi.adapter<List<BenefitsListModel>>(Types.newParameterizedType(List::class.java,
        BenefitsListModel::class.java), emptySet(), "welfareList")
     /**
      * Nullable adapter: unlike the list fields, "banner": null is accepted and stored as null.
      */
     private val nullableLinkBannerModelAdapter: JsonAdapter<LinkBannerModel?> =
        moshi.adapter<LinkBannerModel?>(LinkBannerModel::class.java, emptySet(), "banner")
     @Volatile
    private var constructorRef: Constructor<BenefitsModel>? = null
     override fun fromJson(reader: JsonReader): BenefitsModel {
        var welfareList: List<BenefitsListModel>? = null
        var onceList: List<BenefitsListModel>? = null
        var banner: LinkBannerModel? = null
        // Bits 0, 1 and 2 track welfare_list, once_welfare_list and banner; each starts set and is
        // cleared when its key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    welfareList = listOfBenefitsListModelAdapter.fromJson(reader)
                        ?: throw unexpectedNull("welfareList", "welfare_list", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    onceList = listOfBenefitsListModelAdapter.fromJson(reader)
                        ?: throw unexpectedNull("onceList", "once_welfare_list", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // The bit is cleared even for null, which marks banner as supplied, so an
                    // explicit null is passed through instead of the default; here both come out
                    // null.
                    banner = nullableLinkBannerModelAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared. Example: {"welfare_list": []} clears
        // only bit 0, giving mask 0xfffffffe, so the else branch runs and onceList becomes an
        // empty list and banner null.
        if (mask == ((0xfffffff8).toInt())) {
            // Every parameter with a default was read, so the constructor can be called directly
            return BenefitsModel(
                welfareList = welfareList as List<BenefitsListModel>,
                onceList = onceList as List<BenefitsListModel>,
                banner = banner
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which will set the defaults as well.
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                constructorRef ?: BenefitsModel::class.java.getDeclaredConstructor(List::class.java, List::class.java, LinkBannerModel::class.java, Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Set bits in mask tell the constructor which arguments to replace with their
            // defaults; the trailing null fills the marker parameter.
            return localConstructor.newInstance(welfareList, onceList, banner, mask, null)
        }
    }
     override fun toJson(writer: JsonWriter, value_: BenefitsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("welfare_list")
        listOfBenefitsListModelAdapter.toJson(writer, value_.welfareList)
        writer.name("once_welfare_list")
        listOfBenefitsListModelAdapter.toJson(writer, value_.onceList)
        writer.name("banner")
        nullableLinkBannerModelAdapter.toJson(writer, value_.banner)
        writer.endObject()
    }
}
