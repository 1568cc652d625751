/*
 * Converts FuelPackageModel to and from a JSON object keyed expired, desc, daily_receive and
 * status. fromJson reads keys in any order and skips unknown keys. As each known key arrives, it
 * clears one of mask bits 0 to 3, matching that key order. With all four keys present, it calls
 * the primary constructor. Otherwise it uses the Kotlin defaults constructor, reflected once and
 * kept in constructorRef, to apply the declared defaults for the missing keys; toJson writes all
 * four keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [FuelPackageModel].
 */
class FuelPackageModelJsonAdapter(moshi: Moshi) : JsonAdapter<FuelPackageModel>() {
    /**
     * Index order here is bit order in the mask: expired is bit 0, desc bit 1, daily_receive bit 2
     * and status bit 3.
     */
    private val options = JsonReader.Options.of("expired", "desc", "daily_receive", "status")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "expired")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "desc")
    /**
     * Set lazily by the first fromJson call that has a missing key, and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<FuelPackageModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FuelPackageModel)"

    override fun fromJson(reader: JsonReader): FuelPackageModel {
        var expired: Int? = 0
        var desc: String? = null
        var dailyReceive: Int? = 0
        var status: String? = null
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here raises JsonDataException rather than keeping the
                    // placeholder 0.
                    expired = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "expired", "expired", reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "desc", "desc", reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    dailyReceive = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dailyReceive", "daily_receive", reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status", "status", reader
                    )
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared. If only desc and status arrive, mask is -11, bits 0
        // and 2 remain set, and expired and dailyReceive fall back to 0.
        return if (mask == -16) {
            FuelPackageModel(
                expired!!,
                desc as String,
                dailyReceive!!,
                status as String
            )
        } else {
            val constructorRef = this.constructorRef
            // The signature is the four properties in declaration order, then the int mask and the
            // marker; it must track the model's constructor.
            val localConstructor: Constructor<FuelPackageModel> = constructorRef
                ?: FuelPackageModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // The null fills the marker slot, whose only role is to give this synthetic
            // constructor a distinct signature.
            localConstructor.newInstance(
                expired,
                desc,
                dailyReceive,
                status,
                mask,
                null
            )
        }
    }

    /**
     * Keys are written in the same order as the options list.
     */
    override fun toJson(writer: JsonWriter, value_: FuelPackageModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expired")
        intAdapter.toJson(writer, value_.expired)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("daily_receive")
        intAdapter.toJson(writer, value_.dailyReceive)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
