package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Maps CloudBookShelfFolderModel to and from a JSON object with keys "tid", "name", "order", "top"
 * and "items". One string adapter serves both text keys, and a list adapter handles the nested
 * CloudBookShelfModel entries. fromJson clears one bit of mask0 for each key it reads. When all
 * five keys were seen, it builds the object directly. Otherwise it passes the mask to the
 * reflected default-argument constructor, which is cached in constructorRef after its first
 * lookup. toJson writes every key regardless of value.
 */
class CloudBookShelfFolderModelJsonAdapter(moshi: Moshi) : JsonAdapter<CloudBookShelfFolderModel>() {
    /**
     * Positions here are the indices selectName returns: 0 for tid, 1 for name, 2 for order, 3 for
     * top and 4 for items; any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tid", "name", "order", "top", "items")
    /**
     * This adapter is shared by "tid" and "name", so both reject a JSON null in the same way.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tid")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "order")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "top")
    private val listOfCloudBookShelfModelAdapter: JsonAdapter<List<CloudBookShelfModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, CloudBookShelfModel::class.java), emptySet(), "books")
    @Volatile
    private var constructorRef: Constructor<CloudBookShelfFolderModel>? = null
    override fun toString(): String = "GeneratedJsonAdapter(CloudBookShelfFolderModel)"
    override fun fromJson(reader: JsonReader): CloudBookShelfFolderModel {
        // These start at the declared defaults, so a missing key still passes a non-null value to
        // the reflective constructor. booksValue has no such start and stays null when "items" is
        // absent.
        var tidValue: String? = ""
        var folderNameValue: String? = ""
        var orderValue: Float? = 0f
        var topValue: Int? = 0
        var mask0 = -1
        var booksValue: List<CloudBookShelfModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tidValue = stringAdapter.fromJson(reader)
                    if (tidValue == null) {
                        // A null for any key is an error here, not a fallback to the class
                        // default.
                        throw Util.unexpectedNull("tid", "tid", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    folderNameValue = stringAdapter.fromJson(reader)
                    if (folderNameValue == null) {
                        throw Util.unexpectedNull("folderName", "name", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    orderValue = floatAdapter.fromJson(reader)
                    if (orderValue == null) {
                        throw Util.unexpectedNull("order", "order", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    topValue = intAdapter.fromJson(reader)
                    if (topValue == null) {
                        throw Util.unexpectedNull("top", "top", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    booksValue = listOfCloudBookShelfModelAdapter.fromJson(reader)
                    if (booksValue == null) {
                        throw Util.unexpectedNull("books", "items", reader)
                    }
                    // 0x10 is bit 4, for "items"; once all five bits are cleared, -1 becomes -32,
                    // the value checked below.
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was present, so no defaults are needed.
        return if (mask0 == -32) {
            CloudBookShelfFolderModel(
                tidValue!!,
                folderNameValue!!,
                orderValue!!,
                topValue!!,
                booksValue!!
            )
        } else {
            // The parameter types mirror the constructor: two Strings, a primitive float and int,
            // a List, then the mask and the marker. For instance, a body with only "tid" and
            // "items" turns mask0 from -1 to -2 and then to -18. Bits 1, 2 and 3 stay set, so
            // name, order and top take "", 0f and 0 from the class defaults.
            val localConstructor: Constructor<CloudBookShelfFolderModel> = this.constructorRef ?:
                return CloudBookShelfFolderModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }.newInstance(
                    if (tidValue == null) "" else tidValue,
                    if (folderNameValue == null) "" else folderNameValue,
                    if (orderValue == null) 0f else orderValue,
                    if (topValue == null) 0 else topValue,
                    booksValue,
                    mask0,
                    null
                )
            localConstructor.newInstance(
                if (tidValue == null) "" else tidValue,
                if (folderNameValue == null) "" else folderNameValue,
                if (orderValue == null) 0f else orderValue,
                if (topValue == null) 0 else topValue,
                booksValue,
                mask0,
                null
            )
        }
    }
    /**
     * Values are written in declaration order with none skipped, so a folder that was read with
     * defaults is written back with all five keys filled in.
     */
    override fun toJson(writer: JsonWriter, value_: CloudBookShelfFolderModel?) {
        checkNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        with(writer) {
            beginObject()
            name("tid")
            stringAdapter.toJson(writer, value_.tid)
            name("name")
            stringAdapter.toJson(writer, value_.folderName)
            name("order")
            floatAdapter.toJson(writer, value_.order)
            name("top")
            intAdapter.toJson(writer, value_.top)
            name("items")
            listOfCloudBookShelfModelAdapter.toJson(writer, value_.books)
            endObject()
        }
    }
}
