/*
 * Converts LimitedFreeBookModel to and from JSON while keeping the Kotlin default values of its
 * properties. fromJson reads known keys into locals and records in an Int bit mask which defaulted
 * properties were seen. If all were seen, it calls the primary constructor. Otherwise it calls the
 * synthetic defaults constructor, found by reflection and cached in constructorRef, and passes the
 * mask so that missing properties take their defaults. toJson always writes all eleven keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LimitedFreeBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<LimitedFreeBookModel>() {

    @Volatile
    private var constructorRef: Constructor<LimitedFreeBookModel>? = null

    /**
     * This order fixes each field's branch number 0 to 10 in fromJson and its mask bit: index n
     * maps to bit 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id",
        "limit_time",
        "book_name",
        "book_cover",
        "subclass_name",
        "section_id",
        "book_words",
        "book_status",
        "book_intro",
        "limit_end_time",
        "book_score"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "id"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "limitTime"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )
    /**
     * The only delegate whose result may be null; its branch neither throws on null nor touches
     * the mask.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> = moshi.adapter(
        ImageModel::class.java,
        emptySet(),
        "cover"
    )
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType,
        emptySet(),
        "score"
    )

    override fun fromJson(reader: JsonReader): LimitedFreeBookModel? {
        // Placeholders for absent keys: where a field's mask bit is still set, the fallback
        // constructor ignores the value passed and uses the property default.
        var id: Int? = 0
        var limitTime: Long? = 0L
        var name: String? = null
        var cover: ImageModel? = null
        var subcategory: String? = null
        var sectionId: Int? = 0
        var wordCount: Int? = 0
        var status: Int? = 0
        var intro: String? = null
        var limitEndTime: Long? = 0L
        var score: Float? = 0f
        // Each bit stands for a property with a default value; it is cleared once the property was read
        var mask = -1
        reader.beginObject()
        // Unknown keys are skipped; a repeated key overwrites the earlier value and clears the
        // same bit again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null field throws rather than falling back to the
                    // default.
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "book_id", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    limitTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("limitTime", "limit_time", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "book_name", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    // No mask bit is cleared here: cover has no default, so bit 0x8 stays set
                    // throughout and is part of the -2040 value checked below.
                    cover = nullableImageModelAdapter.fromJson(reader)
                }
                4 -> {
                    subcategory = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subcategory", "subclass_name", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    sectionId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sectionId", "section_id", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    wordCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("wordCount", "book_words", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    status = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "book_status", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    intro = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("intro", "book_intro", reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    limitEndTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("limitEndTime", "limit_end_time", reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    score = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("score", "book_score", reader)
                    mask = mask and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present, so the primary constructor can be used directly
        if (mask == -2040) {
            // -2040 is -1 with bits 0x1, 0x2, 0x4 and 0x10 through 0x400 cleared (sum 2039), so
            // this runs only when all ten defaulted keys were read; the casts then succeed,
            // because each such local was assigned a non-null value.
            return LimitedFreeBookModel(
                id as Int,
                limitTime as Long,
                name as String,
                cover,
                subcategory as String,
                sectionId as Int,
                wordCount as Int,
                status as Int,
                intro as String,
                limitEndTime as Long,
                score as Float
            )
        }
        // This is the constructor Kotlin generates for default arguments: the eleven properties
        // plus an Int mask and a DefaultConstructorMarker; it is looked up once and kept in
        // constructorRef.
        val localConstructor = constructorRef ?: LimitedFreeBookModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            String::class.java,
            ImageModel::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            Long::class.javaPrimitiveType,
            Float::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Example: a payload without book_score leaves bit 0x400 set, so mask becomes -1016 and
        // the constructor uses 0f for score while taking the other values as passed; null fills
        // the marker slot.
        return localConstructor.newInstance(
            id,
            limitTime,
            name,
            cover,
            subcategory,
            sectionId,
            wordCount,
            status,
            intro,
            limitEndTime,
            score,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: LimitedFreeBookModel?) {
        // A null model is refused; wrap the adapter with nullSafe() to write JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every key is written, including ones still holding defaults, so reading this output back
        // takes the primary-constructor path in fromJson.
        writer.beginObject()
        writer.name("book_id"); intAdapter.toJson(writer, value.id)
        writer.name("limit_time"); longAdapter.toJson(writer, value.limitTime)
        writer.name("book_name"); stringAdapter.toJson(writer, value.name)
        writer.name("book_cover"); nullableImageModelAdapter.toJson(writer, value.cover)
        writer.name("subclass_name"); stringAdapter.toJson(writer, value.subcategory)
        writer.name("section_id"); intAdapter.toJson(writer, value.sectionId)
        writer.name("book_words"); intAdapter.toJson(writer, value.wordCount)
        writer.name("book_status"); intAdapter.toJson(writer, value.status)
        writer.name("book_intro"); stringAdapter.toJson(writer, value.intro)
        writer.name("limit_end_time"); longAdapter.toJson(writer, value.limitEndTime)
        writer.name("book_score"); floatAdapter.toJson(writer, value.score)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LimitedFreeBookModel)"
}
