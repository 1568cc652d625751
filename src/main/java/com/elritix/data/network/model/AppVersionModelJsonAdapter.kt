/*
 * Reads and writes AppVersionModel as a JSON object with the keys content, version_code, version
 * and title. fromJson matches each key by its index in the options table and clears one mask bit
 * for each property it sees. When all four arrived it calls the plain constructor; otherwise it
 * uses a cached reflective constructor that applies the Kotlin defaults. toJson always writes all
 * four keys in table order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppVersionModelJsonAdapter(
	moshi: Moshi
) : JsonAdapter<AppVersionModel>() {
	/**
	 * Each name's position is both the index selectName returns and the mask bit it clears:
	 * content 1, version_code 2, version 4, title 8.
	 */
	private val options: JsonReader.Options =
	    JsonReader.Options.of("content", "version_code", "version", "title")
	private val stringAdapter: JsonAdapter<String> =
	    moshi.adapter(String::class.java, emptySet(), "content")
	private val intAdapter: JsonAdapter<Int> =
	    moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "versionCode")

	@Volatile
	private var constructorRef: Constructor<AppVersionModel>? = null

    override fun fromJson(reader: JsonReader): AppVersionModel {
        var content: String? = null
        var versionName: String? = null
        var title: String? = null
        // Starts at 0 rather than null because the reflective call below unboxes it into a
        // primitive int parameter even when the key was absent; that 0 is then ignored, since bit
        // 2 stays set.
        var versionCode: Int? = 0
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    content = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("content", "content", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    versionCode = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("versionCode", "version_code", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    versionName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("versionName", "version", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        var instance: AppVersionModel
        // -16 is 0xFFFFFFF0, with all four low bits cleared. For example,
        // {"content":"x","title":"t"} leaves -1 & ~1 & ~8 = -10, so the else branch runs,
        // versionCode becomes 1 and versionName becomes empty.
        if (mask == -16) {
            instance = AppVersionModel(
                content!!,
                versionCode!!,
                versionName!!,
                title!!
            )
        } else {
            // Some properties were absent: the synthetic constructor fills in their defaults from the mask
            var constructor = constructorRef
            if (constructor == null) {
                // Looked up once and reused through constructorRef; the parameters are the four
                // properties in declaration order, then the mask, then the marker.
                constructor = AppVersionModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = constructor
            }
            // Arguments must line up with the parameter types above, and the trailing null fills
            // the marker slot.
            instance = constructor.newInstance(
                content, versionCode, versionName, title, mask, null
            )
        }

        return instance
    }

    override fun toJson(writer: JsonWriter, value: AppVersionModel?) {
        // Null is refused here; wrap the adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("version_code")
        intAdapter.toJson(writer, value.versionCode)
        writer.name("version")
        stringAdapter.toJson(writer, value.versionName)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }


    override fun toString(): String {
      return "GeneratedJsonAdapter(AppVersionModel)"
    }
}
