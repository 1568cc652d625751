/*
 * Converts RewardItemModel to and from a JSON object keyed prize_id, desc, value, coin_name and
 * img, using Moshi. fromJson matches each key against the options list, decodes it with the int or
 * string delegate and clears the bit matching the key's index. The resulting mask picks between
 * the plain constructor, used when all five keys arrived, and a reflective default-argument
 * constructor kept in a volatile cache. toJson writes the five keys back in the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.unexpectedNull
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class RewardItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<RewardItemModel>() {
    /**
     * List index equals bit number: prize_id is bit 0 (1) and img is bit 4 (16); reordering keys
     * here requires changing the when branches and masks to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("prize_id", "desc", "value", "coin_name", "img")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "prize_id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    /**
     * Shared across calls and threads; concurrent first calls may each do the reflective lookup,
     * and either stored result works.
     */
    @Volatile
    private var constructorRef: Constructor<RewardItemModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RewardItemModel)"

    override fun fromJson(reader: JsonReader): RewardItemModel {
        var prizeId: Int? = 0
        var desc: String? = null
        var value: Int? = 0
        var coinName: String? = null
        var img: String? = null
        // Each bit that is cleared marks a property read from the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are skipped with their whole value; they clear no bit.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for any of the five fields throws the exception from
                    // unexpectedNull rather than falling back to the default; repeating a key
                    // keeps the last value.
                    prizeId =
                        intAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "prize_id",
                            "prize_id",
                            reader
                        )
                    mask = mask and 1.inv()
                }

                1 -> {
                    desc =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "desc",
                            "desc",
                            reader
                        )
                    mask = mask and 2.inv()
                }

                2 -> {
                    value =
                        intAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "value__",
                            "value",
                            reader
                        )
                    mask = mask and 4.inv()
                }

                3 -> {
                    coinName =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "coin_name",
                            "coin_name",
                            reader
                        )
                    mask = mask and 8.inv()
                }

                4 -> {
                    img =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("img", "img", reader)
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // All properties present: no defaults are needed
        return if (mask == 0xffffffe0.toInt()) {
            // 0xffffffe0 is -1 with the low five bits cleared, reached only after every key was
            // read, so all five variables are non-null and the casts hold.
            RewardItemModel(
                prizeId = prizeId as Int,
                desc = desc as String,
                value = value as Int,
                coinName = coinName as String,
                img = img as String
            )
        } else {
            // Missing properties: the synthetic constructor fills in their defaults
            val localConstructor: Constructor<RewardItemModel> =
                this.constructorRef ?: RewardItemModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also { this.constructorRef = it }
            // An empty object leaves mask at -1, every bit set, so the constructor ignores the
            // passed values and uses all defaults: prizeId 0, desc empty, value 0, coinName empty
            // and img empty. The null fills the DefaultConstructorMarker slot.
            localConstructor.newInstance(prizeId, desc, value, coinName, img, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: RewardItemModel?) {
        // A null model throws here instead of being written as JSON null.
        val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("prize_id")
        intAdapter.toJson(writer, value_.prizeId)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.name("coin_name")
        stringAdapter.toJson(writer, value_.coinName)
        writer.name("img")
        stringAdapter.toJson(writer, value_.img)
        writer.endObject()
    }
}
