/*
 * Turns a JSON object holding a recommendation list and four title strings into a
 * BookRecommendModel, and turns one back into JSON. fromJson reads the object's keys in one pass
 * and matches each against options by index. It decodes each value through one of two child
 * adapters and clears one bit of mask0 for each field it reads. If every field was read it calls
 * the plain constructor; otherwise it calls Kotlin's default-argument constructor, found by
 * reflection and cached in constructorRef, so absent keys take their declared defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookRecommendModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookRecommendModel>() {

    /**
     * The index order here fixes the when branches in fromJson and the bit each field owns:
     * position n clears bit n of mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "list",
        "dedicated_book_title",
        "freelimit_book_title",
        "ads_freelimit_book_title",
        "ordinary_book_title"
    )

    private val listOfBookRecommendItemModelAdapter: JsonAdapter<List<BookRecommendItemModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BookRecommendItemModel::class.java),
            emptySet(),
            "list"
        )

    /**
     * One adapter serves all four title keys, because they share the type String and carry no
     * qualifier annotations.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "dedicatedBookTitle")

    /**
     * Set on the first call that needs defaults; concurrent first calls may each do the lookup,
     * and each stores an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<BookRecommendModel>? = null

    override fun fromJson(reader: JsonReader): BookRecommendModel {
        var list: List<BookRecommendItemModel>? = null
        var dedicatedBookTitle: String? = null
        var freelimitBookTitle: String? = null
        var adsFreelimitBookTitle: String? = null
        var ordinaryBookTitle: String? = null
        // All 32 bits start set; any of the low five bits still set after the loop marks a key
        // that was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any name not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a present key throws instead of falling back to the default;
                    // a repeated key overwrites the earlier value and clears the same bit again.
                    list = listOfBookRecommendItemModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0x00_00_00_01.inv()
                }

                1 -> {
                    dedicatedBookTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "dedicatedBookTitle",
                            "dedicated_book_title",
                            reader
                        )
                    mask0 = mask0 and 0x00_00_00_02.inv()
                }

                2 -> {
                    freelimitBookTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "freelimitBookTitle",
                            "freelimit_book_title",
                            reader
                        )
                    mask0 = mask0 and 0x00_00_00_04.inv()
                }

                3 -> {
                    adsFreelimitBookTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "adsFreelimitBookTitle",
                            "ads_freelimit_book_title",
                            reader
                        )
                    mask0 = mask0 and 0x00_00_00_08.inv()
                }

                4 -> {
                    ordinaryBookTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "ordinaryBookTitle",
                            "ordinary_book_title",
                            reader
                        )
                    mask0 = mask0 and 0x00_00_00_10.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with only the low five bits cleared, reached only when every key was
        // read, so every local is non-null and the casts hold.
        return if (mask0 == 0xffffffe0.toInt()) {
            BookRecommendModel(
                list = list as List<BookRecommendItemModel>,
                dedicatedBookTitle = dedicatedBookTitle as String,
                freelimitBookTitle = freelimitBookTitle as String,
                adsFreelimitBookTitle = adsFreelimitBookTitle as String,
                ordinaryBookTitle = ordinaryBookTitle as String
            )
        } else {
            // Example: with only list and ordinary_book_title present, mask0 is 0xffffffee, so
            // bits 1 to 3 stay set and the constructor uses the defaults for the other three
            // titles, ignoring the nulls passed for them.
            val localConstructor: Constructor<BookRecommendModel> =
                this.constructorRef ?: BookRecommendModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the lookup order: five field values, then mask0, then null for the
            // marker parameter.
            localConstructor.newInstance(
                list,
                dedicatedBookTitle,
                freelimitBookTitle,
                adsFreelimitBookTitle,
                ordinaryBookTitle,
                mask0,
                null
            )
        }
    }

    /**
     * Throws for a null model instead of writing JSON null; to write null, wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: BookRecommendModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfBookRecommendItemModelAdapter.toJson(writer, value.list)
        writer.name("dedicated_book_title")
        stringAdapter.toJson(writer, value.dedicatedBookTitle)
        writer.name("freelimit_book_title")
        stringAdapter.toJson(writer, value.freelimitBookTitle)
        writer.name("ads_freelimit_book_title")
        stringAdapter.toJson(writer, value.adsFreelimitBookTitle)
        writer.name("ordinary_book_title")
        stringAdapter.toJson(writer, value.ordinaryBookTitle)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(BookRecommendModel)")
    }
}
