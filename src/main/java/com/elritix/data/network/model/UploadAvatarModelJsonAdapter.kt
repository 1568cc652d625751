/*
 * Reads and writes UploadAvatarModel as a JSON object with code, desc and data. fromJson gathers
 * the three keys in any order and marks each one seen in a bit mask. It then calls the plain
 * constructor when all three arrived, or the cached default-filling constructor otherwise. toJson
 * writes all three keys and passes a null data through its nullable adapter.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class UploadAvatarModelJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : JsonAdapter<UploadAvatarModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "desc", "data")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "code")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "desc")

    private val nullableAvatarDataModelAdapter =
        moshi.adapter<AvatarDataModel?>(AvatarDataModel::class.java, emptySet(), "avatarUrl")

    @Volatile
    private var constructorRef: Constructor<UploadAvatarModel>? = null

    override fun toString(): String =
        buildString(43) { append("GeneratedJsonAdapter(").append("UploadAvatarModel").append(')') }

    override fun fromJson(reader: JsonReader): UploadAvatarModel {
        // Starts at 0 like the property's default, though the mask, not this value, decides
        // whether the default is used.
        var _code: Int? = 0
        var _desc: String? = null
        var _data: AvatarDataModel? = null
        // A cleared bit marks a field read from JSON; set bits take the constructor's default
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for code throws, because the property is a non-null Int.
                    _code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    _desc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    // Unlike code and desc, a JSON null is accepted here and still clears bit 2,
                    // so the model receives an explicit null.
                    _data = nullableAvatarDataModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Three cleared bits give -8. A body with only code yields -2, which leaves desc empty and
        // data null by default.
        if (mask0 == -8) {
            return UploadAvatarModel(
                code = _code as Int,
                desc = _desc as String,
                data = _data
            )
        }
        val localConstructor = this.constructorRef
            ?: UploadAvatarModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, AvatarDataModel::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults; the trailing
        // null fills the marker parameter.
        return localConstructor.newInstance(_code, _desc, _data, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: UploadAvatarModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("data")
        nullableAvatarDataModelAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
