/*
 * Converts ShelfRecentCollectModel to and from JSON with Moshi, handing each value to one of four
 * element adapters looked up once at construction. Reading walks the object key by key, keeps each
 * value in a local and clears that property's bit in a mask. Once the object ends, the mask
 * decides between calling the constructor directly and calling Kotlin's default-argument
 * constructor, which is found by reflection and then cached. Writing emits all thirteen keys in a
 * fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

class ShelfRecentCollectModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShelfRecentCollectModel>() {
    /**
     * selectName returns a key's position in this list, so this order must match the when branches
     * in fromJson and the bit each branch clears: book_id is index 0 and bit 1, and total_pv is
     * index 12 and bit 4096.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "book_id",
            "section_id",
            "user_id",
            "book_name",
            "book_tags",
            "book_status",
            "class_name",
            "subclass_name",
            "book_cover",
            "book_score",
            "book_addon_icon",
            "vip_book_label",
            "total_pv",
        )

    /**
     * One Int adapter serves all five Int properties, and the String adapter below serves all six
     * String properties.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "score")

    @Volatile
    private var constructorRef: Constructor<ShelfRecentCollectModel>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ShelfRecentCollectModel {
        // Locals start at zero or null rather than the declared defaults, because any property
        // left unread is filled in by the default constructor, not from these values.
        var id = 0
        var sectionId = 0
        var userId = 0
        var name: String? = null
        var tags: String? = null
        var status = 0
        var className: String? = null
        var subclassName: String? = null
        var cover: ImageModel? = null
        var score = 0f
        var bookTag: String? = null
        var vipBookLabel = 0
        var totalPv: String? = null
        // Each set bit marks a parameter that was not read and keeps its default value.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, so the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped along with their whole value, nested objects
                    // included, so the reader stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null property throws through
                    // Util.unexpectedNull instead of falling back to the default, and the same
                    // holds in every branch except book_cover.
                    id =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "book_id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    sectionId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sectionId", "section_id", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    userId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("userId", "user_id", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "book_name", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    tags = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "book_tags", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    status =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "book_status", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    className =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("className", "class_name", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    subclassName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("subclassName", "subclass_name", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    // book_cover accepts null and clears its bit even then, so an explicit null is
                    // passed on as read.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    score =
                        floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("score", "book_score", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    bookTag =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("bookTag", "book_addon_icon", reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    vipBookLabel =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("vipBookLabel", "vip_book_label", reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    totalPv =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("totalPv", "total_pv", reader)
                    mask = mask and 4096.inv()
                }
            }
        }
        reader.endObject()
        // Each of the 13 properties clears one of bits 0 to 12, and -1 with those bits cleared is
        // -8192, so this branch runs only when every key was present. If only total_pv is missing,
        // bit 4096 stays set and mask is -4096, which takes the reflective path.
        if (mask == -8192) {
            // The String casts cannot fail here, since each String bit is cleared only after a
            // non-null value was assigned.
            return ShelfRecentCollectModel(
                id = id,
                sectionId = sectionId,
                userId = userId,
                name = name as String,
                tags = tags as String,
                status = status,
                className = className as String,
                subclassName = subclassName as String,
                cover = cover,
                score = score,
                bookTag = bookTag as String,
                vipBookLabel = vipBookLabel,
                totalPv = totalPv as String
            )
        } else {
            // The synthetic constructor takes the 13 properties in declaration order, then the Int
            // mask, then a DefaultConstructorMarker. This signature must match the data class
            // exactly, or getDeclaredConstructor throws NoSuchMethodException.
            val constructorRef1 =
                this.constructorRef
                    ?: ShelfRecentCollectModel::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, String::class.java, String::class.java,
                        ImageModel::class.java, Float::class.javaPrimitiveType,
                        String::class.java, Int::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // For each parameter whose bit is still set, the constructor ignores the zero or null
            // passed in and uses the declared default; the trailing null fills the marker slot.
            return constructorRef1.newInstance(
                id, sectionId, userId,
                name, tags, status, className, subclassName, cover, score, bookTag,
                vipBookLabel, totalPv, mask, null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ShelfRecentCollectModel?,
    ) {
        // A null model is rejected rather than written as JSON null, so callers who want null
        // output must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.id)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("book_tags")
        stringAdapter.toJson(writer, value.tags)
        writer.name("book_status")
        intAdapter.toJson(writer, value.status)
        writer.name("class_name")
        stringAdapter.toJson(writer, value.className)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value.subclassName)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.cover)
        writer.name("book_score")
        floatAdapter.toJson(writer, value.score)
        writer.name("book_addon_icon")
        stringAdapter.toJson(writer, value.bookTag)
        writer.name("vip_book_label")
        intAdapter.toJson(writer, value.vipBookLabel)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value.totalPv)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ShelfRecentCollectModel)"
}
