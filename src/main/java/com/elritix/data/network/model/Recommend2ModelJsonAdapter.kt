/*
 * Converts Recommend2Model to and from JSON with Moshi, mapping name, data, type, limit_time and
 * pos_id onto five properties. One shared intAdapter serves both type and postId, while strings,
 * the book list and the long limitTime each get their own delegate. fromJson clears one mask_ bit
 * per key it reads. With all five keys present it calls the data class constructor directly;
 * otherwise the reflective default-argument constructor cached in constructorRef fills in the
 * missing ones from the declared defaults. toJson writes the five keys in the same order as
 * options.
 */
package com.elritix.data.network.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class Recommend2ModelJsonAdapter(moshi: Moshi) : JsonAdapter<Recommend2Model>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "data", "type", "limit_time", "pos_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")
    /**
     * The parameterized List type makes Moshi return a list adapter whose elements are handled by
     * the RecommendBookModel adapter.
     */
    private val listOfRecommendBookModelAdapter: JsonAdapter<List<RecommendBookModel>> = moshi.adapter<List<RecommendBookModel>>(Types.newParameterizedType(MutableList::class.java, RecommendBookModel::class.java), emptySet(), "data")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "type")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "limitTime")

    @Volatile
    private var constructorRef: Constructor<Recommend2Model>? = null

    override fun toString(): String =  buildString (26) { append("GeneratedJsonAdapter(").append("Recommend2Model").append(')') }

    override fun fromJson(reader: JsonReader): Recommend2Model {
        var name: String? = null
        var data: List<RecommendBookModel>? = null
        var type: Int? = 0
        // limitTime and postId start at zero so their primitive slots in the reflective call are
        // never null; their mask bits decide whether these zeros or the declared defaults are
        // used.
        var limitTime: Long? = 0L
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
                0 -> { name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask_ = mask_ and 0b1.inv()
                }
                1 -> { data = listOfRecommendBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask_ = mask_ and 0b10.inv()
                }
                2 -> { type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask_ = mask_ and 0b100.inv()
                }
                3 -> { limitTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limitTime", "limit_time", reader)
                    mask_ = mask_ and 0b1000.inv()
                }
                // A repeated pos_id key overwrites the earlier value, and clearing a bit that is
                // already cleared changes nothing.
                4 -> { postId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postId", "pos_id", reader)
                    mask_ = mask_ and 0b10000.inv()
                }
            }
        }
        reader.endObject()
        // 0b11111.inv() is -32. If only limit_time is missing, bit 3 stays set and mask_ is -24,
        // so the synthetic constructor gets limitTime 0 with that bit telling it to use the
        // default.
        if (mask_ == 0b11111.inv()) {
            @Suppress("UNCHECKED_CAST")
            return Recommend2Model(name as String, data as List<RecommendBookModel>, type as Int, limitTime as Long, postId as Int)
        }
        // Absent properties take their defaults through the synthetic constructor.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Recommend2Model> =
            this.constructorRef ?:
            Recommend2Model::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The arguments follow the five properties in order, then mask_ and a null marker,
        // matching the parameter types looked up above; both lists must change whenever the
        // Recommend2Model constructor does.
        return localConstructor.newInstance(name,
                data,
                type,
                limitTime,
                postId,
                mask_,
                null)
    }

    override fun toJson(writer: JsonWriter, value: Recommend2Model?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("data")
        listOfRecommendBookModelAdapter.toJson(writer, value.data)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("limit_time")
        longAdapter.toJson(writer, value.limitTime)
        writer.name("pos_id")
        intAdapter.toJson(writer, value.postId)
        writer.endObject()
    }
}
