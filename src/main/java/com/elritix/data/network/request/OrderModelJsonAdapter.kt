/*
 * Reads and writes OrderModel as a JSON object with integer keys fee and type, through one Int
 * adapter. Reading clears a mask bit for each key found. With both keys present it calls the
 * public constructor; otherwise it calls a defaults constructor that is looked up by reflection
 * once and cached. Writing emits both keys.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderModelJsonAdapter(moshi: Moshi) : JsonAdapter<OrderModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("fee", "type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "fee")

    @Volatile
    private var constructorRef: Constructor<OrderModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(OrderModel)"

    override fun fromJson(reader: JsonReader): OrderModel {
        // Starting at 0 gives the reflective call a non-null boxed value to pass for an absent
        // key. The defaults constructor ignores that value when the key's mask bit is set.
        var fee: Int? = 0
        var type: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    fee = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fee", "fee", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        return if (mask0 == - 4) OrderModel(fee!!, type!!) else run { 
            var constructorRef = this.constructorRef
            // The three Int parameters are fee, type and the mask, followed by the marker. For
            // example, an absent type leaves the mask at -2, so type is defaulted.
            constructorRef ?: OrderModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        }.newInstance(fee, type, mask0, null) as OrderModel
    }

    override fun toJson(writer: JsonWriter, value_: OrderModel?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("fee")
        intAdapter.toJson(writer, value_.fee)

        writer.name("type")
        intAdapter.toJson(writer, value_.type)

        writer.endObject()
    }

}
