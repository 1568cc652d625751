/*
 * Converts BookSubscriptionModel to and from a JSON object with Moshi, mapping each of its
 * fourteen properties to a snake_case key. fromJson accepts keys in any order and records which
 * ones arrived in a bitmask. If every key was present, it calls the primary constructor. Otherwise
 * it calls the Kotlin synthetic defaults constructor, found by reflection and cached, so missing
 * keys take the constructor's default arguments. toJson always writes all fourteen keys and
 * rejects a null model.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookSubscriptionModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookSubscriptionModel>() {

    override fun toString(): String = "GeneratedJsonAdapter(${"BookSubscriptionModel"})"

    /**
     * The order of this list sets the index that selectName returns, so case 0 is chapter_ids and
     * case 13 is dedicated_premium; reordering it without renumbering the when branches in
     * fromJson would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "chapter_ids",
        "free_limit_time",
        "discount_time",
        "discount_relief",
        "whole_subscribe",
        "book_vip",
        "discount",
        "whole_original_price",
        "whole_price",
        "vip_whole_price",
        "user_vip_expiry",
        "coin",
        "premium",
        "dedicated_premium"
    )

    /**
     * Each delegate is resolved from Moshi once, when the adapter is built, and the trailing
     * string is the property name Moshi uses in its error messages; stringAdapter serves all five
     * String properties, intAdapter all five Int ones and longAdapter both Long ones.
     */
    private val intArrayAdapter: JsonAdapter<IntArray> =
        moshi.adapter(IntArray::class.java, emptySet(), "chapterIds")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "freeLimitTime")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "discountRelief")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "wholeSubscrpition")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bookVip")


    @Volatile
    private var constructorRef: Constructor<BookSubscriptionModel>? = null

    override fun fromJson(reader: JsonReader): BookSubscriptionModel {
        var chapterIds: IntArray? = null
        // Primitive-typed locals start at zero or false rather than null because the reflective
        // call below passes them to primitive parameters, which cannot take null; when a key is
        // absent its mask bit stays set and the constructor replaces this placeholder with the
        // default.
        var freeLimitTime: Long? = 0L
        var discountTime: Long? = 0L
        var discountRelief: String? = null
        var wholeSubscribe: Boolean? = false
        var bookVip: Int? = 0
        var discount: String? = null
        var originalPrice: String? = null
        var realPrice: String? = null
        var vipPrice: String? = null
        var vipExpiry: Int? = 0
        var coin: Int? = 0
        var premium: Int? = 0
        var dedicatedPremium: Int? = 0
        // Bit i stands for property i in options order; every bit starts set, and a bit still set
        // at the end tells the defaults constructor to use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for this key, or for any key below, throws the
                    // Util.unexpectedNull exception, which names both the property and the JSON
                    // key; only an absent key falls back to a default.
                    chapterIds = intArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "chapterIds", "chapter_ids", reader
                    )
                    // Clears bit 0; every later case n clears bit n, e.g. case 5 clears 0x20
                    // through 0xffffffdf, and a repeated key overwrites the value while the bit
                    // stays cleared.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    freeLimitTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "freeLimitTime", "free_limit_time", reader
                    )
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    discountTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "discountTime", "discount_time", reader
                    )
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    discountRelief = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("discountRelief", "discount_relief", reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    wholeSubscribe = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "wholeSubscrpition", "whole_subscribe", reader
                        )
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    bookVip = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookVip", "book_vip", reader
                    )
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    discount = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("discount", "discount", reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    originalPrice = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("originalPrice", "whole_original_price", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    realPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "realPrice", "whole_price", reader
                    )
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    vipPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vipPrice", "vip_whole_price", reader
                    )
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    vipExpiry = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "vipExpiry", "user_vip_expiry", reader
                        )
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    coin = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("coin", "coin", reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    premium = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("premium", "premium", reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    dedicatedPremium = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dedicatedPremium", "dedicated_premium", reader)
                    mask = mask and 0xffffdfff.toInt()
                }

                -1 -> {
                    // selectName does not consume a name it cannot match, so both the name and its
                    // value are skipped to leave the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffc000 is -1 with bits 0 to 13 cleared, meaning every key was read, so each local
        // holds a non-null value and the !! assertions hold.
        if (mask == 0xffffc000.toInt()) {
            return BookSubscriptionModel(
                chapterIds!!,
                freeLimitTime!!,
                discountTime!!,
                discountRelief!!,
                wholeSubscribe!!,
                bookVip!!,
                discount!!,
                originalPrice!!,
                realPrice!!,
                vipPrice!!,
                vipExpiry!!,
                coin!!,
                premium!!,
                dedicatedPremium!!
            )
        } else {
            // The synthetic constructor takes the fourteen properties, then the mask as an Int,
            // then a marker parameter. E.g. if only chapter_ids and coin arrived, bits 0 and 11
            // are cleared and mask is 0xfffff7fe, so the other twelve parameters take their
            // defaults.
            val localConstructor = constructorRef ?: BookSubscriptionModel::class.java.getDeclaredConstructor(
                IntArray::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                chapterIds,
                freeLimitTime,
                discountTime,
                discountRelief,
                wholeSubscribe,
                bookVip,
                discount,
                originalPrice,
                realPrice,
                vipPrice,
                vipExpiry,
                coin,
                premium,
                dedicatedPremium,
                mask,
                null
            )
        }
    }

    /**
     * Keys are written with the same names and order as options, so this output read back through
     * fromJson clears all fourteen bits and takes the primary-constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: BookSubscriptionModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chapter_ids")
        intArrayAdapter.toJson(writer, value_.chapterIds)
        writer.name("free_limit_time")
        longAdapter.toJson(writer, value_.freeLimitTime)
        writer.name("discount_time")
        longAdapter.toJson(writer, value_.discountTime)
        writer.name("discount_relief")
        stringAdapter.toJson(writer, value_.discountRelief)
        writer.name("whole_subscribe")
        booleanAdapter.toJson(writer, value_.wholeSubscrpition)
        writer.name("book_vip")
        intAdapter.toJson(writer, value_.bookVip)
        writer.name("discount")
        stringAdapter.toJson(writer, value_.discount)
        writer.name("whole_original_price")
        stringAdapter.toJson(writer, value_.originalPrice)
        writer.name("whole_price")
        stringAdapter.toJson(writer, value_.realPrice)
        writer.name("vip_whole_price")
        stringAdapter.toJson(writer, value_.vipPrice)
        writer.name("user_vip_expiry")
        intAdapter.toJson(writer, value_.vipExpiry)
        writer.name("coin")
        intAdapter.toJson(writer, value_.coin)
        writer.name("premium")
        intAdapter.toJson(writer, value_.premium)
        writer.name("dedicated_premium")
        intAdapter.toJson(writer, value_.dedicatedPremium)
        writer.endObject()
    }

}
