/*
 * Converts PaymentResultModel to and from a JSON object with the keys code, desc and data, where
 * desc carries the message property. fromJson reads keys in any order and records in a bitmask
 * which ones arrived. It then calls the constructor directly, or, when a key is missing, builds
 * the object reflectively through a constructor that takes the mask, so Kotlin defaults fill the
 * gaps. toJson always writes all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [PaymentResultModel].
 */
class PaymentResultModelJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentResultModel>() {
    /**
     * The order of the names sets the indexes matched in fromJson: code is 0, desc is 1 and data
     * is 2, and bit n of the mask belongs to index n.
     */
    private val options = JsonReader.Options.of("code", "desc", "data")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "code"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "message"
    )
    private val dialogRecommendModelAdapter: JsonAdapter<DialogRecommendModel> = moshi.adapter(
        DialogRecommendModel::class.java, emptySet(), "data"
    )

    @Volatile
    private var constructorRef: Constructor<PaymentResultModel>? = null
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PaymentResultModel" + ")"
    }

    override fun fromJson(reader: JsonReader): PaymentResultModel {
        // Starts at 0 rather than null because it goes into an int slot of the defaults
        // constructor when code is absent, and the mask bit makes that constructor ignore it.
        var code: Int? = 0
        var message: String? = null
        var data: DialogRecommendModel? = null
        // All bits set means every parameter uses its default, and each key read clears its bit;
        // for example, {"code":1,"desc":"ok"} leaves 0xfffffffc, so the defaults path runs and
        // data gets its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code", "code", reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "message", "desc", reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    data = dialogRecommendModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_", "data", reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Equals 0xfffffff8 only when bits 0 to 2 are cleared, meaning all three keys were
        // present; a repeated key clears the same bit again, and its last value wins.
        return if (mask0 == 0xfffffff8.toInt()) {
            PaymentResultModel(
                code = code!!,
                message = message!!,
                data = data!!
            )
        } else {
            val localConstructor: Constructor<PaymentResultModel> = this.constructorRef ?: PaymentResultModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, String::class.java, DialogRecommendModel::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // The two String slots after data are never read from JSON, so they go in as null with
            // bits 3 and 4 still set, which leaves them to their defaults; the final null fills
            // the marker parameter.
            localConstructor.newInstance(
                code,
                message,
                data,
                null,
                null,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PaymentResultModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value.message)
        writer.name("data")
        dialogRecommendModelAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
