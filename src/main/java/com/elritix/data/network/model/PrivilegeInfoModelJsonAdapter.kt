/*
 * Converts between JSON objects and PrivilegeInfoModel using Moshi. fromJson matches each key
 * against a fixed options table and hands the value to a child adapter for that type, taken from
 * the Moshi instance when the adapter is built. It rejects JSON nulls and records in a bitmask
 * which of the seven properties were read. When all seven arrive it calls the ordinary
 * constructor; otherwise it calls the Kotlin default-argument constructor, found by reflection and
 * cached in constructorRef. toJson writes all seven keys back in the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrivilegeInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrivilegeInfoModel>() {
    /**
     * The index selectName returns for a key is its position in this list, and each index picks
     * both a branch in fromJson and a bit in the mask, so reordering these names would pair keys
     * with the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "first_buy",
        "first_buy_status",
        "member_privilege",
        "premium_book",
        "premium_book_h5",
        "dedicated_premium",
        "month_dedicated_premium"
    )

    private val listOfFirstBuyModelAdapter: JsonAdapter<List<FirstBuyModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FirstBuyModel::class.java
            ), emptySet(), "firstBuy"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "firstBuyStatus")

    private val listOfMemberPrivilegeModelAdapter: JsonAdapter<List<MemberPrivilegeModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, MemberPrivilegeModel::class.java
            ), emptySet(), "memberPrivilege"
        )

    private val listOfPremiumBookModelAdapter: JsonAdapter<List<PremiumBookModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, PremiumBookModel::class.java
            ), emptySet(), "premiumBook"
        )

    /**
     * One String adapter serves premium_book_h5, dedicated_premium and month_dedicated_premium.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "premiumBookH5")

    /**
     * Reflective handle to the default-argument constructor, looked up on first need and reused
     * afterwards; it is volatile so a value set by one thread is seen by others, and two threads
     * racing on the first lookup only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PrivilegeInfoModel>? = null

    override fun fromJson(reader: JsonReader): PrivilegeInfoModel {
        var firstBuy: List<FirstBuyModel>? = null
        // Unlike the other locals this starts at 0 rather than null, because it goes into a
        // primitive int slot of the reflective constructor when first_buy_status is absent, and
        // reflection cannot pass null there; the still-set mask bit makes the constructor use its
        // default instead.
        var firstBuyStatus: Int? = 0
        var memberPrivilege: List<MemberPrivilegeModel>? = null
        var premiumBook: List<PremiumBookModel>? = null
        var premiumBookH5: String? = null
        var dedicatedPremium: String? = null
        var monthDedicatedPremium: String? = null
        // A set bit marks a parameter that was not read and keeps its default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped along with their values, so unknown fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails at once with both the Kotlin and JSON names, while an
                    // absent key is left to the default; a repeated key overwrites the earlier
                    // value.
                    firstBuy = listOfFirstBuyModelAdapter.fromJson(reader)
                    if (firstBuy == null) {
                        throw Util.unexpectedNull(
                            "firstBuy", "first_buy", reader
                        )
                    }
                    // Clearing bit 0 marks firstBuy as supplied; each later branch clears the next
                    // bit, 1 through 6, in options order.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    firstBuyStatus = intAdapter.fromJson(reader)
                    if (firstBuyStatus == null) {
                        throw Util.unexpectedNull(
                            "firstBuyStatus", "first_buy_status", reader
                        )
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    memberPrivilege = listOfMemberPrivilegeModelAdapter.fromJson(reader)
                    if (memberPrivilege == null) {
                        throw Util.unexpectedNull(
                            "memberPrivilege", "member_privilege", reader
                        )
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    premiumBook = listOfPremiumBookModelAdapter.fromJson(reader)
                    if (premiumBook == null) {
                        throw Util.unexpectedNull(
                            "premiumBook", "premium_book", reader
                        )
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    premiumBookH5 = stringAdapter.fromJson(reader)
                    if (premiumBookH5 == null) {
                        throw Util.unexpectedNull(
                            "premiumBookH5", "premium_book_h5", reader
                        )
                    }
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    dedicatedPremium = stringAdapter.fromJson(reader)
                    if (dedicatedPremium == null) {
                        throw Util.unexpectedNull(
                            "dedicatedPremium", "dedicated_premium", reader
                        )
                    }
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    monthDedicatedPremium = stringAdapter.fromJson(reader)
                    if (monthDedicatedPremium == null) {
                        throw Util.unexpectedNull(
                            "monthDedicatedPremium", "month_dedicated_premium", reader
                        )
                    }
                    mask = mask and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 means bits 0 to 6 are all clear, so every property was read and the plain
        // constructor applies; the casts cannot fail because each branch already rejected null.
        return if (mask == 0xffffff80.toInt()) {
            PrivilegeInfoModel(
                firstBuy = firstBuy as List<FirstBuyModel>,
                firstBuyStatus = firstBuyStatus!!,
                memberPrivilege = memberPrivilege as List<MemberPrivilegeModel>,
                premiumBook = premiumBook as List<PremiumBookModel>,
                premiumBookH5 = premiumBookH5 as String,
                dedicatedPremium = dedicatedPremium as String,
                monthDedicatedPremium = monthDedicatedPremium as String
            )
        } else {
            // Example: if only first_buy and first_buy_status were read, mask is 0xfffffffc, so
            // set bits 2 to 6 tell this constructor to use the class defaults for the other five
            // parameters and ignore their null placeholders; the trailing null fills the marker
            // parameter.
            val localConstructor: Constructor<PrivilegeInfoModel> =
                this.constructorRef ?: PrivilegeInfoModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    List::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                firstBuy,
                firstBuyStatus,
                memberPrivilege,
                premiumBook,
                premiumBookH5,
                dedicatedPremium,
                monthDedicatedPremium,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PrivilegeInfoModel?) {
        // A null model is refused instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including ones equal to their defaults, so reading the output
        // back with fromJson clears all seven bits and takes the plain-constructor path.
        writer.beginObject()
        writer.name("first_buy")
        listOfFirstBuyModelAdapter.toJson(writer, value_.firstBuy)
        writer.name("first_buy_status")
        intAdapter.toJson(writer, value_.firstBuyStatus)
        writer.name("member_privilege")
        listOfMemberPrivilegeModelAdapter.toJson(writer, value_.memberPrivilege)
        writer.name("premium_book")
        listOfPremiumBookModelAdapter.toJson(writer, value_.premiumBook)
        writer.name("premium_book_h5")
        stringAdapter.toJson(writer, value_.premiumBookH5)
        writer.name("dedicated_premium")
        stringAdapter.toJson(writer, value_.dedicatedPremium)
        writer.name("month_dedicated_premium")
        stringAdapter.toJson(writer, value_.monthDedicatedPremium)
        writer.endObject()
    }

    /**
     * Label shown when the adapter itself is printed.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(PrivilegeInfoModel)"
}
