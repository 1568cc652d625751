/*
 * Converts JSON objects holding a chapter's id, title, prices, content, tips, cost type, new-book
 * flag and discount to and from ChapterSubscribeInfoModel. Four shared value adapters (Int,
 * String, Boolean, Float) each serve every field of their type, in both directions. fromJson
 * accepts keys in any order, skips unknown ones, and clears one bit of mask0 per key it reads.
 * Every constructor parameter has a default, so any missing key sends construction through a
 * constructor found by reflection that substitutes defaults, cached in constructorRef. toJson
 * writes all twelve keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class ChapterSubscribeInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChapterSubscribeInfoModel>() {

    /**
     * The position of each name is both the index selectName returns and the bit number its branch
     * clears in mask0. Inserting or reordering a name therefore means renumbering the branches,
     * the bit masks and the -4096 check together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chapter_id",
        "chapter_title",
        "chapter_price",
        "chapter_content",
        "read_tips",
        "cost_type",
        "is_new_book",
        "original_price",
        "if_discount_price",
        "dedicated_premium",
        "discount",
        "discount_relief")

    /**
     * Shared by all six Int fields, not only id; likewise stringAdapter serves all four String
     * fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isNewBook")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "discount")

    @Volatile
    private var constructorRef: Constructor<ChapterSubscribeInfoModel>? = null

    override fun fromJson(reader: JsonReader): ChapterSubscribeInfoModel {
        // Int, Boolean and Float locals start at zero or false, and Strings start at null. These
        // placeholders reach the constructor only for parameters whose mask bit is still set,
        // where the constructor ignores them and uses the declared default.
        var id: Int? = 0
        var title: String? = null
        var realPrice: Int? = 0
        var content: String? = null
        var readTips: String? = null
        var type: Int? = 0
        var isNewBook: Boolean? = false
        var originPrice: Int? = 0
        var discountPrice: Int? = 0
        var dedicatedPremium: Int? = 0
        var discount: Float? = 0.0f
        var discountText: String? = null
        // One bit per parameter with a default value; a bit is cleared once its value was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their values; a repeated key is
            // read again and its later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // A key present with a JSON null throws instead of taking the default; only an
                    // absent key leaves its bit set.
                    id = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "chapter_id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("title", "chapter_title", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    realPrice = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("realPrice", "chapter_price", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    content = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("content", "chapter_content", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    readTips = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("readTips", "read_tips", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    type = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "cost_type", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    isNewBook = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isNewBook", "is_new_book", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    originPrice = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("originPrice", "original_price", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    discountPrice = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("discountPrice", "if_discount_price", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    dedicatedPremium = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("dedicatedPremium", "dedicated_premium", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    discount = floatAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("discount", "discount", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    discountText = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("discountText", "discount_relief", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4096 is -1 with the low twelve bits (0xFFF) cleared, meaning every key was present, so
        // the public constructor takes all values directly and none of the casts can meet a null.
        // Example: reading only chapter_id and chapter_title clears bits 0 and 1, leaving mask0 at
        // -4, so the reflective constructor runs and defaults fill the other ten.
        if (mask0 == -4096) {
            return ChapterSubscribeInfoModel(
                id = id as Int,
                title = title as String,
                realPrice = realPrice as Int,
                content = content as String,
                readTips = readTips as String,
                type = type as Int,
                isNewBook = isNewBook as Boolean,
                originPrice = originPrice as Int,
                discountPrice = discountPrice as Int,
                dedicatedPremium = dedicatedPremium as Int,
                discount = discount as Float,
                discountText = discountText as String
            )
        }
        // Some values were absent: the synthetic constructor fills in their defaults.
        val localConstructor: Constructor<ChapterSubscribeInfoModel> = this.constructorRef
                ?: ChapterSubscribeInfoModel::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Float::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Values go in declared parameter order, then mask0, whose set bits pick defaults, then
        // null for the marker parameter.
        return localConstructor.newInstance(
            id,
            title,
            realPrice,
            content,
            readTips,
            type,
            isNewBook,
            originPrice,
            discountPrice,
            dedicatedPremium,
            discount,
            discountText,
            mask0,
            null
        )
    }

    /**
     * A null model throws, so callers needing nullable output must use nullSafe(). All twelve keys
     * are always written, defaults included, so reading the output back takes the direct
     * constructor path.
     */
    override fun toJson(writer: JsonWriter, value: ChapterSubscribeInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chapter_id")
        intAdapter.toJson(writer, value.id)
        writer.name("chapter_title")
        stringAdapter.toJson(writer, value.title)
        writer.name("chapter_price")
        intAdapter.toJson(writer, value.realPrice)
        writer.name("chapter_content")
        stringAdapter.toJson(writer, value.content)
        writer.name("read_tips")
        stringAdapter.toJson(writer, value.readTips)
        writer.name("cost_type")
        intAdapter.toJson(writer, value.type)
        writer.name("is_new_book")
        booleanAdapter.toJson(writer, value.isNewBook)
        writer.name("original_price")
        intAdapter.toJson(writer, value.originPrice)
        writer.name("if_discount_price")
        intAdapter.toJson(writer, value.discountPrice)
        writer.name("dedicated_premium")
        intAdapter.toJson(writer, value.dedicatedPremium)
        writer.name("discount")
        floatAdapter.toJson(writer, value.discount)
        writer.name("discount_relief")
        stringAdapter.toJson(writer, value.discountText)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("ChapterSubscribeInfoModel").append(')') }
}
