/*
 * Converts RecentCollectModel to and from JSON with Moshi, mapping the JSON keys name, title, list
 * and pos_id onto the properties name, title, data and postId. The constructor asks Moshi once for
 * delegate adapters for strings, the shelf list and primitive ints, and fromJson and toJson reuse
 * them for every value. fromJson accepts the keys in any order and records in mask_ which ones
 * arrived. It then calls either the public constructor or a cached reflective constructor that
 * fills in defaults. toJson writes all four keys back in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import com.squareup.moshi.internal.Util

class RecentCollectModelJsonAdapter(moshi: Moshi) : JsonAdapter<RecentCollectModel>() {
    /**
     * The position of each key here is what selectName returns, so the when branches 0 to 3 in
     * fromJson depend on this exact order; -1 means a key not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "title", "list", "pos_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")
    /**
     * Built from a parameterized List type so that Moshi returns a list adapter whose elements go
     * through the ShelfRecentCollectModel adapter.
     */
    private val listOfShelfRecentCollectModelAdapter: JsonAdapter<List<ShelfRecentCollectModel>> = moshi.adapter<List<ShelfRecentCollectModel>>(Types.newParameterizedType(MutableList::class.java, ShelfRecentCollectModel::class.java), emptySet(), "data")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "postId")

    /**
     * Filled on the first fromJson call that misses a key and reused afterwards; volatile so a
     * constructor stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<RecentCollectModel>? = null

    override fun toString(): String =  buildString (27) { append("GeneratedJsonAdapter(").append("RecentCollectModel").append(')') }

    override fun fromJson(reader: JsonReader): RecentCollectModel {
        var name: String? = null
        var title: String? = null
        var data: List<ShelfRecentCollectModel>? = null
        var postId: Int? = 0
        // Each bit still set marks a property that was absent from the JSON.
        var mask_ = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of being stored, so null reaches the
                    // constructor only for keys that were absent.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask_ = mask_ and 0b1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask_ = mask_ and 0b10.inv()
                }
                2 -> {
                    data = listOfShelfRecentCollectModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "list", reader)
                    mask_ = mask_ and 0b100.inv()
                }
                3 -> {
                    postId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postId", "pos_id", reader)
                    mask_ = mask_ and 0b1000.inv()
                }
            }
        }
        reader.endObject()
        // Only with all four low bits cleared does mask_ equal -16; with just name and title
        // present it is -4, so the reflective path runs.
        if (mask_ == 0b1111.inv()) {
            @Suppress("UNCHECKED_CAST")
            return RecentCollectModel(name as String, title as String, data as List<ShelfRecentCollectModel>, postId as Int)
        }
        // Absent properties take their defaults through the synthetic constructor.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<RecentCollectModel> = this.constructorRef ?:
        RecentCollectModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(name,
                title,
                data,
                postId,
                mask_,
                null)
    }

    override fun toJson(writer: JsonWriter, value: RecentCollectModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("list")
        listOfShelfRecentCollectModelAdapter.toJson(writer, value.data)
        writer.name("pos_id")
        intAdapter.toJson(writer, value.postId)
        writer.endObject()
    }
}
