/*
 * Converts MobileModel to and from a JSON object with keys mobile and smscode, mapping smscode to
 * the smsCode property. Reading rejects explicit nulls and notes present keys in a bit mask. It
 * uses the public constructor only when both keys appear; otherwise a cached reflective
 * constructor applies the empty-string defaults. Writing emits both keys.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MobileModelJsonAdapter(moshi: Moshi) : JsonAdapter<MobileModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("mobile", "smscode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mobile")

    @Volatile
    private var constructorRef: Constructor<MobileModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MobileModel)"

    override fun fromJson(reader: JsonReader): MobileModel {
        var mobile: String? = null
        var smsCode: String? = null
        // Bit 1 tracks mobile and bit 2 tracks smsCode; a bit left set asks for that parameter's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile", "mobile", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    smsCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smsCode", "smscode", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // If only mobile is present, -1 with bit 1 cleared gives -2, not -4. The defaults
        // constructor then runs with mask -2, so smsCode becomes its default while mobile keeps
        // the value read.
        return if (mask0 == - 4) MobileModel(mobile as String, smsCode as String) else run { 
            var constructorRef = this.constructorRef
            constructorRef ?: MobileModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        }.newInstance(mobile, smsCode, mask0, null) as MobileModel
    }

    override fun toJson(writer: JsonWriter, value_: MobileModel?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("mobile")
        stringAdapter.toJson(writer, value_.mobile)

        writer.name("smscode")
        stringAdapter.toJson(writer, value_.smsCode)

        writer.endObject()
    }

}
