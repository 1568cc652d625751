/*
 * Converts MonthCardProductModel to and from a JSON object whose single key, monthlyCardList,
 * holds an array decoded with Moshi's adapter for MonthlyCardListModel. A missing key leaves bit 0
 * of the mask set, so the cached default-argument constructor supplies an empty list.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MonthCardProductModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MonthCardProductModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("monthlyCardList")

    /**
     * Requested as a parameterized List type, so Moshi returns a collection adapter that decodes
     * each element with the MonthlyCardListModel adapter from the same Moshi instance.
     */
    private val listOfMonthlyCardListModelAdapter: JsonAdapter<List<MonthlyCardListModel>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, MonthlyCardListModel::class.java), emptySet<Annotation>(), "list")

    @Volatile
    private var constructorRef: Constructor<MonthCardProductModel>? = null

    override fun fromJson(reader: JsonReader): MonthCardProductModel? {
        // Starts as null rather than empty; if the key never appears, this null goes to the
        // synthetic constructor, which ignores it because bit 0 is still set.
        var list: List<MonthlyCardListModel>? = null
        var localMask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = this.listOfMonthlyCardListModelAdapter.fromJson(reader)
                    if (list == null) {
                        // An explicit null array throws; only a missing key yields the empty
                        // default.
                        throw Util.unexpectedNull("list", "monthlyCardList", reader)
                    }

                    localMask = localMask and 0xfffffffe.toInt()
                }
            }
        }

        reader.endObject()

        // A missing property keeps its bit set and falls back to its default through the synthetic constructor.
        var localConstructor: Constructor<MonthCardProductModel>?
        if (localMask != -2) {
            localConstructor = this.constructorRef
            if (localConstructor == null) {
                localConstructor = MonthCardProductModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }

            // Here localMask is -1, since -2 is the only other value it can take.
            return localConstructor.newInstance(list, localMask, null)
        }
        else {
            return MonthCardProductModel(list!!)
        }
    }

    override fun toJson(writer: JsonWriter, value: MonthCardProductModel?) {
        val localValue = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("monthlyCardList")
        this.listOfMonthlyCardListModelAdapter.toJson(writer, localValue.list)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MonthCardProductModel)"
    }
}
