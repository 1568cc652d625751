/*
 * Converts JSON objects with snake_case keys into BannerModel instances and back, using Moshi.
 * fromJson maps each key to an index through options and decodes its value with a string or int
 * adapter that the properties share. A JSON null is rejected, and each key that is read clears one
 * bit in a mask. If all seven keys were read, the primary constructor is called directly.
 * Otherwise the Kotlin default-argument constructor is looked up once by reflection and cached in
 * constructorRef. toJson always writes all seven keys, in the same order as options.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BannerModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BannerModel>() {
    /**
     * selectName returns the position of a key in this list, so the order must match the when
     * branches and the mask bits: index n clears bit 1 shl n, for example "url" at index 4 clears
     * 0x10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("banner_id", "cover", "type",
            "book_id", "url", "desc", "pop_position")

    /**
     * One adapter instance serves all six String properties.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bannerId")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bookId")

    /**
     * Volatile makes a constructor cached by one thread visible to the others; if two threads
     * race, both simply repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BannerModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BannerModel)"

    override fun fromJson(reader: JsonReader): BannerModel {
        var bannerId: String? = null
        var cover: String? = null
        var type: String? = null
        // Starts at 0 rather than null because it may reach the reflective constructor's primitive
        // int parameter, and a null there would fail the call.
        var bookId: Int? = 0
        var url: String? = null
        var desc: String? = null
        var popPosition: String? = null
        // A bit is cleared for each property read; bits still set fall back to the constructor defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is an error here, not a signal to use the default, so it throws
                    // instead of leaving the bit set.
                    bannerId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("bannerId", "banner_id", reader)
                    // Clears bit 0. If a key appears twice, clearing the bit again changes nothing
                    // and the later value wins.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    cover = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("cover", "cover", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                            reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("bookId", "book_id", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc",
                            reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    popPosition = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("popPosition", "pop_position", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, whatever their nesting.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -128 has only bits 0 to 6 clear, so it means every key was seen. If "desc" is missing,
        // bit 5 stays set and mask0 is -96, which takes the else branch.
        if (mask0 == -128) {
            // The casts hold because a cleared bit means its variable was assigned a non-null
            // value.
            return BannerModel(
                    bannerId = bannerId as String,
                    cover = cover as String,
                    type = type as String,
                    bookId = bookId as Int,
                    url = url as String,
                    desc = desc as String,
                    popPosition = popPosition as String
            )
        } else {
            // The parameter list is the seven properties, then an int mask, then the marker type.
            // This is the signature Kotlin gives the default-argument constructor.
            val localConstructor: Constructor<BannerModel> = this.constructorRef
                    ?: BannerModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Missing properties are passed as null (or 0 for bookId). The set bits in mask0 tell
            // the constructor to use its declared defaults for those parameters. The marker
            // argument is always null.
            return localConstructor.newInstance(bannerId, cover, type, bookId, url, desc, popPosition,
                    mask0, null)
        }
    }

    /**
     * Non-null only. Null values need the adapter wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: BannerModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("banner_id")
        stringAdapter.toJson(writer, value.bannerId)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("pop_position")
        stringAdapter.toJson(writer, value.popPosition)
        writer.endObject()
    }
}
