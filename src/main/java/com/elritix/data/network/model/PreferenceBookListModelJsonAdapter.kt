/*
 * Converts PreferenceBookListModel to and from a JSON object with six keys. It uses one list
 * adapter per element type and one Int adapter shared by both page numbers. fromJson keeps each
 * value in a nullable local and clears one mask bit for each key it reads. With all six keys
 * present it calls the primary constructor. Otherwise a cached default-argument constructor, found
 * by reflection, fills the missing fields from the class defaults. toJson writes all six keys in
 * the same order as the options.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class PreferenceBookListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PreferenceBookListModel>() {

    /**
     * Each name's position is both the index selectName returns and the mask bit cleared for it,
     * from book_list at 0 to current_class at 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_list",
        "free_book",
        "activity",
        "like_book_page",
        "other_book_page",
        "current_class"
    )

    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            BookModel::class.java
        ), emptySet(), "list"
    )

    private val listOfFreeBookModelAdapter: JsonAdapter<List<FreeBookModel>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            FreeBookModel::class.java
        ), emptySet(), "freeList"
    )

    private val listOfActAllModelAdapter: JsonAdapter<List<ActAllModel>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ActAllModel::class.java
        ), emptySet(), "acts"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "likeBookPage")

    /**
     * Elements use the boxed Integer type, since list contents cannot be primitive ints.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Int::class.javaObjectType
        ), emptySet(), "currentClass"
    )

    @Volatile
    private var constructorRef: Constructor<PreferenceBookListModel>? = null
    override fun fromJson(reader: JsonReader): PreferenceBookListModel {
        var list: List<BookModel>? = null
        var freeList: List<FreeBookModel>? = null
        var acts: List<ActAllModel>? = null
        var likeBookPage: Int? = 0
        var otherBookPage: Int? = 0
        var currentClass: List<Int>? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any field, lists included, throws instead of
                    // taking the default.
                    list = listOfBookModelAdapter.fromJson(reader)
                        ?: throw unexpectedNull("list", "book_list", reader)
                    // -2 clears bit 0; the following cases use -3, -5, -9, -17 and -33 for bits 1
                    // to 5.
                    mask = mask and -2
                }
                1 -> {
                    freeList = listOfFreeBookModelAdapter.fromJson(reader)
                        ?: throw unexpectedNull("freeList", "free_book", reader)
                    mask = mask and -3
                }
                2 -> {
                    acts = listOfActAllModelAdapter.fromJson(reader)
                        ?: throw unexpectedNull("acts", "activity", reader)
                    mask = mask and -5
                }
                3 -> {
                    likeBookPage = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "likeBookPage",
                        "like_book_page",
                        reader
                    )
                    mask = mask and -9
                }
                4 -> {
                    otherBookPage = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "otherBookPage",
                        "other_book_page",
                        reader
                    )
                    mask = mask and -17
                }
                5 -> {
                    currentClass = listOfIntAdapter.fromJson(reader)
                        ?: throw unexpectedNull("currentClass", "current_class", reader)
                    mask = mask and -33
                }
                -1 -> {
                    // Unrecognized keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, so every key was read. Example: if only
        // like_book_page is present, the mask is -1 and -9 = -9; bits 0, 1, 2, 4 and 5 stay set,
        // giving empty lists and otherBookPage 0.
        return if (mask == -64) {
            PreferenceBookListModel(
                list as List<BookModel>, freeList as List<FreeBookModel>, acts as List<ActAllModel>, likeBookPage as Int,
                otherBookPage as Int, currentClass as List<Int>
            )
        } else {
            // The parameter types must match the default-argument constructor exactly: the six
            // properties with primitive int for the pages, then the int mask and the marker type.
            val constructor = constructorRef ?: PreferenceBookListModel::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Null locals for absent fields are passed through but ignored because their mask bits
            // are set; the trailing null fills the marker parameter.
            constructor.newInstance(
                list, freeList, acts, likeBookPage,
                otherBookPage, currentClass, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PreferenceBookListModel?) {
        if (value == null) {
            // Null models are rejected; wrap the adapter with nullSafe() to allow them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_list")
        listOfBookModelAdapter.toJson(writer, value.list)
        writer.name("free_book")
        listOfFreeBookModelAdapter.toJson(writer, value.freeList)
        writer.name("activity")
        listOfActAllModelAdapter.toJson(writer, value.acts)
        writer.name("like_book_page")
        intAdapter.toJson(writer, value.likeBookPage)
        writer.name("other_book_page")
        intAdapter.toJson(writer, value.otherBookPage)
        writer.name("current_class")
        listOfIntAdapter.toJson(writer, value.currentClass)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 47 is an initial size; the resulting text is 45 characters.
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("PreferenceBookListModel").append(')')
        }
    }
}
