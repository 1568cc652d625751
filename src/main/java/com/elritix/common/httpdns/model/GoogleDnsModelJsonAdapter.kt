/*
 * Reads and writes GoogleDnsModel as a JSON object with the keys Status, TC, RD, RA, AD, CD,
 * Question and Answer, plus Comment. Values go through one Moshi adapter per value type. Question
 * and Answer are both parsed as lists of AnswerModel, so each list element follows AnswerModel's
 * own key and default rules. fromJson tracks the keys it has seen in a nine-bit mask. It uses the
 * plain constructor when every key is present and Kotlin's default-argument constructor otherwise.
 * toJson writes every key, so a key that was missing on input comes back out with its default
 * value.
 */
package com.elritix.common.httpdns.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class GoogleDnsModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GoogleDnsModel>() {
    /**
     * The index of each key here decides which when branch and which mask bit it uses in fromJson.
     * Adding a key therefore needs a new branch, a new bit and a new constructor parameter type.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "Status",
            "TC",
            "RD",
            "RA",
            "AD",
            "CD",
            "Question",
            "Answer",
            "Comment",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "status",
        )

    /**
     * Shared by all five flag keys: TC, RD, RA, AD and CD.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "tc",
        )

    /**
     * Builds the List<AnswerModel> type at runtime, because a plain class literal cannot carry the
     * element type; Moshi then resolves AnswerModel's adapter for the elements.
     */
    private val listOfAnswerModelAdapter: JsonAdapter<List<AnswerModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AnswerModel::class.java,
            ),
            emptySet(),
            "question",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "comment",
        )

    @Volatile
    private var constructorRef: Constructor<GoogleDnsModel>? = null

    /**
     * A JSON null for any key throws through unexpectedNull, while an absent key is allowed; a
     * duplicate key keeps the last value.
     */
    override fun fromJson(reader: JsonReader): GoogleDnsModel {
        var status: Int = 0
        var tc = false
        var rd = false
        var ra = false
        var ad = false
        var cd = false
        var question: List<AnswerModel>? = null
        var answer: List<AnswerModel>? = null
        var comment: String? = null
        // Starts with all bits set, and branch i clears bit i. Example: an object with only Status
        // and Answer clears bits 0 and 7, giving -130. The flags then become false, Question an
        // empty list and Comment an empty string.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = intAdapter.fromJson(reader) ?: throw unexpectedNull("status", "Status", reader)
                    mask = mask and (1.inv())
                }

                1 -> {
                    tc = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("tc", "TC", reader)
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    rd = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("rd", "RD", reader)
                    mask = mask and (1 shl 2).inv()
                }

                3 -> {
                    ra = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("ra", "RA", reader)
                    mask = mask and (1 shl 3).inv()
                }

                4 -> {
                    ad = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("ad", "AD", reader)
                    mask = mask and (1 shl 4).inv()
                }

                5 -> {
                    cd = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("cd", "CD", reader)
                    mask = mask and (1 shl 5).inv()
                }

                6 -> {
                    // An empty JSON array yields an empty list; only null throws.
                    question = listOfAnswerModelAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "question",
                        "Question",
                        reader,
                    )
                    mask = mask and (1 shl 6).inv()
                }

                7 -> {
                    answer = listOfAnswerModelAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "answer",
                        "Answer",
                        reader,
                    )
                    mask = mask and (1 shl 7).inv()
                }

                8 -> {
                    comment = stringAdapter.fromJson(reader) ?: throw unexpectedNull("comment", "Comment", reader)
                    mask = mask and (1 shl 8).inv()
                }

                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All nine fields present: bits 0..8 cleared
        return if (mask == -512) {
            // Every branch has assigned its local here, so the nullable lists and comment are
            // non-null and these casts hold.
            GoogleDnsModel(
                status = status,
                tc = tc,
                rd = rd,
                ra = ra,
                ad = ad,
                cd = cd,
                question = question as kotlin.collections.List<com.elritix.common.httpdns.model.AnswerModel>,
                answer = answer as kotlin.collections.List<com.elritix.common.httpdns.model.AnswerModel>,
                comment = comment as kotlin.String,
            )
        } else {
            // Parameter types must match GoogleDnsModel's properties in order, followed by the Int
            // mask and DefaultConstructorMarker; any mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            val localConstructor: Constructor<GoogleDnsModel> =
                this.constructorRef ?: GoogleDnsModel::class.java.getDeclaredConstructor(
                    kotlin.Int::class.javaPrimitiveType, kotlin.Boolean::class.javaPrimitiveType, kotlin.Boolean::class.javaPrimitiveType,
                    kotlin.Boolean::class.javaPrimitiveType, kotlin.Boolean::class.javaPrimitiveType, kotlin.Boolean::class.javaPrimitiveType,
                    List::class.java, List::class.java, String::class.java, kotlin.Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java,
                ).also { this.constructorRef = it }
            // Unset locals are passed as null or false, but their set mask bits make the
            // constructor substitute the declared defaults.
            localConstructor.newInstance(
                status,
                tc,
                rd,
                ra,
                ad,
                cd,
                question,
                answer,
                comment,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: GoogleDnsModel?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order through the same adapters used for reading, so the
        // output can be read back by fromJson.
        writer.beginObject()
        writer.name("Status")
        intAdapter.toJson(writer, value.status)
        writer.name("TC")
        booleanAdapter.toJson(writer, value.tc)
        writer.name("RD")
        booleanAdapter.toJson(writer, value.rd)
        writer.name("RA")
        booleanAdapter.toJson(writer, value.ra)
        writer.name("AD")
        booleanAdapter.toJson(writer, value.ad)
        writer.name("CD")
        booleanAdapter.toJson(writer, value.cd)
        writer.name("Question")
        listOfAnswerModelAdapter.toJson(writer, value.question)
        writer.name("Answer")
        listOfAnswerModelAdapter.toJson(writer, value.answer)
        writer.name("Comment")
        stringAdapter.toJson(writer, value.comment)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GoogleDnsModel)"
}
