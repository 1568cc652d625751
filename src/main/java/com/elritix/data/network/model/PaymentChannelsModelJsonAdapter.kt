/*
 * Parses and writes PaymentChannelsModel for Moshi, handing each element of the "data" array to
 * the PaymentChannelModel adapter Moshi resolves for the list type. Presence of the two keys is
 * tracked in a bit mask. When one is missing, the reflective defaults constructor cached in
 * constructorRef supplies the declared empty list or false.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Moshi adapter for PaymentChannelsModel.
 */
@Suppress("unused")
class PaymentChannelsModelJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : JsonAdapter<com.elritix.data.network.model.PaymentChannelsModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "is_review")
    private val listOfPaymentChannelModelAdapter: JsonAdapter<List<com.elritix.data.network.model.PaymentChannelModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, com.elritix.data.network.model.PaymentChannelModel::class.java),
            emptySet(),
            "channels"
        )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "isReview"
    )

    override fun fromJson(reader: JsonReader): com.elritix.data.network.model.PaymentChannelsModel {
        var channels: List<com.elritix.data.network.model.PaymentChannelModel>? = null
        // This false is only a placeholder when is_review is absent; the set mask bit makes the
        // constructor apply the declared default, which is also false.
        var isReview: Boolean? = false
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    channels = listOfPaymentChannelModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channels", "data", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    isReview = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isReview", "is_review", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped together with their whole value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -4 means bits 0 and 1 were both cleared. With only "data" present the mask is -2, and
        // for an empty object it stays -1; in both cases the defaults constructor runs, giving
        // isReview false and, for the empty object, an empty channels list.
        return if (mask == -4) {
            com.elritix.data.network.model.PaymentChannelsModel(channels!!, isReview!!)
        } else {
            // Defaults constructor is looked up once and cached
            (constructorRef ?: com.elritix.data.network.model.PaymentChannelsModel::class.java
                .getDeclaredConstructor(
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                )
                .also { constructorRef = it })
                .newInstance(channels, isReview, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: com.elritix.data.network.model.PaymentChannelsModel?) {
        // A null model is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfPaymentChannelModelAdapter.toJson(writer, value.channels)
        writer.name("is_review")
        booleanAdapter.toJson(writer, value.isReview)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentChannelsModel)"

    /**
     * Cached after the first lookup; volatile so a constructor stored by one thread is seen by
     * others.
     */
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<com.elritix.data.network.model.PaymentChannelsModel>? = null
}
