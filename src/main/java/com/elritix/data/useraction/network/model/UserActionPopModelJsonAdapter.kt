/*
 * Converts UserActionPopModel to and from JSON. The runtime flag goes through a Boolean adapter,
 * and the actions object goes through a map adapter that decodes each member value as a
 * UserActionPopActionDetailModel. Reading overwrites the defaults only for keys that are present,
 * while writing always emits both keys.
 */
package com.elritix.data.useraction.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserActionPopModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserActionPopModel>() {

    /**
     * Index 0 is runtime and index 1 is actions, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "runtime",
        "actions",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "runtime"
    )

    /**
     * Built from a Map type, so Moshi reads the JSON object's member names as the String keys and
     * each member value as a detail model.
     */
    private val mapAdapter: JsonAdapter<MutableMap<String, UserActionPopActionDetailModel>> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            UserActionPopActionDetailModel::class.java
        ),
        emptySet(),
        "actions"
    )

    override fun fromJson(reader: JsonReader): UserActionPopModel {
        var runtime = false
        // A missing actions key leaves a fresh empty map, so each decoded model gets its own
        // mutable map.
        var actions: MutableMap<String, UserActionPopActionDetailModel> = mutableMapOf()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> runtime =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "runtime",
                        "runtime",
                        reader
                    )

                1 -> actions =
                    mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "actions",
                        "actions",
                        reader
                    )

                -1 -> {
                    // selectName does not consume an unmatched name, so it must be skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserActionPopModel(runtime, actions)
    }

    /**
     * Writes both keys even when runtime is false or actions is empty; a null model throws instead
     * of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: UserActionPopModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("runtime")
        booleanAdapter.toJson(writer, value.runtime)
        writer.name("actions")
        mapAdapter.toJson(writer, value.actions)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserActionPopModel)"
    }
}
