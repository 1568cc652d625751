/*
 * Reads and writes AppVersionNewModel as a JSON object with nine keys. fromJson matches each key
 * by its index in the options table, stores the value in a local and clears that index's bit in an
 * int mask. After the object ends, a mask with all nine bits cleared selects the plain
 * constructor. Any other mask goes to a reflective constructor, cached in constructorRef, which
 * fills in the defaults for the bits still set. toJson writes every key in the same order,
 * whatever the values.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppVersionNewModelJsonAdapter(
	moshi: Moshi
) : JsonAdapter<AppVersionNewModel>() {
	/**
	 * For each of the nine names, index n is the selectName result and mask bit 1 shl n, so
	 * content is bit 0 and index_default_position_test is bit 8.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("content", "download_url",
			"forced_update", "site_name", "title", "update_version", "version", "version_code",
			"index_default_position_test")
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet() ,
			"content")
	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet() ,
			"forcedUpdate")
	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
			emptySet() , "abTest")
	
	override fun toString(): String {
      return "GeneratedJsonAdapter(AppVersionNewModel)"
    }

    /**
     * Cached on first need; a race may look it up more than once, and the later write replaces an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AppVersionNewModel>? = null

    override fun fromJson(reader: JsonReader): AppVersionNewModel {
        var title: String? = null
        var siteName: String? = null
        // The Int and Boolean locals start at 0 and false, not null, because the reflective call
        // unboxes them into primitive parameters even when their key was absent.
        var forcedUpdate: Int? = 0
        var version: String? = null
        var content: String? = null
        var versionCode: Int? = 0
        var downloadUrl: String? = null
        var updateVersion: Int? = 0
        var abTest: Boolean? = false
        reader.beginObject()

        // All bits start set, and each branch below clears its own bit with the inverse of 1 shl
        // index, for example 0xFFFFFFFB for index 2.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value, so the following
                    // names still line up with the table.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any key throws through Util.unexpectedNull, naming both the
                    // property and the JSON key; a key given twice keeps the last value.
                    content = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("content", "content", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    downloadUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("downloadUrl", "download_url", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    forcedUpdate = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("forcedUpdate", "forced_update", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    siteName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("siteName", "site_name", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    title = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    updateVersion = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("updateVersion", "update_version", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    version = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("version", "version", reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    versionCode = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("versionCode", "version_code", reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    abTest = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("abTest", "index_default_position_test", reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
            }
        }
        reader.endObject()

        val instance: AppVersionNewModel
        // 0xFFFFFE00 is -512, the value left when all nine low bits are cleared. For example, a
        // body with only download_url and forced_update gives -1 & ~2 & ~4 = 0xFFFFFFF9, so the
        // reflective branch runs and the other seven properties take their defaults.
        if (mask == 0xFFFFFE00.toInt()) {
            instance = AppVersionNewModel(
                    content!!,
                    downloadUrl!!,
                    forcedUpdate!!,
                    siteName!!,
                    title!!,
                    updateVersion!!,
                    version!!,
                    versionCode!!,
                    abTest!!,
                    )
        } else {
            // Some properties were absent: the synthetic constructor fills in their defaults from the mask
            var constructor = constructorRef
            if (constructor == null) {
                // The parameter types follow the nine properties in declaration order, then the
                // int mask and the marker; any change to the data class's constructor must be
                // mirrored here and in newInstance below.
                constructor = AppVersionNewModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = constructor
            }
            // Strings left null for absent keys are passed through, and the constructor replaces
            // each one whose mask bit is still set.
            instance = constructor.newInstance(content, downloadUrl, forcedUpdate, siteName, title,
                    updateVersion, version, versionCode, abTest, mask,
                    null)
        }

        return instance
    }


    /**
     * Writes all nine keys in options order even when the values equal their defaults; null input
     * throws unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: AppVersionNewModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("download_url")
        stringAdapter.toJson(writer, value.downloadUrl )
        writer.name("forced_update")
        intAdapter.toJson(writer, value.forcedUpdate)
        writer.name("site_name")
        stringAdapter.toJson(writer, value.siteName )
        writer.name("title")
        stringAdapter.toJson(writer, value.title )
        writer.name("update_version")
        intAdapter.toJson(writer, value.updateVersion)
        writer.name("version")
        stringAdapter.toJson(writer, value.version )
        writer.name("version_code")
        intAdapter.toJson(writer, value.versionCode)
        writer.name("index_default_position_test")
        booleanAdapter.toJson(writer, value.abTest)
        writer.endObject()
    }
}
