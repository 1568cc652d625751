/*
 * Converts RewardDetailModel to and from a JSON object with seven keys, using Moshi. Reading walks
 * the object once: selectName maps each key to its index in the options list, the matching branch
 * decodes the value with the int, long or string delegate, and it clears the bit at that index.
 * After the object closes, the mask decides the constructor. If every key was seen, the plain
 * constructor runs; otherwise a cached reflective default-argument constructor fills in the
 * missing values. Writing outputs all seven keys in list order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.unexpectedNull
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class RewardDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<RewardDetailModel>() {
    /**
     * The position of each key here is both the when branch and the bit number, from 1 for id up
     * to 64 for prize_desc, so the three must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "cost_time",
        "cost_coin",
        "cost_premium",
        "book_id",
        "book_name",
        "prize_desc"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "costTime")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bookName")

    /**
     * Looked up once by reflection and reused; a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RewardDetailModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RewardDetailModel)"

    override fun fromJson(reader: JsonReader): RewardDetailModel {
        var id: Int? = 0
        var costTime: Long? = 0L
        var costCoin: Int? = 0
        var costPremium: Int? = 0
        var bookId: Int? = 0
        var bookName: String? = null
        var prizeDesc: String? = null
        // Each bit that is cleared marks a property read from the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the list, such as extra server fields, are skipped together
                    // with their values and change nothing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Every field rejects an explicit JSON null with the exception from
                    // unexpectedNull; a duplicate key keeps the last value.
                    id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // cost_time alone uses the long delegate, matching its Long property.
                    costTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("costTime", "cost_time", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    costCoin = intAdapter.fromJson(reader) ?: throw unexpectedNull("costCoin", "cost_coin", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    costPremium = intAdapter.fromJson(reader) ?: throw unexpectedNull("costPremium", "cost_premium", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw unexpectedNull("bookId", "book_id", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("bookName", "book_name", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    prizeDesc = stringAdapter.fromJson(reader) ?: throw unexpectedNull("prizeDesc", "prize_desc", reader)
                    mask = mask and 64.inv()
                }
            }
        }
        reader.endObject()
        // All properties present: no defaults are needed
        return if (mask == 0xffffff80.toInt()) {
            // 0xffffff80 is -1 with bits 0 to 6 cleared, reached only when all seven keys were
            // read, so each variable holds a decoded non-null value and the casts hold.
            RewardDetailModel(
                id = id as Int,
                costTime = costTime as Long,
                costCoin = costCoin as Int,
                costPremium = costPremium as Int,
                bookId = bookId as Int,
                bookName = bookName as String,
                prizeDesc = prizeDesc as String
            )
        } else {
            // Missing properties: the synthetic constructor fills in their defaults
            val localConstructor: Constructor<RewardDetailModel> =
                this.constructorRef ?: RewardDetailModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also { this.constructorRef = it }
            // For example, JSON with only id and book_name gives mask -1 and not 1 and not 32,
            // 0xffffffde. Bits 1 to 4 and 6 stay set, so costTime, costCoin, costPremium, bookId
            // and prizeDesc take their defaults 0, 0, 0, 0 and an empty string, and the values
            // passed for them are ignored. The final null fills the DefaultConstructorMarker
            // parameter.
            localConstructor.newInstance(
                id, costTime, costCoin, costPremium, bookId, bookName, prizeDesc, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RewardDetailModel?) {
        // Writing a null model throws instead of producing JSON null.
        val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("cost_time")
        longAdapter.toJson(writer, value_.costTime)
        writer.name("cost_coin")
        intAdapter.toJson(writer, value_.costCoin)
        writer.name("cost_premium")
        intAdapter.toJson(writer, value_.costPremium)
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value_.bookName)
        writer.name("prize_desc")
        stringAdapter.toJson(writer, value_.prizeDesc)
        writer.endObject()
    }
}
