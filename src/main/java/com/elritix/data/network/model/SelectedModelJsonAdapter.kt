/*
 * Converts SelectedModel to and from a JSON object with Moshi, mapping snake_case keys such as
 * book_id and section_type to its properties. fromJson walks the object once and matches each key
 * by its position in options. It hands each value to the shared String, Int or ImageModel adapter
 * and clears one mask bit for every property it finds. The mask then decides between the primary
 * constructor and the Kotlin default-argument constructor, which is looked up by reflection once
 * and kept in constructorRef. toJson writes the same fourteen keys in the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

internal class SelectedModelJsonAdapter(moshi: Moshi) : JsonAdapter<SelectedModel>() {
    /**
     * Key order is the contract with fromJson: selectName returns the index in this list, so key i
     * is handled by branch i and owns mask bit 1 shl i (book_id is index 1, bit 0x2). Reordering
     * or inserting a key means renumbering the branches and the bits together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "book_id",
        "desc",
        "title",
        "section_type",
        "cover",
        "width",
        "height",
        "subclass_name",
        "ad_type",
        "ad_link",
        "read_num",
        "like",
        "book_cover"
    )
    /**
     * Shared by all eight String properties.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "type")
    /**
     * Shared by the five Int properties and obtained for the primitive int type, matching the
     * primitive int parameters that the constructor lookup below also names.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "sectionType")
    /**
     * book_cover is the only key whose result is stored without a null check, so whatever this
     * adapter returns, including null, becomes bookCover, and the key still clears its mask bit.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter<ImageModel>(ImageModel::class.java, emptySet(), "bookCover")

    @Volatile
    private var constructorRef: Constructor<SelectedModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SelectedModel)"

    override fun fromJson(reader: JsonReader): SelectedModel {
        var type: String? = null
        var bookId: String? = null
        var desc: String? = null
        var title: String? = null
        // Int locals start at 0, not null, because a missing key still passes this value to a
        // primitive int parameter, and null cannot be unboxed there. The constructor then replaces
        // the 0 with the declared default.
        var sectionType: Int? = 0
        var cover: String? = null
        var width: Int? = 0
        var height: Int? = 0
        var subclassName: String? = null
        var adType: String? = null
        var adLink: String? = null
        var readNum: Int? = 0
        var like: Int? = 0
        var bookCover: ImageModel? = null
        // Each cleared bit marks a property read from the JSON instead of left at its default
        var mask0 = -1
        reader.beginObject()
        // A key repeated in the JSON is simply read again, so its last value wins and its bit
        // stays cleared.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null for a non-nullable property throws the JsonDataException built
                    // by Util.unexpectedNull, naming both the property and the JSON key, rather
                    // than falling back to the default. Only an absent key gets the default.
                    type = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    bookId = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("bookId", "book_id", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    desc = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "desc",
                        "desc",
                        reader
                    )
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title",
                        "title",
                        reader
                    )
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    sectionType = this.intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("sectionType", "section_type", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    cover = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cover",
                        "cover",
                        reader
                    )
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    width = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "width",
                        "width",
                        reader
                    )
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    height = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "height",
                        "height",
                        reader
                    )
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    subclassName = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("subclassName", "subclass_name", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    adType = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adType",
                        "ad_type",
                        reader
                    )
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    adLink = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adLink",
                        "ad_link",
                        reader
                    )
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    readNum = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "readNum",
                        "read_num",
                        reader
                    )
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    like = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "like",
                        "like",
                        reader
                    )
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    bookCover = this.nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so it must be skipped before
                    // its value. Unknown keys are ignored and touch no mask bit.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so a caller such as a list adapter can go on reading after
        // this object.
        reader.endObject()
        // 0xffffc000 is -1 with its low 14 bits cleared, one bit per property, and each cast below
        // then holds because every cleared bit means a non-null value was assigned. Example: JSON
        // lacking only desc leaves bit 0x4 set, so mask0 is 0xffffc004 and the else branch runs.
        if (mask0 == 0xffffc000.toInt()) {
            // All properties were present, so the primary constructor is called directly
            return SelectedModel(
                type as String,
                bookId as String,
                desc as String,
                title as String,
                sectionType as Int,
                cover as String,
                width as Int,
                height as Int,
                subclassName as String,
                adType as String,
                adLink as String,
                readNum as Int,
                like as Int,
                bookCover
            )
        } else {
            // Missing properties are filled with their defaults by the synthetic constructor
            val localConstructor: Constructor<SelectedModel> = this.constructorRef
                ?: SelectedModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    ImageModel::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the looked-up parameter order: the fourteen values, then mask0
            // naming the ones to replace with defaults, then null for the marker. In the desc
            // example, the null passed for desc is discarded because bit 0x4 is set.
            return localConstructor.newInstance(
                type,
                bookId,
                desc,
                title,
                sectionType,
                cover,
                width,
                height,
                subclassName,
                adType,
                adLink,
                readNum,
                like,
                bookCover,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Emits every key that fromJson matches, under the same names and in the same order.
     */
    override fun toJson(writer: JsonWriter, value: SelectedModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.stringAdapter.toJson(writer, value.type)
        writer.name("book_id")
        this.stringAdapter.toJson(writer, value.bookId)
        writer.name("desc")
        this.stringAdapter.toJson(writer, value.desc)
        writer.name("title")
        this.stringAdapter.toJson(writer, value.title)
        writer.name("section_type")
        this.intAdapter.toJson(writer, value.sectionType)
        writer.name("cover")
        this.stringAdapter.toJson(writer, value.cover)
        writer.name("width")
        this.intAdapter.toJson(writer, value.width)
        writer.name("height")
        this.intAdapter.toJson(writer, value.height)
        writer.name("subclass_name")
        this.stringAdapter.toJson(writer, value.subclassName)
        writer.name("ad_type")
        this.stringAdapter.toJson(writer, value.adType)
        writer.name("ad_link")
        this.stringAdapter.toJson(writer, value.adLink)
        writer.name("read_num")
        this.intAdapter.toJson(writer, value.readNum)
        writer.name("like")
        this.intAdapter.toJson(writer, value.like)
        writer.name("book_cover")
        this.nullableImageModelAdapter.toJson(writer, value.bookCover)
        writer.endObject()
    }
}
