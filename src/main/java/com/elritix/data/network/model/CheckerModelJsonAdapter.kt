/*
 * Reads and writes CheckerModel as a JSON object whose only key is "exists". fromJson records in
 * mask0 whether it saw that key. When the key is missing, it builds the object through Kotlin's
 * default-argument constructor, which it looks up by reflection once and keeps in constructorRef.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckerModelJsonAdapter(moshi: Moshi) : JsonAdapter<CheckerModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("exists")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "exists")
    /**
     * Volatile so that a cached constructor is visible across threads; if two threads race, the
     * lookup is only repeated.
     */
    @Volatile
    private var constructorRef: Constructor<CheckerModel>? = null
    override fun toString(): String = "GeneratedJsonAdapter(CheckerModel)"
    override fun fromJson(reader: JsonReader): CheckerModel {
        var existsValue: Boolean? = false
        // All bits set means every parameter still takes its default; reading "exists" clears bit
        // 0, which gives -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    existsValue = booleanAdapter.fromJson(reader)
                    // An explicit JSON null throws instead of falling back to false.
                    if (existsValue == null) {
                        throw Util.unexpectedNull("exists", "exists", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was present, so no defaults are needed.
        return if (mask0 == -2) {
            CheckerModel(existsValue!!)
        } else {
            // On the first miss, the constructor is fetched, cached and used at once through
            // return. Bit 0 is still set, which tells Kotlin to ignore the passed value and use
            // false.
            val localConstructor: Constructor<CheckerModel> = this.constructorRef ?:
                return CheckerModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }.newInstance(
                    if (existsValue == null) false else existsValue,
                    mask0,
                    null
                )
            localConstructor.newInstance(
                if (existsValue == null) false else existsValue,
                mask0,
                null
            )
        }
    }
    override fun toJson(writer: JsonWriter, value_: CheckerModel?) {
        checkNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        with(writer) {
            beginObject()
            name("exists")
            booleanAdapter.toJson(writer, value_.exists)
            endObject()
        }
    }
}
