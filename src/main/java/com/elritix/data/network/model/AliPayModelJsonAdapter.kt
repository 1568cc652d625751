/*
 * Converts between AliPayModel and a JSON object whose only key is "payload", which holds the
 * model's order property. fromJson matches each key against the options table and clears one bit
 * of a mask when "payload" arrives. It then builds the object with the plain constructor, or with
 * a lazily cached reflective constructor when the key was missing. toJson writes the same single
 * key back.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AliPayModelJsonAdapter(
	moshi: Moshi
) : JsonAdapter<AliPayModel>() {
	/**
	 * selectName returns index 0 for "payload", so the when branches below must follow this
	 * table's order.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("payload")
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "order")
	

	/**
	 * Filled the first time fromJson needs it; two threads racing here may each look it up, and
	 * the later write replaces an equivalent constructor.
	 */
	@Volatile
	private var constructorRef: Constructor<AliPayModel>? = null

    override fun fromJson(reader: JsonReader): AliPayModel {
        var order: String? = null
        // Every bit starts set, and reading property i clears bit i; once "payload" is seen, -1
        // becomes -2 (0xFFFFFFFE), which is the value tested below.
        var mask = -1

        reader.beginObject()


        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key makes selectName return -1; its name and whole value, even a
                    // nested object or array, are skipped so the loop stays aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws instead of falling back to a default, and a repeated key
                    // overwrites the earlier value.
                    order = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("order", "payload", reader)
                    mask = mask and 1.inv()
                }
            }
        }

        reader.endObject()
        val instance: AliPayModel
        if (mask == -2)  {
            instance = AliPayModel(order!!)
        } else {
            // Some properties were absent: the synthetic constructor fills in their defaults from the mask
            var constructor = constructorRef
            if (constructor == null) {
                // The parameter types must match the primary constructor followed by the int mask
                // and the marker type, or the lookup throws NoSuchMethodException.
                constructor = AliPayModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = constructor
            }
            // order is passed as null when "payload" was absent; bit 0, still set in mask, tells
            // the constructor to disregard it.
            instance = constructor.newInstance(
                order,
                mask,
                null
            )
        }

        return instance
    }


    override fun toJson(writer: JsonWriter, value: AliPayModel?) {
        // Callers that need null must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payload")
        stringAdapter.toJson(writer, value.order)
        writer.endObject()
    }


    override fun toString(): String {
      return "GeneratedJsonAdapter(AliPayModel)"
    }
}
