/*
 * Converts TipsChapterDownloadModel to and from a JSON object keyed discount, discount_relief and
 * whole_subscribe. fromJson accepts the keys in any order and records which ones it read in a bit
 * mask. It then calls the primary constructor, or, when a key was missing, the Kotlin
 * default-argument constructor, which is looked up once by reflection and kept in constructorRef.
 * toJson always writes all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TipsChapterDownloadModelJsonAdapter(moshi: Moshi) : JsonAdapter<TipsChapterDownloadModel>() {
    /**
     * selectName returns a key's index in this list, 0 to 2, or -1 for any other key, which is
     * then skipped along with its value.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("discount", "discount_relief", "whole_subscribe")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType,
        emptySet(), "discount"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "discountRelief"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "wholeSubscribe"
    )

    /**
     * Set on the first fromJson call that lacks a key; if two threads race here, both only repeat
     * the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TipsChapterDownloadModel>? = null

    override fun fromJson(reader: JsonReader): TipsChapterDownloadModel {
        var discountRelief: String? = null
        // Bits 0, 1 and 2 stand for discount, discount_relief and whole_subscribe. Each bit starts
        // set and is cleared when its key is read, and a repeated key just overwrites the earlier
        // value.
        var mask = -1
        var discount = 0f
        var wholeSubscribe: Int? = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    discount = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "discount", "discount", reader
                    )
                    mask = mask and -2
                }
                1 -> {
                    discountRelief = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("discountRelief", "discount_relief", reader)
                    mask = mask and -3
                }
                2 -> {
                    wholeSubscribe = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "wholeSubscribe", "whole_subscribe", reader
                    )

                    mask = mask and -5
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three bits cleared gives -8. With only discount present the mask is -1 and -2 = -2,
        // so the else branch runs and the constructor fills the other two parameters with their
        // defaults.
        return if (mask == -8) {
            TipsChapterDownloadModel(discount, discountRelief!!, wholeSubscribe!!)
        } else {
            val localConstructor: Constructor<TipsChapterDownloadModel> =
                this.constructorRef ?: TipsChapterDownloadModel::class.java.getDeclaredConstructor(
                    Float::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(discount, discountRelief, wholeSubscribe, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TipsChapterDownloadModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discount")
        floatAdapter.toJson(writer, value.discount)
        writer.name("discount_relief")
        stringAdapter.toJson(writer, value.discountRelief)
        writer.name("whole_subscribe")
        intAdapter.toJson(writer, value.wholeSubscribe)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TipsChapterDownloadModel)"
    }
}
