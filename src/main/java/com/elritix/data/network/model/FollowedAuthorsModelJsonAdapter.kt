/*
 * Converts between FollowedAuthorsModel and a JSON object whose "list" key holds an array of
 * AuthorModel, using Moshi. fromJson reads the list through a List<AuthorModel> adapter, rejects
 * an explicit null, skips other keys and records in a one-bit mask whether the key was seen. It
 * then calls either the plain constructor or the cached defaults constructor. toJson writes the
 * list under "list".
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class FollowedAuthorsModelJsonAdapter(moshi: Moshi) : JsonAdapter<FollowedAuthorsModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * Built from a parameterized type so the element type AuthorModel is kept; a raw List class
     * would lose it.
     */
    private val listOfAuthorModelAdapter: JsonAdapter<List<AuthorModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AuthorModel::class.java), emptySet(), "list"
    )

    @Volatile
    private var constructorRef: Constructor<FollowedAuthorsModel>? = null

    override fun fromJson(reader: JsonReader): FollowedAuthorsModel {
        reader.beginObject()

        var list: List<AuthorModel>? = null
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Remembers whether a list was already read, so a repeated "list" key replaces
                    // the value but clears the bit only on its first occurrence.
                    val result = list
                    val next = listOfAuthorModelAdapter.fromJson(reader)
                    if (next != null) {
                        list = next
                    } else {
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                    if (result == null) {
                        mask = mask and -2
                    } else {
                        continue
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The list was read; otherwise the defaults constructor supplies an empty one.
        if (mask == -2) {
            return FollowedAuthorsModel(list = list as List<AuthorModel>)
        } else {
            var constructor = constructorRef
            if (constructor == null) {
                constructor = FollowedAuthorsModel::class.java.getDeclaredConstructor(*arrayOf<Class<*>?>(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER))
                this.constructorRef = constructor
            }
            // With no "list" key the mask stays -1, so bit 0 is still set and the defaults
            // constructor ignores the null list argument.
            return constructor.newInstance(list, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FollowedAuthorsModel?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("list")
        listOfAuthorModelAdapter.toJson(writer, value.list)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(42) {
            append("GeneratedJsonAdapter").append('(').append("FollowedAuthorsModel").append(')')
        }
    }
}
