/*
 * Reads and writes CheckInModel as a JSON object with the keys premium, lottery_list and double.
 * fromJson records in a three-bit mask which keys appeared and throws on explicit nulls. With all
 * three present it calls the constructor directly; otherwise it calls a cached reflective
 * constructor that fills the missing ones with the model's defaults. toJson always writes all
 * three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class CheckInModelJsonAdapter(moshi: Moshi) : JsonAdapter<CheckInModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "premium",
        "lottery_list",
        "double",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "premium",
    )

    /**
     * Reads lottery_list as a whole IntArray; a JSON null here throws below instead of falling
     * back to the empty array.
     */
    private val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter(
        IntArray::class.java,
        emptySet(),
        "list",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "double",
    )

    @Volatile
    private var constructorRef: Constructor<CheckInModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CheckInModel)"

    override fun fromJson(reader: JsonReader): CheckInModel {
        var premium: Int? = 0
        // list starts null; if lottery_list is absent its bit stays set and the default
        // intArrayOf() replaces this null.
        var list: IntArray? = null
        var double: Boolean? = false
        reader.beginObject()
        // Each bit cleared marks a property that was present in the JSON
        var mask0 = -1
        whileLoop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    premium = intAdapter.fromJson(reader)
                    if (premium == null) {
                        throw Util.unexpectedNull(
                            "premium",
                            "premium",
                            reader,
                        )
                    }
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    list = intArrayAdapter.fromJson(reader)
                    if (list == null) {
                        throw Util.unexpectedNull(
                            "list",
                            "lottery_list",
                            reader,
                        )
                    }
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    double = booleanAdapter.fromJson(reader)
                    if (double == null) {
                        throw Util.unexpectedNull(
                            "double",
                            "double",
                            reader,
                        )
                    }
                    mask0 = mask0 and (1 shl 2).inv()
                }

                else -> continue@whileLoop
            }
        }
        reader.endObject()
        // All properties present: call the primary constructor directly
        return if (mask0 == 0xFFFFFFF8.toInt()) {
            CheckInModel(
                premium = premium as Int,
                list = list as IntArray,
                double = double as Boolean,
            )
        } else {
            // Some properties missing: use the synthetic constructor that applies defaults by mask
            val localConstructor: Constructor<CheckInModel> =
                this.constructorRef ?: CheckInModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    IntArray::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The arguments mirror the looked-up parameter types: three values, then mask0, then
            // null for the marker slot. The first such call stores the constructor in
            // constructorRef, so later partial objects skip the reflective lookup.
            localConstructor.newInstance(
                premium,
                list,
                double,
                mask0,
                null,
            )
        }
    }

    /**
     * Throws on a null model, so a nullable value of this type needs the adapter wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CheckInModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("premium")
        intAdapter.toJson(writer, value.premium)
        writer.name("lottery_list")
        intArrayAdapter.toJson(writer, value.list)
        writer.name("double")
        booleanAdapter.toJson(writer, value.double)
        writer.endObject()
    }
}
