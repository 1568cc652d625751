/*
 * Converts between ScoreInfoModel and JSON objects with the keys translation_quality,
 * story_development and story_theme, reading all three through one shared Int adapter. fromJson
 * records each key it reads in a bit mask. When all three keys were read, it calls the constructor
 * directly. Otherwise it calls Kotlin's defaults constructor by reflection, so the missing
 * properties take their declared defaults. toJson always writes all three keys in the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ScoreInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<ScoreInfoModel>() {
    /**
     * selectName returns a key's position in this list, so the when branches 0, 1 and 2 depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("translation_quality",
            "story_development", "story_theme")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(),
            "translationQuality")

    /**
     * Caches the reflective constructor lookup after its first use. Volatile makes the stored
     * reference visible to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ScoreInfoModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ScoreInfoModel)"

    override fun fromJson(reader: JsonReader): ScoreInfoModel {
        var translationQuality: Int? = 0
        var storyDevelopment: Int? = 0
        var storyTheme: Int? = 0
        // Starts with every bit set, and each key read clears its bit (1, 2 or 4). For
        // {"translation_quality":5} the mask ends at -2, so bits 2 and 4 stay set and the defaults
        // constructor gives storyDevelopment and storyTheme their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    translationQuality = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("translationQuality", "translation_quality", reader)

                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    storyDevelopment = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("storyDevelopment", "story_development", reader)

                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    storyTheme = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("storyTheme", "story_theme", reader)

                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // selectName returned -1 for a key that is not in options, so the name and its
                    // whole value are skipped and unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its three low bits cleared, which means every key was read. If a key
        // repeats, its later value overwrites the earlier one.
        if (mask0 == -8) {
          return ScoreInfoModel(
              translationQuality = translationQuality!!,
              storyDevelopment = storyDevelopment!!,
              storyTheme = storyTheme!!
          )
        } else {
          val localConstructor: Constructor<ScoreInfoModel>? = constructorRef
          val constructor = localConstructor ?: ScoreInfoModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
              return constructor.newInstance(
              translationQuality,
              storyDevelopment,
              storyTheme,
              mask0,
              null
          )
        }
    }

    override fun toJson(writer: JsonWriter, value: ScoreInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("translation_quality")
        intAdapter.toJson(writer, value.translationQuality)
        writer.name("story_development")
        intAdapter.toJson(writer, value.storyDevelopment)
        writer.name("story_theme")
        intAdapter.toJson(writer, value.storyTheme)
        writer.endObject()
    }
}
