/*
 * Reads and writes RechargeSuccessModel as a JSON object with the keys code, desc and data, using
 * Moshi delegate adapters created once per adapter instance. fromJson tracks in mask_ which of the
 * three keys appeared. If all three did, it calls the normal constructor. Otherwise it passes the
 * collected values plus mask_ to the default-argument constructor, which is looked up by
 * reflection once and cached in constructorRef. toJson always emits all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class RechargeSuccessModelJsonAdapter(moshi: Moshi) : JsonAdapter<RechargeSuccessModel>() {
    /**
     * The order fixes the indexes used by the when in fromJson: 0 for code, 1 for desc and 2 for
     * data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "desc", "data")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "desc")
    private val dialogRecommendModelAdapter: JsonAdapter<DialogRecommendModel> = moshi.adapter<DialogRecommendModel>(DialogRecommendModel::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<RechargeSuccessModel>? = null

    override fun toString(): String =  buildString (33) { append("GeneratedJsonAdapter(").append("RechargeSuccessModel").append(')') }

    override fun fromJson(reader: JsonReader): RechargeSuccessModel {
        // Starts at 0 rather than null so the primitive int slot of the reflective constructor is
        // not given null; when code is absent its mask bit stays set and the default is taken
        // instead.
        var code: Int? = 0
        var desc: String? = null
        var data: DialogRecommendModel? = null
        // Each bit still set marks a property that was absent from the JSON.
        var mask_ = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> { code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    mask_ = mask_ and 0b1.inv()
                }
                1 -> { desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask_ = mask_ and 0b10.inv()
                }
                2 -> { data = dialogRecommendModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask_ = mask_ and 0b100.inv()
                }
            }
        }
        reader.endObject()
        // Example: a body with only code and desc clears bits 0 and 1, leaving mask_ at -4 instead
        // of -8, so data falls back to DialogRecommendModel() through the synthetic constructor.
        if (mask_ == 0b111.inv()) {
            @Suppress("UNCHECKED_CAST")
            return RechargeSuccessModel(code as Int, desc as String, data as DialogRecommendModel)
        }
        // Absent properties take their defaults through the synthetic constructor.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<RechargeSuccessModel> =
            this.constructorRef ?:
            RechargeSuccessModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, DialogRecommendModel::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(code,
                desc,
                data,
                mask_,
                null)
    }

    override fun toJson(writer: JsonWriter, value: RechargeSuccessModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in " + ".nullSafe() to write nullable values.")
        }

        // Every key is written even when its value equals the default, so a round trip keeps all
        // three fields.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("data")
        dialogRecommendModelAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
