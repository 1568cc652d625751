package com.elritix.data.network.model

import bookshelf.BookShelfItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Converts CloudBookDataModel to and from a JSON object with keys "is_first_pull" and "list". The
 * list elements go to whatever adapter the Moshi instance supplies for BookShelfItem. fromJson
 * records each key it reads as a cleared bit in mask0. With both keys present it calls the
 * constructor directly; otherwise it goes through the reflected default-argument constructor
 * cached in constructorRef.
 */
class CloudBookDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<CloudBookDataModel>() {
    /**
     * selectName returns 0 for "is_first_pull", 1 for "list" and -1 for any other name, which is
     * then skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_first_pull", "list")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isFirstPull")
    private val listOfCloudBookModelAdapter: JsonAdapter<List<BookShelfItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BookShelfItem::class.java),
            emptySet(),
            "books"
        )
    @Volatile
    private var constructorRef: Constructor<CloudBookDataModel>? = null
    override fun toString(): String = "GeneratedJsonAdapter(CloudBookDataModel)"
    override fun fromJson(reader: JsonReader): CloudBookDataModel {
        var isFirstPullValue: Boolean? = false
        var mask0 = -1
        // This stays null if "list" is absent. The default-argument constructor then ignores it
        // and uses emptyList(), because bit 1 of mask0 is still set.
        var booksValue: List<BookShelfItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isFirstPullValue = booleanAdapter.fromJson(reader)
                    if (isFirstPullValue == null) {
                        throw Util.unexpectedNull("isFirstPull", "is_first_pull", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    booksValue = listOfCloudBookModelAdapter.fromJson(reader)
                    if (booksValue == null) {
                        throw Util.unexpectedNull("books", "list", reader)
                    }
                    // Bit 1 tracks "list"; after both keys are read, -1 and ~1 and ~2 gives -4.
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was present, so no defaults are needed.
        return if (mask0 == -4) {
            CloudBookDataModel(
                isFirstPullValue!!,
                booksValue!!
            )
        } else {
            // For example, a body holding only "list" leaves mask0 at -2, so bit 0 asks for the
            // default false for isFirstPull. The first such call looks the constructor up and
            // caches it, and later calls reuse it.
            val localConstructor: Constructor<CloudBookDataModel> = this.constructorRef ?:
                return CloudBookDataModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }.newInstance(
                    if (isFirstPullValue == null) false else isFirstPullValue,
                    booksValue,
                    mask0,
                    null
                )
            localConstructor.newInstance(
                if (isFirstPullValue == null) false else isFirstPullValue,
                booksValue,
                mask0,
                null
            )
        }
    }
    /**
     * Both keys are written every time, in this order, even when the values equal their defaults.
     */
    override fun toJson(writer: JsonWriter, value_: CloudBookDataModel?) {
        checkNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        with(writer) {
            beginObject()
            name("is_first_pull")
            booleanAdapter.toJson(writer, value_.isFirstPull)
            name("list")
            listOfCloudBookModelAdapter.toJson(writer, value_.books)
            endObject()
        }
    }
}
