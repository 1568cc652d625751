/*
 * Converts between a JSON object with a single payload key and WechatPayModel, handing the nested
 * value to the adapter Moshi supplies for WechatPaylDetailModel. fromJson records in a bit mask
 * whether payload appeared, then builds the model either directly or through the Kotlin
 * default-argument constructor. That constructor is looked up by reflection and cached in
 * constructorRef. toJson writes the value back under the same key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WechatPayModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WechatPayModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("payload")

    private val nullableWechatPaylDetailModelAdapter: JsonAdapter<WechatPaylDetailModel?> =
        moshi.adapter(WechatPaylDetailModel::class.java, emptySet(), "detail")

    override fun fromJson(reader: JsonReader): WechatPayModel {
        // Bit 0 stands for payload: it starts set and is cleared once the key is read, so -1 after
        // the loop means absent and -2 means present.
        var mask0 = -1

        var detail: WechatPaylDetailModel? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check here, so a JSON null payload is accepted and still
                    // counts as present; a repeated key overwrites the earlier value.
                    detail = nullableWechatPaylDetailModelAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                -1 -> {
                    // Unknown keys are dropped together with their whole value, so the reader
                    // stays positioned at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every property was read: use the primary constructor; otherwise the synthetic one fills in defaults.
        return if (mask0 == -2) {
            WechatPayModel(
                payload = detail
            )
        } else {
            // The lookup runs only while the cache is empty; threads racing on first use may each
            // resolve it, but they store an equivalent constructor.
            val localConstructor: Constructor<WechatPayModel> = this.constructorRef ?:
            WechatPayModel::class.java.getDeclaredConstructor(
                WechatPaylDetailModel::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { this.constructorRef = it }
            localConstructor.newInstance(
                detail,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WechatPayModel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("payload")
        nullableWechatPaylDetailModelAdapter.toJson(writer, value.payload)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("WechatPayModel").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<WechatPayModel>? = null
}
