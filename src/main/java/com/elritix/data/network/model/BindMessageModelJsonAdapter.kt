/*
 * Converts between BindMessageModel and a JSON object holding an "accounts" string array. fromJson
 * records in one mask bit whether "accounts" was read. If it was, fromJson calls the normal
 * constructor; otherwise it calls the synthetic defaults constructor, found by reflection and
 * cached in constructorRef, so accounts gets its empty-list default. toJson writes the list under
 * "accounts".
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [BindMessageModel].
 */
internal class BindMessageModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BindMessageModel>() {

    @Volatile
    private var constructorRef: Constructor<BindMessageModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("accounts")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(), "accounts")

    override fun toString(): String = "GeneratedJsonAdapter(BindMessageModel)"

    override fun fromJson(reader: JsonReader): BindMessageModel {
        var accounts: List<String>? = null
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of yielding the default empty list; a
                    // repeated key keeps its last value.
                    accounts = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accounts",
                        "accounts", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFE means bit 0 was cleared because "accounts" was present. A missing key leaves
        // -1, which the synthetic constructor reads as "use the default".
        return if (mask0 == 0xFFFFFFFE.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            BindMessageModel(
                accounts = accounts as List<String>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BindMessageModel> =
                this.constructorRef ?:
                    BindMessageModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also {
                        this.constructorRef = it
                    }
            // Arguments follow the synthetic signature: the field value (null if absent and
            // ignored while its bit is set), then the mask, then a null marker.
            localConstructor.newInstance(
                accounts,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BindMessageModel?) {
        // Rejects a null model instead of writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accounts")
        listOfStringAdapter.toJson(writer, value.accounts)
        writer.endObject()
    }
}
