/*
 * Converts between ScoreModel and JSON objects with the keys is_score, score_target, score_time
 * and score, passing each value to an adapter obtained from Moshi, including the adapter for the
 * nested ScoreInfoModel. fromJson clears one mask bit for each key it reads. It builds the model
 * directly when all four keys were read, and otherwise through Kotlin's reflective defaults
 * constructor. toJson writes all four keys in a fixed order, so its own output takes the direct
 * constructor path when read back.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ScoreModelJsonAdapter(moshi: Moshi) : JsonAdapter<ScoreModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("is_score",
            "score_target", "score_time", "score")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
            "isScore")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "target")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, setOf(), "time")

    /**
     * Nested score objects are read and written through the adapter that Moshi supplies for
     * ScoreInfoModel.
     */
    private val scoreInfoModelAdapter: JsonAdapter<ScoreInfoModel> =
            moshi.adapter(ScoreInfoModel::class.java, setOf(), "scoreInfo")

    @Volatile
    private var constructorRef: Constructor<ScoreModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ScoreModel)"

    override fun fromJson(reader: JsonReader): ScoreModel {
        var isScore: Boolean? = false
        var scoreTarget: Int? = 0
        var scoreTime: Long? = 0L
        // Unlike the primitive fields, this starts as null. If score is absent, its bit (8) stays
        // set, so the defaults constructor builds the default ScoreInfoModel instead of using this
        // null.
        var scoreInfo: ScoreInfoModel? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isScore = booleanAdapter.fromJson(reader)
                    // A JSON null for is_score is rejected with an exception instead of falling
                    // back to the default false.
                    if (isScore == null) {
                        throw Util.unexpectedNull("isScore", "is_score", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    scoreTarget = intAdapter.fromJson(reader)
                    if (scoreTarget == null) {
                        throw Util.unexpectedNull("target", "score_target", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    scoreTime = longAdapter.fromJson(reader)
                    if (scoreTime == null) {
                        throw Util.unexpectedNull("time", "score_time", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    scoreInfo = scoreInfoModelAdapter.fromJson(reader)
                    if (scoreInfo == null) {
                        throw Util.unexpectedNull("scoreInfo", "score", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 1, 2, 4 and 8 cleared. For {"is_score":true,"score":{}} the mask is
        // -1 & ~1 & ~8 = -10, so scoreTarget and scoreTime come from their defaults.
        if (mask0 == -16) {
          return ScoreModel(
              isScore = isScore!!,
              scoreTarget = scoreTarget!!,
              scoreTime = scoreTime!!,
              scoreInfo = scoreInfo!!
          )
        } else {
          val localConstructor: Constructor<ScoreModel>? = constructorRef
          // The parameter types must match ScoreModel's constructor in order, followed by the Int
          // mask and the marker. If ScoreModel's properties change without this list,
          // getDeclaredConstructor throws NoSuchMethodException the first time a key is missing.
          val constructor = localConstructor ?: ScoreModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, ScoreInfoModel::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
              return constructor.newInstance(
              isScore,
              scoreTarget,
              scoreTime,
              scoreInfo,
              mask0,
              null
          )
        }
    }

    override fun toJson(writer: JsonWriter, value: ScoreModel?) {
        // A null model is refused. A caller that needs null output wraps this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_score")
        booleanAdapter.toJson(writer, value.isScore)
        writer.name("score_target")
        intAdapter.toJson(writer, value.scoreTarget)
        writer.name("score_time")
        longAdapter.toJson(writer, value.scoreTime)
        writer.name("score")
        scoreInfoModelAdapter.toJson(writer, value.scoreInfo)
        writer.endObject()
    }
}
