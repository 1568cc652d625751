/*
 * Converts SelectedRecommendModel to and from a JSON object with Moshi, where the key recs fills
 * the recommends property. fromJson reads type, name, books and recs and passes the two lists to
 * element adapters for SelectedModel and BookModel. It clears one mask bit for each key it finds.
 * When all four keys are present it calls the primary constructor; otherwise it uses the cached
 * default-argument constructor, so each missing key takes the class default. toJson writes the
 * same four keys back.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SelectedRecommendModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SelectedRecommendModel>() {
    /**
     * selectName returns the position in this list, so type, name, books and recs map to branches
     * 0 to 3 and to mask bits 0x1 to 0x8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "books", "recs")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "type")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "name")
    /**
     * The element type travels in a parameterized List type, so each array element is decoded by
     * whatever adapter Moshi supplies for SelectedModel.
     */
    private val listOfSelectedModelAdapter: JsonAdapter<List<SelectedModel>> =
        moshi.adapter<List<SelectedModel>>(
            Types.newParameterizedType(
                List::class.java,
                SelectedModel::class.java
            ), emptySet(), "books"
        )
    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> =
        moshi.adapter<List<BookModel>>(
            Types.newParameterizedType(
                List::class.java,
                BookModel::class.java
            ), emptySet(), "recommends"
        )

    @Volatile
    private var constructorRef: Constructor<SelectedRecommendModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SelectedRecommendModel)"

    override fun fromJson(reader: JsonReader): SelectedRecommendModel {
        // type starts at 0 because its constructor parameter is a primitive int, and it cannot
        // take null when the key is missing.
        var type: Int? = 0
        var name: String? = null
        var books: List<SelectedModel>? = null
        var recommends: List<BookModel>? = null
        // Each cleared bit marks a property read from the JSON instead of left at its default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    type = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // A JSON null for books throws instead of giving the empty default; only an
                    // absent key gets the default.
                    books = this.listOfSelectedModelAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("books", "books", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    recommends = this.listOfBookModelAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("recommends", "recs", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is -1 with its four low bits cleared. Example: an object with type, name and
        // books but no recs leaves bit 0x8 set, so mask0 is 0xfffffff8 and recommends comes out as
        // the empty listOf() default.
        if (mask0 == 0xfffffff0.toInt()) {
            // All properties were present, so the primary constructor is called directly
            return SelectedRecommendModel(
                type as Int,
                name as String,
                books as List<SelectedModel>,
                recommends as List<BookModel>
            )
        } else {
            // Missing properties are filled with their defaults by the synthetic constructor
            val localConstructor: Constructor<SelectedRecommendModel> = this.constructorRef
                ?: SelectedRecommendModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The Int after the four values is mask0, which tells the constructor which of them to
            // replace with defaults.
            return localConstructor.newInstance(
                type,
                name,
                books,
                recommends,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes recommends under the key recs, mirroring fromJson, so the output reads back through
     * the direct constructor path.
     */
    override fun toJson(writer: JsonWriter, value: SelectedRecommendModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.intAdapter.toJson(writer, value.type)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("books")
        this.listOfSelectedModelAdapter.toJson(writer, value.books)
        writer.name("recs")
        this.listOfBookModelAdapter.toJson(writer, value.recommends)
        writer.endObject()
    }
}
