/*
 * Reads and writes the JSON wrapper object whose "cards" array holds FuelPackageCardDetailModel
 * entries. The list adapter is obtained from Moshi for a parameterized list type and delegates
 * each element to the adapter Moshi supplies for the detail model. fromJson uses a one-bit mask to
 * track whether "cards" appeared. When it did not, fromJson constructs the model through the
 * cached Kotlin defaults constructor.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [FuelPackageCardModel].
 */
class FuelPackageCardModelJsonAdapter(moshi: Moshi) : JsonAdapter<FuelPackageCardModel>() {
    private val options = JsonReader.Options.of("cards")
    /**
     * MutableList::class.java is java.util.List, the same runtime type as Kotlin's List, so this
     * type matches the declared cards property.
     */
    private val listOfFuelPackageCardDetailModelAdapter: JsonAdapter<List<FuelPackageCardDetailModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                FuelPackageCardDetailModel::class.java
            ),
            emptySet(),
            "cards"
        )
    @Volatile
    private var constructorRef: Constructor<FuelPackageCardModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FuelPackageCardModel)"

    override fun fromJson(reader: JsonReader): FuelPackageCardModel {
        var cards: List<FuelPackageCardDetailModel>? = null
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for "cards" throws instead of yielding the empty default
                    // list; only a missing key gets the default.
                    cards = listOfFuelPackageCardDetailModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "cards",
                            "cards",
                            reader
                        )
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so cards holds a parsed list.
        return if (mask == -2) {
            FuelPackageCardModel(cards as List<FuelPackageCardDetailModel>)
        } else {
            val constructorRef = this.constructorRef
            val localConstructor: Constructor<FuelPackageCardModel> = constructorRef
                ?: FuelPackageCardModel::class.java.getDeclaredConstructor(
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // Reached only when "cards" was absent: cards is still null and bit 0 is set, so the
            // constructor substitutes listOf().
            localConstructor.newInstance(
                cards,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FuelPackageCardModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cards")
        listOfFuelPackageCardDetailModelAdapter.toJson(writer, value_.cards)
        writer.endObject()
    }
}
