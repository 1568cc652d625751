/*
 * Converts DiscountInfoModel to and from a JSON object of five keys, delegating each value to an
 * Int, String or Long adapter from Moshi. fromJson reads keys in any order and records the keys it
 * has seen in a bit mask. It then calls the plain constructor when all five appeared, and
 * otherwise a cached reflective constructor that applies the declared defaults. toJson writes all
 * five keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DiscountInfoModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DiscountInfoModel>() {
    /**
     * selectName returns the index in this list, so the order must match the when branches and
     * their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("discount", "is_bought",
        "is_expiry", "desc", "expiry_time")

    /**
     * This one adapter serves discount, is_bought and is_expiry.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "discount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "desc")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "expiryTime")

    /**
     * Holds the reflective constructor after the first partial read, and is volatile so other
     * threads see it.
     */
    @Volatile
    private var constructorRef: Constructor<DiscountInfoModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DiscountInfoModel)"

    override fun fromJson(reader: JsonReader): DiscountInfoModel {
        // These initial values are placeholders only; an absent key's value comes from the model's
        // declared default.
        var discount: Int? = 0
        var bought: Int? = 0
        var expiry: Int? = 0
        var desc: String? = null
        var expiryTime: Long? = 0L
        // Bits 0 to 4 stand for discount, is_bought, is_expiry, desc and expiry_time, and each is
        // cleared when its key is read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws instead of counting as absent, and a repeated key
                    // simply overwrites the earlier value.
                    discount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount",
                        "discount", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    bought = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bought",
                        "is_bought", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    expiry = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiry",
                        "is_expiry", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                        "desc", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    expiryTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiryTime",
                        "expiry_time", reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped to reach the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffffe0 is -1 with bits 0 to 4 cleared, meaning all five keys appeared. Example: a
        // body with only discount and desc gives a mask of 0xfffffff6, so the else branch runs and
        // bought, expiry and expiryTime take their default of 0.
        return if (mask == 0xffffffe0.toInt()) {
            DiscountInfoModel(
                discount = discount as Int,
                bought = bought as Int,
                expiry = expiry as Int,
                desc = desc as String,
                expiryTime = expiryTime as Long
            )
        } else {
            // The signature is the five properties followed by an int mask and Moshi's
            // DefaultConstructorMarker, matching Kotlin's constructor for default arguments.
            val localConstructor: Constructor<DiscountInfoModel> = this.constructorRef ?:
            DiscountInfoModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set mask bits make the constructor ignore the passed placeholders, and the trailing
            // null fills the marker slot.
            localConstructor.newInstance(
                discount,
                bought,
                expiry,
                desc,
                expiryTime,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws, and callers needing nulls must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: DiscountInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All five keys are written on every call, including values equal to their defaults.
        writer.beginObject()
        writer.name("discount")
        intAdapter.toJson(writer, value.discount)
        writer.name("is_bought")
        intAdapter.toJson(writer, value.bought)
        writer.name("is_expiry")
        intAdapter.toJson(writer, value.expiry)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value.expiryTime)
        writer.endObject()
    }
}
