/*
 * Converts between JSON objects and DialogRecommendModel for Moshi, delegating each member to a
 * child adapter that it obtains once from the supplied Moshi instance. Reading matches keys
 * against a fixed options table and records each key it sees by clearing one bit of a mask. The
 * model is then built through its primary constructor when all ten keys appeared, or through a
 * cached reflective constructor that fills in defaults for the missing ones. Writing emits all ten
 * keys in one fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DialogRecommendModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DialogRecommendModel>() {
    /**
     * Positions in this table are the indices that selectName returns, so case N in fromJson and
     * bit N of the mask both belong to the Nth name here; reordering or inserting a name shifts
     * all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "result", "banner", "tj", "event", "first_open", "open", "upgrade_success", "is_first",
        "sign_tips", "prize_list"
    )
    
    private val nullablePaymentMessageModelAdapter:
            JsonAdapter<PaymentMessageModel?> =
        moshi.adapter(
            PaymentMessageModel::class.java,
            emptySet(), "result")
    
    private val nullableDialogRecommendBannerModelAdapter:
            JsonAdapter<DialogRecommendBannerModel?> =
        moshi.adapter(
            DialogRecommendBannerModel::class.java, emptySet(),
            "banner")
    
    /**
     * Handles the "tj" key; the string passed here is only the property label given to Moshi, not
     * the JSON name.
     */
    private val nullableStoreRecommendModelAdapter:
            JsonAdapter<StoreRecommendModel?> =
        moshi.adapter(
            StoreRecommendModel::class.java,
            emptySet(), "recommends")
    
    private val nullableDialogEventListModelAdapter:
            JsonAdapter<DialogEventListModel?> =
        moshi.adapter(
            DialogEventListModel::class.java,
            emptySet(), "event")
    
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(),
            "firstOpenTips")
    
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isFirstOpen")
    
    private val listOfPrizeItemModelAdapter:
            JsonAdapter<List<PrizeItemModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PrizeItemModel::class.java
            ), emptySet(), "prizeList")
    
    @Volatile
    private var constructorRef:
            Constructor<DialogRecommendModel>? = null
    
    override fun fromJson(reader: JsonReader): DialogRecommendModel? {
        // Starts with all 32 bits set, and each recognised key clears its own bit, so after the
        // loop the low ten bits are still set for exactly the keys that never appeared.
        var mask = -1
        var result: PaymentMessageModel? = null
        var banner: DialogRecommendBannerModel? = null
        var recommends: StoreRecommendModel? = null
        var event: DialogEventListModel? = null
        var firstOpenTips: String? = null
        var openTips: String? = null
        var upgradeSuccessTips: String? = null
        // Starts as false rather than null; if "is_first" is missing, bit 7 stays set and the
        // constructor uses its own default instead of this value.
        var isFirstOpen: Boolean? = false
        var signTips: String? = null
        var prizeList: List<PrizeItemModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value of an unknown key are consumed, so the reader
                    // ends up on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                
                0 -> {
                    // Nullable member: an explicit JSON null is stored as null but still counts as
                    // present, so it clears bit 0 (0xfffffffe).
                    result = nullablePaymentMessageModelAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                
                1 -> {
                    banner = nullableDialogRecommendBannerModelAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                
                2 -> {
                    recommends = nullableStoreRecommendModelAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                
                3 -> {
                    event = nullableDialogEventListModelAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                
                4 -> {
                    // Non-null member: an explicit JSON null stops parsing with an error naming
                    // both the property and the JSON key, instead of falling back to the default.
                    firstOpenTips = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "firstOpenTips", "first_open", reader
                        )
                    
                    mask = mask and 0xffffffef.toInt()
                }
                
                5 -> {
                    openTips = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "openTips", "open", reader
                        )
                    
                    mask = mask and 0xffffffdf.toInt()
                }
                
                6 -> {
                    upgradeSuccessTips = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "upgradeSuccessTips", "upgrade_success", reader
                        )
                    
                    mask = mask and 0xffffffbf.toInt()
                }
                
                7 -> {
                    isFirstOpen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isFirstOpen", "is_first", reader
                    )
                    
                    mask = mask and 0xffffff7f.toInt()
                }
                
                8 -> {
                    signTips = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "signTips", "sign_tips", reader
                    )
                    
                    mask = mask and 0xfffffeff.toInt()
                }
                
                9 -> {
                    prizeList = listOfPrizeItemModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "prizeList", "prize_list", reader
                        )
                    
                    mask = mask and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is the starting mask with bits 0–9 cleared, meaning every key was read. For
        // example, a payload with only "result" and "banner" leaves the mask at 0xfffffffc, which
        // does not match, so the reflective path runs with bits 2–9 still set.
        return if (mask == 0xfffffc00.toInt()) {
            // In this branch each non-null variable was assigned through a path that throws on
            // null, so none of the casts or the !! can meet a null.
            @Suppress("UNCHECKED_CAST")
            DialogRecommendModel(
                result = result,
                banner = banner,
                tj = recommends,
                event = event,
                firstOpenTips = firstOpenTips as String,
                openTips = openTips as String,
                upgradeSuccessTips = upgradeSuccessTips as String,
                isFirst = isFirstOpen!!,
                signTips = signTips as String,
                prizeList = prizeList as List<PrizeItemModel>
            )
        } else {
            // Kotlin's defaults constructor takes the ten properties plus an Int bitmask and a
            // trailing DefaultConstructorMarker, so this type list must match that signature
            // exactly or getDeclaredConstructor throws.
            val localConstructor: Constructor<DialogRecommendModel> =
                this.constructorRef ?: DialogRecommendModel::class.java.getDeclaredConstructor(
                    PaymentMessageModel::class.java,
                    DialogRecommendBannerModel::class.java,
                    StoreRecommendModel::class.java,
                    DialogEventListModel::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            
            // Each set bit in mask makes the constructor replace the matching argument with its
            // declared default, so the placeholder values passed for missing keys are ignored; the
            // final null fills the marker slot.
            localConstructor.newInstance(
                result,
                banner,
                recommends,
                event,
                firstOpenTips,
                openTips,
                upgradeSuccessTips,
                isFirstOpen,
                signTips,
                prizeList,
                mask,
                null
            )
        }
    }
    
    override fun toJson(writer: JsonWriter, value: DialogRecommendModel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to " +
                        "write nullable values.")
        }
        // The property tj is written under the key "tj", which is the name fromJson matches at
        // index 2, so written output uses the same key set the reader expects.
        writer.beginObject()
        writer.name("result")
        nullablePaymentMessageModelAdapter.toJson(writer, value.result)
        writer.name("banner")
        nullableDialogRecommendBannerModelAdapter.toJson(writer, value.banner)
        writer.name("tj")
        nullableStoreRecommendModelAdapter.toJson(writer, value.tj)
        writer.name("event")
        nullableDialogEventListModelAdapter.toJson(writer, value.event)
        writer.name("first_open")
        stringAdapter.toJson(writer, value.firstOpenTips)
        writer.name("open")
        stringAdapter.toJson(writer, value.openTips)
        writer.name("upgrade_success")
        stringAdapter.toJson(writer, value.upgradeSuccessTips)
        writer.name("is_first")
        booleanAdapter.toJson(writer, value.isFirst)
        writer.name("sign_tips")
        stringAdapter.toJson(writer, value.signTips)
        writer.name("prize_list")
        listOfPrizeItemModelAdapter.toJson(writer, value.prizeList)
        writer.endObject()
    }
    
    /**
     * A fixed label that does not depend on the adapter's state; 38 is only the initial buffer
     * capacity.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DialogRecommendModel").append(')')
    }
}
