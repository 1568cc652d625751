/*
 * Converts between RecommendBookModel and a JSON object keyed book_id, book_name, book_intro,
 * read_book_text, book_cover and total_pv. fromJson reads the keys in any order through the
 * options table, skips unknown keys, and records in a bit mask which properties arrived. When all
 * six are present it builds the model directly. Otherwise it uses the model's defaults
 * constructor, which is looked up once by reflection and then cached. toJson always writes all six
 * keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class RecommendBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendBookModel>() {
    /**
     * Option order must match the when branches, because selectName returns the index of the
     * matched key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "book_name", "book_intro",
            "read_book_text", "book_cover", "total_pv")
    /**
     * This adapter is built for the primitive int type, so a JSON null for book_id comes back as
     * null and is rejected below rather than stored.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "id")
    /**
     * This one adapter serves name, intro, readBookText and totalPv.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> = moshi.adapter<ImageModel?>(ImageModel::class.java, emptySet(), "cover")

    /**
     * Caches the reflected defaults constructor. It is volatile so that a lookup stored by one
     * thread is seen by the others. A race only repeats the same lookup and stores an equivalent
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RecommendBookModel>? = null

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("RecommendBookModel").append(')') }

    override fun fromJson(reader: JsonReader): RecommendBookModel {
        // This 0 never becomes the result when book_id is absent, because bit 0 stays set and the
        // model's own default is used instead.
        var id: Int? = 0
        var name: String? = null
        var intro: String? = null
        var readBookText: String? = null
        var cover: ImageModel? = null
        var totalPv: String? = null
        // Each bit still set marks a property that was absent from the JSON.
        var mask_ = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one, and its mask bit is
            // already cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> { id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "book_id", reader)
                    mask_ = mask_ and 0b1.inv()
                }
                1 -> { name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "book_name", reader)
                    mask_ = mask_ and 0b10.inv()
                }
                2 -> { intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "book_intro", reader)
                    mask_ = mask_ and 0b100.inv()
                }
                3 -> { readBookText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readBookText", "read_book_text", reader)
                    mask_ = mask_ and 0b1000.inv()
                }
                // cover alone may be null, so a JSON null is kept.
                4 -> { cover = nullableImageModelAdapter.fromJson(reader)
                    mask_ = mask_ and 0b10000.inv()
                }
                5 -> { totalPv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPv", "total_pv", reader)
                    mask_ = mask_ and 0b100000.inv()
                }
            }
        }
        reader.endObject()
        // All six keys present leaves 0b111111.inv(), and the plain constructor is called.
        if (mask_ == 0b111111.inv()) {
            // These casts cannot fail. A cleared bit means that property was assigned, and every
            // branch except cover throws rather than assign null.
            return RecommendBookModel(id as Int, name as String, intro as String, readBookText as String, cover, totalPv as String)
        }
        // Absent properties take their defaults through the synthetic constructor.
        val localConstructor: Constructor<RecommendBookModel> =
            this.constructorRef ?:
            RecommendBookModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, ImageModel::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The arguments follow the declared parameter order, then the mask, so the constructor
        // substitutes a default for each set bit, then null for the marker. Example: only book_id
        // and book_name arrive, so bits 0 and 1 are cleared and the mask is -4. intro,
        // readBookText, cover and totalPv then take their defaults.
        return localConstructor.newInstance(id,
                name,
                intro,
                readBookText,
                cover,
                totalPv,
                mask_,
                null)
    }

    /**
     * Null is refused here; callers that need null output wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RecommendBookModel?) {
        // This is reached only when the adapter is used without nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as the options table, and each value goes through the
        // adapter its field was read with.
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.id)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value.intro)
        writer.name("read_book_text")
        stringAdapter.toJson(writer, value.readBookText)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.cover)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value.totalPv)
        writer.endObject()
    }
}
