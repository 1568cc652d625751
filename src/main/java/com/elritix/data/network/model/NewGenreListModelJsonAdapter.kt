/*
 * Converts between a JSON object holding a single "list" key and NewGenreListModel, handing each
 * element of the list to the NewGenreGroupModel adapter supplied by Moshi. fromJson records in a
 * bit mask whether the key was seen. It then builds the model with its primary constructor, or
 * with a defaults constructor found by reflection and cached in constructorRef when the key is
 * missing. toJson writes that one key back.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewGenreListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewGenreListModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val listOfNewGenreGroupModelAdapter: JsonAdapter<List<NewGenreGroupModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NewGenreGroupModel::class.java,
            ),
            emptySet(),
            "list",
        )

    /**
     * Filled on first use and reused after that. It is volatile so other threads see the stored
     * reference, and if two threads race to fill it, both look up the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<NewGenreListModel>? = null

    override fun toString(): String =
        buildString(
            capacity = 39,
        ) {
            append("GeneratedJsonAdapter(")

            append("NewGenreListModel")

            append(')')
        }

    override fun fromJson(reader: JsonReader) =
        run {
            reader.beginObject()
            var list: List<NewGenreGroupModel>? = null
            // Bit 0 stays set until "list" is read, so -1 means the key never appeared and -2
            // means it was read.
            var mask0 = -1
            while (reader.hasNext()) {
                val _index = reader.selectName(options)
                // Keys other than "list" are skipped along with their values, so extra fields in
                // the payload never make parsing fail.
                if (_index == -1) {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                when (_index) {
                    0 -> {
                        // An explicit JSON null here throws instead of falling back to a default.
                        list =
                            listOfNewGenreGroupModelAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull(
                                    "list",
                                    "list",
                                    reader,
                                )

                        mask0 = mask0 and 1.inv()
                    }
                }
            }
            reader.endObject()
            // Every property was read: the primary constructor can be used directly.
            if (mask0 == -2) {
                NewGenreListModel(
                    list = list as List<NewGenreGroupModel>,
                )
            } else {
                // This branch runs when "list" was absent. The constructor takes the list, the
                // mask and a marker, and the still-set bit 0 makes it use the declared default for
                // list, so the null local is ignored.
                var localConstructorRef = constructorRef
                (if (localConstructorRef == null) {
                    localConstructorRef =
                        NewGenreListModel::class.java.getDeclaredConstructor(
                            List::class.java,
                            Int::class.java,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        )

                    this.constructorRef = localConstructorRef
                    localConstructorRef
                } else {
                    localConstructorRef
                }).newInstance(
                    list,
                    mask0,
                    null,
                )
            }
        }

    override fun toJson(
        writer: JsonWriter,
        value_: NewGenreListModel?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfNewGenreGroupModelAdapter.toJson(writer, value_.list)

        writer.endObject()
    }
}
