/*
 * Reads and writes PaginationModel<T> as a JSON object keyed data, total, next_offset and next_id,
 * with the list adapter built from the single type argument. fromJson clears one mask bit per key
 * it sees. If all four keys appear, it calls the primary constructor. Otherwise it looks up the
 * default-argument constructor once, caches it, and passes the mask so that absent properties take
 * their defaults.
 */
package com.elritix.common.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class PaginationModelJsonAdapter<T>(
    moshi: Moshi,
    types: Array<out Type>
) : JsonAdapter<PaginationModel<T>>() {

    /**
     * Exactly one type argument is needed because types[0] builds the list adapter; a request with
     * any other count fails here with IllegalArgumentException.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    @Volatile
    private var constructorRef: Constructor<PaginationModel<T>>? = null
    
    /**
     * The order sets the indices that selectName returns: 0 data, 1 total, 2 next_offset, 3
     * next_id.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("data", "total", "next_offset", "next_id")
    
    /**
     * For PaginationModel<Book> this builds List<Book>, so each element goes through T's own
     * adapter.
     */
    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> = run {
        val listType = Types.newParameterizedType(List::class.java, types[0])
        moshi.adapter(listType, emptySet(), "data")
    }
    
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")
    
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "next")
    
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "nextToken")
    
    override fun fromJson(reader: JsonReader): PaginationModel<T> {
        var data: List<T>? = null
        // This starts at 0, not null, because the default constructor takes total as a primitive
        // int, which reflection cannot fill with null; when the key is absent, the set bit makes
        // the constructor ignore this value.
        var total: Int? = 0
        var nextOffset: Int? = null
        var nextId: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null here throws JsonDataException, while a missing key
                    // only leaves bit 0 set.
                    data = listOfTNullableAnyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    total = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("total", "total", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // JSON null is accepted here, so the bit is cleared even when the value read
                    // is null.
                    nextOffset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    nextId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // selectName returned -1 for a key outside the options, so that key and its
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared; if only next_offset is missing, the mask stays -12
        // and the constructor branch runs.
        if (mask0 == -16) {
            return PaginationModel(data as List<T>, total!!, nextOffset, nextId)
        } else {
            // Missing properties fall back to the constructor defaults.
            val localConstructor: Constructor<PaginationModel<T>> = this.constructorRef
                ?: (PaginationModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ) as Constructor<PaginationModel<T>>).also { this.constructorRef = it }
            return localConstructor.newInstance(data, total, nextOffset, nextId, mask0, null)
        }
    }
    
    /**
     * A null value throws; wrapping the adapter with nullSafe() writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: PaginationModel<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfTNullableAnyAdapter.toJson(writer, value_.data)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.name("next_offset")
        nullableIntAdapter.toJson(writer, value_.next)
        writer.name("next_id")
        nullableStringAdapter.toJson(writer, value_.nextToken)
        writer.endObject()
    }
    
    override fun toString(): String = "GeneratedJsonAdapter(PaginationModel)"
}
