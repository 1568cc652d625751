/*
 * Reads and writes PaymentChannelsPayListModel for Moshi. Each JSON array is handed to a list
 * adapter Moshi builds for its element type, while is_review uses the Boolean adapter. fromJson
 * records in a bit mask which of the three keys appeared. If any is missing, it builds the object
 * through the Kotlin defaults constructor, looked up by reflection and cached, so absent lists
 * become empty and an absent is_review becomes false.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Moshi adapter for PaymentChannelsPayListModel.
 */
@Suppress("unused")
class PaymentChannelsPayListModelJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : JsonAdapter<com.elritix.data.network.model.PaymentChannelsPayListModel>() {

    /**
     * Option indices 0, 1 and 2 line up with the when branches and with mask bits 1, 2 and 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "channel_list", "charge_list", "is_review"
    )
    private val listOfPaymentChannelModelAdapter: JsonAdapter<List<com.elritix.data.network.model.PaymentChannelModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, com.elritix.data.network.model.PaymentChannelModel::class.java),
            emptySet(),
            "channels"
        )
    /**
     * Elements of charge_list are parsed by whatever adapter Moshi provides for
     * PurchaseProductModel.
     */
    private val listOfPurchaseProductModelAdapter: JsonAdapter<List<com.elritix.data.network.model.PurchaseProductModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, com.elritix.data.network.model.PurchaseProductModel::class.java),
            emptySet(),
            "products"
        )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "isReview"
    )

    override fun fromJson(reader: JsonReader): com.elritix.data.network.model.PaymentChannelsPayListModel {
        var channels: List<com.elritix.data.network.model.PaymentChannelModel>? = null
        var products: List<com.elritix.data.network.model.PurchaseProductModel>? = null
        var isReview: Boolean? = false

        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    channels = listOfPaymentChannelModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channels", "channel_list", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    products = listOfPurchaseProductModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("products", "charge_list", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    isReview = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isReview", "is_review", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -8 is -1 with bits 1, 2 and 4 cleared, so all three keys were read. If channel_list is
        // missing but the other two are present, the mask is -7. The defaults constructor then
        // substitutes an empty channels list and keeps the parsed products and flag.
        return if (mask == -8) {
            com.elritix.data.network.model.PaymentChannelsPayListModel(
                channels = channels!!,
                products = products!!,
                isReview = isReview!!
            )
        } else {
            // Defaults constructor is looked up once and cached
            (constructorRef ?: com.elritix.data.network.model.PaymentChannelsPayListModel::class.java
                .getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                )
                .also { constructorRef = it })
                .newInstance(channels, products, isReview, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: com.elritix.data.network.model.PaymentChannelsPayListModel?) {
        // Passing null throws; wrap the adapter with nullSafe to allow JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are always emitted, so a model built from defaults is written with empty
        // arrays and false rather than omitting them.
        writer.beginObject()
        writer.name("channel_list")
        listOfPaymentChannelModelAdapter.toJson(writer, value.channels)
        writer.name("charge_list")
        listOfPurchaseProductModelAdapter.toJson(writer, value.products)
        writer.name("is_review")
        booleanAdapter.toJson(writer, value.isReview)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentChannelsPayListModel)"

    /**
     * Stored by the first parse that lacks a key and reused by later ones.
     */
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<com.elritix.data.network.model.PaymentChannelsPayListModel>? = null
}
