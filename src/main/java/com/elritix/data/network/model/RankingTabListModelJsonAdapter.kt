/*
 * Converts RankingTabListModel to and from a JSON object with a single "list" key holding
 * RankingTabModel elements. fromJson clears bit 0 of a mask when the key is read. If the key is
 * absent, it creates the object through the reflective default-argument constructor, cached after
 * the first lookup, so list becomes empty. toJson writes the list through the same element
 * adapter.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RankingTabListModelJsonAdapter(moshi: Moshi) : JsonAdapter<RankingTabListModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val listOfRankingTabModelAdapter: JsonAdapter<List<RankingTabModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RankingTabModel::class.java),
            emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<RankingTabListModel>? = null

    override fun fromJson(reader: JsonReader): RankingTabListModel {
        var list: List<RankingTabModel>? = null
        // A bit stays set for each property missing from the JSON, so its default is used.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for "list" throws here instead of yielding the empty
                    // default.
                    list = listOfRankingTabModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "list", "list", reader
                    )
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // There is only one property, so 0xfffffffe means "list" was read. A mask still at -1
        // means it was absent, and the else branch supplies emptyList().
        return if (mask == 0xfffffffe.toInt()) {
            RankingTabListModel(list!!)
        } else {
            // The signature is (List, int mask, marker), one parameter fewer than in the
            // two-property adapters, matching this model's single field.
            val localConstructor = constructorRef ?: RankingTabListModel::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            localConstructor.newInstance(list, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: RankingTabListModel?) {

        value.let {
            if (value == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("list")
            listOfRankingTabModelAdapter.toJson(writer, value.list)
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(RankingTabListModel)"
}
