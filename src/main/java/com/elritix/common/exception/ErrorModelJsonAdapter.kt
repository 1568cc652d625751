/*
 * Converts ErrorModel to and from a JSON object with the keys "code" and "desc". fromJson matches
 * each name against a fixed option list and clears one bit of a mask per field read. If both
 * fields were read, it calls the plain constructor. Otherwise it calls Kotlin's default-argument
 * constructor with the mask, so missing fields take their declared defaults. That constructor is
 * looked up once and cached. toJson always writes both fields.
 */
package com.elritix.common.exception

import androidx.fragment.app.l_2
import androidx.recyclerview.widget.c0_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ErrorModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorModel>() {
    /**
     * Index 0 is "code" and index 1 is "desc", matching the branches of the when below, so the
     * order here must not change.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "desc")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "desc")

    /**
     * Volatile, so a constructor found on one thread is visible to the others; threads that race
     * may each look it up, but they store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ErrorModel>? = null

    override fun fromJson(reader: JsonReader): ErrorModel {
        // The shared reader helper supplies the initial code value.
        var code: Int? = l_2.b(reader, "reader", 0)
        var desc: String? = null
        // Starts as all ones; bit 0 is cleared when "code" is read and bit 1 when "desc" is read,
        // so a set bit marks a field that was absent.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        // An explicit JSON null for "code" is rejected with an exception that
                        // names the field and the reader's path, rather than falling back to the
                        // default.
                        throw Util.unexpectedNull("code", "code", reader)
                    }

                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader)
                    if (desc == null) {
                        throw Util.unexpectedNull("desc", "desc", reader)
                    }

                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with its two low bits cleared, so this holds only when both fields were
        // present; for JSON with only "desc", the mask is 0xfffffffd and the else branch runs, so
        // code becomes -2.
        return if (mask0 == 0xfffffffc.toInt()) {
            ErrorModel(
                code = code!!,
                desc = desc as String
            )
        } else {
            val constructorRef =
                this.constructorRef ?:
                    ErrorModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            constructorRef.newInstance(
                code,
                desc,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ErrorModel?) {
        // The adapter writes only non-null values; callers needing null output must wrap it with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        c0_2.h(value_.code, intAdapter, writer, "desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "ErrorModel" + ")"
}
