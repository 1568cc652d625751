/*
 * Maps TopicRecommendModel to a JSON object with a string title and a data array, handing each
 * array element to the StoreRecommendModel adapter Moshi supplies. fromJson tracks which of the
 * two keys appeared in a two-bit mask. When either key is missing it uses the defaults
 * constructor, cached after first use, so an absent title becomes an empty string and absent data
 * an empty list.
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

internal class TopicRecommendModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<TopicRecommendModel>() {
    /**
     * Index 0 is title and index 1 is data, matching the cases and mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "title"
    )

    /**
     * Built from the parameterized type List<StoreRecommendModel> so that Moshi resolves an
     * element adapter and decodes the array one element at a time.
     */
    private val listOfStoreRecommendModelAdapter: JsonAdapter<List<StoreRecommendModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                StoreRecommendModel::class.java
            ), emptySet(), "data"
        )

    /**
     * Set on the first object missing a key and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<TopicRecommendModel>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): TopicRecommendModel {
        reader.beginObject()

        var mask0 = -1

        var title: String? = null
        var data: List<StoreRecommendModel>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is not consumed by selectName, so it is skipped together
                    // with its value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "title",
                        "title", reader
                    )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    // A JSON null array throws; only a missing data key yields the empty-list
                    // default. The error reports the property as data_.
                    data = listOfStoreRecommendModelAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "data_",
                        "data", reader
                    )
                    mask0 = mask0 and -3
                }

            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 were both cleared. If only data arrives, the mask is -3 and the
        // reflective branch gives title its default.
        return if (mask0 == -4) {
            @Suppress("SENSELESS_COMPARISON")
            TopicRecommendModel(
                title = title!!,
                data = data!!
            )
        } else {
            // Some properties were absent: the synthetic constructor applies their defaults.
            val localConstructor: Constructor<TopicRecommendModel>? =
                this.constructorRef ?: TopicRecommendModel::class.java.getDeclaredConstructor(
                    String::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // Passes title, data, the mask and null for the marker slot; for each set bit the
            // constructor swaps in the default.
            localConstructor!!.newInstance(title, data, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TopicRecommendModel?) {
        // A null value must go through the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        value.let {
            writer.beginObject()
            writer.name("title")
            stringAdapter.toJson(writer, it.title)
            writer.name("data")
            // The list is written as a JSON array through the element adapter, so an empty list
            // comes out as an empty array.
            listOfStoreRecommendModelAdapter.toJson(writer, it.data)
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(TopicRecommendModel)"
}
