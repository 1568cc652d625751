/*
 * Converts an object with expire_time and pops keys to and from UserActionDialogDataModel.
 * fromJson clears bit 0 or bit 1 of a mask as each key is read. It builds the model directly when
 * both keys were present, and otherwise uses a cached reflective constructor that applies defaults
 * for the missing ones.
 */
package com.elritix.data.useraction.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserActionDialogDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserActionDialogDataModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("expire_time", "pops")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "expireTime")
    /**
     * Built from the parameterized type Map<String, UserActionPopModel>, so map values are read
     * and written as pop models.
     */
    private val mutableMapOfStringUserActionPopModelAdapter: JsonAdapter<MutableMap<String, UserActionPopModel>> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, UserActionPopModel::class.java), emptySet(), "pops")
    @Volatile
    private var constructorRef: Constructor<UserActionDialogDataModel>? = null
    override fun fromJson(reader: JsonReader): UserActionDialogDataModel {
        var expireTime: Long? = 0L
        var pops: MutableMap<String, UserActionPopModel>? = null
        // Bits still set in mask0 mark parameters left to their default values
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    expireTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expireTime",
                        "expire_time", reader)
                    // 0xfffffffe.toInt() is -2, which is every bit except bit 0. Likewise
                    // 0xfffffffd below is -3, which clears bit 1.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    pops = mutableMapOfStringUserActionPopModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pops", "pops", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Only two bits are ever cleared, so both keys present leaves mask0 at 0xfffffffc (-4),
        // not 0. For example, reading only expire_time gives -2, so the reflective path runs and
        // pops takes its default empty map.
        return if (mask0 == 0xfffffffc.toInt()) {
            UserActionDialogDataModel(
                expireTime = expireTime!!,
                pops = pops!!
            )
        } else {
            // The lookup lists Long, Map, the Int mask and the marker. MutableMap::class.java is
            // the plain java.util.Map class, which matches the constructor's erased parameter
            // type.
            val localConstructor: Constructor<UserActionDialogDataModel> = this.constructorRef ?:
            UserActionDialogDataModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, MutableMap::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                expireTime,
                pops,
                mask0,
                null
            )
        }
    }

    /**
     * A null model throws instead of being written as JSON null. Otherwise both keys are written,
     * in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: UserActionDialogDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expire_time")
        longAdapter.toJson(writer, value.expireTime)
        writer.name("pops")
        mutableMapOfStringUserActionPopModelAdapter.toJson(writer, value.pops)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(").append("UserActionDialogDataModel").append(')') }
}
