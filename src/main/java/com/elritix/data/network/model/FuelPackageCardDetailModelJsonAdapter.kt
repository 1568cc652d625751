/*
 * Maps FuelPackageCardDetailModel to and from a JSON object with six snake_case keys. One shared
 * string adapter handles product_id, currency and type, and one int adapter handles price_value,
 * coin and premium. fromJson records each key it reads by clearing one bit of a mask, using bits 0
 * to 5 in key order. A fully populated object goes straight to the primary constructor. Otherwise
 * the reflected Kotlin defaults constructor, cached in constructorRef, fills each absent property
 * with its declared default, and toJson emits every key in the same fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [FuelPackageCardDetailModel].
 */
class FuelPackageCardDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<FuelPackageCardDetailModel>() {
    /**
     * This order defines the indices that selectName returns, and it must stay aligned with the
     * when branches and mask bits below.
     */
    private val options = JsonReader.Options.of(
        "product_id",
        "currency",
        "price_value",
        "coin",
        "premium",
        "type"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priceValue")
    @Volatile
    private var constructorRef: Constructor<FuelPackageCardDetailModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FuelPackageCardDetailModel)"

    override fun fromJson(reader: JsonReader): FuelPackageCardDetailModel {
        // null and 0 are slot fillers; a value reaches the model only if its key was read, and
        // otherwise the mask causes it to be replaced by the default.
        var productId: String? = null
        var currency: String? = null
        var priceValue: Int? = 0
        var coin: Int? = 0
        var premium: Int? = 0
        var type: String? = null
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and clearing the same bit twice leaves
            // the mask unchanged.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "productId", "product_id", reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currency", "currency", reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    priceValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "priceValue", "price_value", reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    coin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "coin", "coin", reader
                    )
                    mask = mask and 8.inv()
                }
                4 -> {
                    premium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "premium", "premium", reader
                    )
                    mask = mask and 16.inv()
                }
                5 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "type", reader
                    )
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with bits 0 to 5 cleared. A body lacking only "coin" leaves mask at -56 with
        // bit 3 still set, so coin gets its default of 0 through the else branch.
        return if (mask == -64) {
            FuelPackageCardDetailModel(
                productId as String,
                currency as String,
                priceValue!!,
                coin!!,
                premium!!,
                type as String
            )
        } else {
            val constructorRef = this.constructorRef
            // Parameter types mirror the primary constructor, followed by the int mask and the
            // marker class. A change to the model's parameters must be reflected here, or the
            // lookup fails with NoSuchMethodException.
            val localConstructor: Constructor<FuelPackageCardDetailModel> = constructorRef
                ?: FuelPackageCardDetailModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // Absent string fields arrive as null and absent ints as 0; the set mask bits make the
            // constructor discard them in favour of the defaults.
            localConstructor.newInstance(
                productId,
                currency,
                priceValue,
                coin,
                premium,
                type,
                mask,
                null
            )
        }
    }

    /**
     * All six keys are written even when values equal their defaults, so parsing the output takes
     * the primary-constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: FuelPackageCardDetailModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("price_value")
        intAdapter.toJson(writer, value_.priceValue)
        writer.name("coin")
        intAdapter.toJson(writer, value_.coin)
        writer.name("premium")
        intAdapter.toJson(writer, value_.premium)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
