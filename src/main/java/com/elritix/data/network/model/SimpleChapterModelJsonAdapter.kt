/*
 * Maps SimpleChapterModel to and from a JSON object with the keys id, title, vip, price and utime,
 * where utime carries the hash property. One Int adapter serves all four numeric keys, and a
 * String adapter serves title. fromJson clears one mask bit for each key it sees and builds the
 * model directly only when all five were present; otherwise it passes the mask to a cached
 * default-argument constructor. toJson writes all five keys every time, including values that came
 * from defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SimpleChapterModelJsonAdapter(moshi: Moshi) : JsonAdapter<SimpleChapterModel>() {

    /**
     * Positions here are both the when branch numbers and the mask bit numbers, running from id at
     * bit 0 to utime at bit 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "vip", "price", "utime")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String = "GeneratedJsonAdapter(SimpleChapterModel)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): SimpleChapterModel {
        // The Int locals start at 0 so the reflective call never receives null for a primitive
        // parameter; title may stay null because its parameter is a reference type and its mask
        // bit makes the constructor use the default.
        var id: Int? = 0
        var title: String? = null
        var vip: Int? = 0
        var price: Int? = 0
        var hash: Int? = 0

        reader.beginObject()
        var mask0 = -1
        // If a key repeats, the later value wins; clearing its bit a second time changes nothing.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    vip = intAdapter.fromJson(reader)
                    if (vip == null) {
                        throw unexpectedNull("vip", "vip", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    price = intAdapter.fromJson(reader)
                    if (price == null) {
                        throw unexpectedNull("price", "price", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    hash = intAdapter.fromJson(reader)
                    if (hash == null) {
                        // The error names both the property, hash, and the JSON key, utime,
                        // because the two differ.
                        throw unexpectedNull("hash", "utime", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()

        // -32 is -1 with its low five bits cleared. With only id and title sent, mask0 is -4; bits
        // 2 to 4 remain set, so vip, price and hash take their default of 0.
        return if (mask0 == -32) {
            SimpleChapterModel(
                id = id!!,
                title = title as String,
                vip = vip!!,
                price = price!!,
                hash = hash!!
            )
        } else {
            val localConstructor: Constructor<SimpleChapterModel> = this.constructorRef
                ?: SimpleChapterModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            // Arguments follow the declared constructor: the five values, then the mask, then null
            // for the default constructor marker.
            localConstructor.newInstance(
                id,
                title,
                vip,
                price,
                hash,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SimpleChapterModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("vip")
        intAdapter.toJson(writer, value.vip)

        writer.name("price")
        intAdapter.toJson(writer, value.price)

        writer.name("utime")
        intAdapter.toJson(writer, value.hash)

        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<SimpleChapterModel>? = null
}
