/*
 * Converts JSON objects to and from SearchFilterModel with Moshi. Each of the four list properties
 * goes through its own parameterized List adapter, built once from the given Moshi. fromJson
 * records which keys it read in a four-bit mask. When all four appear it uses the plain
 * constructor; otherwise it uses the reflective defaults constructor, cached in constructorRef, so
 * missing lists become empty. toJson writes the four keys in options order.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class SearchFilterModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchFilterModel>() {

    @Volatile
    private var constructorRef: Constructor<SearchFilterModel>? = null

    /**
     * Index order ties each name to a when branch and a mask bit: book_tags is bit 0 and
     * is_vip_book is bit 3.
     */
    private val options = JsonReader.Options.of("book_tags", "book_status", "book_filter", "is_vip_book")

    /**
     * Types.newParameterizedType builds List<TagItemModel>, so Moshi supplies a list adapter that
     * reads each element as a TagItemModel.
     */
    private val listOfTagItemModelAdapter: JsonAdapter<List<TagItemModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TagItemModel::class.java), emptySet(), "tags")

    private val listOfStatusItemModelAdapter: JsonAdapter<List<StatusItemModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StatusItemModel::class.java),
            emptySet(),
            "status"
        )

    private val listOfSortItemModelAdapter: JsonAdapter<List<SortItemModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SortItemModel::class.java),
            emptySet(),
            "sort"
        )

    private val listOfIsVipBookModelAdapter: JsonAdapter<List<IsVipBookModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, IsVipBookModel::class.java),
            emptySet(),
            "isVipBook"
        )

    override fun fromJson(reader: JsonReader): SearchFilterModel {
        // The lists start null, not empty. On the reflective path, a null paired with a set mask
        // bit is replaced by the declared emptyList().
        var tags: List<TagItemModel>? = null
        var status: List<StatusItemModel>? = null
        var sort: List<SortItemModel>? = null
        var isVipBook: List<IsVipBookModel>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any list fails, whereas an absent key yields an
                    // empty list.
                    tags = listOfTagItemModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tags", "book_tags", reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    status = listOfStatusItemModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status", "book_status", reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    sort = listOfSortItemModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sort", "book_filter", reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    isVipBook = listOfIsVipBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isVipBook", "is_vip_book", reader
                    )
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is 0xFFFFFFF0, meaning all four low bits are cleared from -1. If only book_tags and
        // book_status appear, the mask is -4 (0xFFFFFFFC), so this branch is skipped and sort and
        // isVipBook default to empty.
        return if (mask == -16) {
            // All parameters specified.
            SearchFilterModel(
                tags as List<TagItemModel>,
                status as List<StatusItemModel>,
                sort as List<SortItemModel>,
                isVipBook as List<IsVipBookModel>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val constructor = this.constructorRef ?: SearchFilterModel::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The arguments are the four lists, then the mask, then null for the marker parameter.
            val instance: SearchFilterModel = constructor.newInstance(tags, status, sort, isVipBook, mask, null)
            instance
        }
    }

    override fun toJson(writer: JsonWriter, value: SearchFilterModel?) {
        // Refuses a null value instead of writing JSON null; wrap with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_tags")
        this.listOfTagItemModelAdapter.toJson(writer, value.tags)
        writer.name("book_status")
        this.listOfStatusItemModelAdapter.toJson(writer, value.status)
        writer.name("book_filter")
        this.listOfSortItemModelAdapter.toJson(writer, value.sort)
        writer.name("is_vip_book")
        this.listOfIsVipBookModelAdapter.toJson(writer, value.isVipBook)
        writer.endObject()
    }

    override fun toString(): String {
        // The argument is only an initial capacity hint for the builder.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("SearchFilterModel").append(')')
        }
    }
}
