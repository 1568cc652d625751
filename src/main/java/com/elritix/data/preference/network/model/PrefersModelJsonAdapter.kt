/*
 * Maps PrefersModel to and from a JSON object whose "select_type", "section" and "select" keys are
 * all required. While scanning, fromJson collects each value into a nullable local. It builds the
 * model only after endObject, so missing keys are reported at the end. Because the constructor has
 * no defaults, there is no mask or reflective path. Both ints share one adapter, and the list goes
 * through a list adapter for PrefersItemModel.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PrefersModelJsonAdapter(moshi: Moshi) : JsonAdapter<PrefersModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("select_type", "section", "select")

    /**
     * Requests the primitive int type; the same adapter serves both selectType and section.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "selectType")

    private val listOfPrefersItemModelAdapter: JsonAdapter<List<PrefersItemModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PrefersItemModel::class.java), emptySet(), "select")

    override fun fromJson(reader: JsonReader): PrefersModel {
        reader.beginObject()
        var selectType: Int? = null
        var section: Int? = null
        var select: List<PrefersItemModel>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A duplicate key keeps the last value read; a null result throws at once rather
                // than waiting for the missing-key check.
                0 -> selectType = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("selectType", "select_type", reader)
                1 -> section = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("section", "section", reader)
                2 -> select = listOfPrefersItemModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("select", "select", reader)
            }
        }
        reader.endObject()

        // A key absent from the object leaves its local null and throws missingProperty here, e.g.
        // {"section":1,"select":[]} fails on select_type.
        return PrefersModel(
            selectType = selectType ?: throw Util.missingProperty("selectType", "select_type", reader),
            section = section ?: throw Util.missingProperty("section", "section", reader),
            select = select ?: throw Util.missingProperty("select", "select", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PrefersModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output key order is fixed: select_type, section, select.
        writer.beginObject()
        writer.name("select_type")
        intAdapter.toJson(writer, value.selectType)
        writer.name("section")
        intAdapter.toJson(writer, value.section)
        writer.name("select")
        listOfPrefersItemModelAdapter.toJson(writer, value.select)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(PrefersModel)")
        }
    }
}
