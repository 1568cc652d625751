/*
 * Reads and writes the JSON form of ChapterDetailModel, with eight keys mapped to properties by
 * their position in options. fromJson walks the object once, clearing one bit of mask0 for each
 * key it finds, and recurses into this same model type for "prev_chapter" and "next_chapter". When
 * all eight keys appear, it calls the constructor directly. Otherwise it passes mask0 to the
 * defaults constructor, which it looks up by reflection and caches in constructorRef. toJson
 * writes every property back under its JSON name, including "utime" for hash.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

public class ChapterDetailModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChapterDetailModel>() {

    /**
     * Index order must match the when branches below and the bit positions in mask0; "utime" at
     * index 6 feeds hash.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "vip", "prev_chapter", "next_chapter",
        "content", "utime", "chapter_code"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "name"
    )

    /**
     * Obtained from the same Moshi instance for this model's own type, so neighbour chapters are
     * parsed recursively as full chapter objects.
     */
    private val nullableChapterDetailModelAdapter: JsonAdapter<ChapterDetailModel?> =
        moshi.adapter(
            ChapterDetailModel::class.java,
            emptySet(), "prevChapter"
        )

    @Volatile
    private var constructorRef: Constructor<ChapterDetailModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ChapterDetailModel)"

    override fun fromJson(reader: JsonReader): ChapterDetailModel? {
        // Int locals start at 0 and the others at null. These starting values reach the
        // constructor only in the reflective branch, where a set mask bit makes it use the
        // declared default instead.
        var id: Int? = 0
        var name: String? = null
        var vip: Int? = 0
        var prevChapter: ChapterDetailModel? = null
        var nextChapter: ChapterDetailModel? = null
        var content: String? = null
        var hash: Int? = 0
        var chapterCode: Int? = 0
        var mask0 = -1
        reader.beginObject()
        // Each key overwrites its local, so if a key is duplicated the last value wins, and its
        // mask bit stays cleared either way.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and ((1 shl 1).inv())
                }

                2 -> {
                    vip = intAdapter.fromJson(reader)
                    if (vip == null) {
                        throw Util.unexpectedNull("vip", "vip", reader)
                    }
                    mask0 = mask0 and ((1 shl 2).inv())
                }

                3 -> {
                    // Unlike the other branches, there is no null check here: a JSON null for
                    // prev_chapter is stored as null and still clears bit 3, so the property ends
                    // up null rather than defaulted.
                    prevChapter = nullableChapterDetailModelAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 3).inv())
                }

                4 -> {
                    nextChapter = nullableChapterDetailModelAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 4).inv())
                }

                5 -> {
                    content = stringAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                    mask0 = mask0 and ((1 shl 5).inv())
                }

                6 -> {
                    hash = intAdapter.fromJson(reader)
                    if (hash == null) {
                        throw Util.unexpectedNull("hash", "utime", reader)
                    }
                    mask0 = mask0 and ((1 shl 6).inv())
                }

                7 -> {
                    chapterCode = intAdapter.fromJson(reader)
                    if (chapterCode == null) {
                        throw Util.unexpectedNull("chapterCode", "chapter_code", reader)
                    }
                    mask0 = mask0 and ((1 shl 7).inv())
                }
            }
        }
        reader.endObject()
        // 0xffffff00 is -1 with the low eight bits cleared, one per property. Example: a body with
        // only "id", "name" and "content" clears bits 0, 1 and 5, giving 0xffffffdc, so the
        // reflective path runs and vip, both neighbours, hash and chapterCode take their defaults
        // 0, null, null, 0 and 0.
        return if (mask0 == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ChapterDetailModel(
                id = id!!,
                name = name as String,
                vip = vip!!,
                prevChapter = prevChapter,
                nextChapter = nextChapter,
                content = content as String,
                hash = hash!!,
                chapterCode = chapterCode!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ChapterDetailModel> = this.constructorRef
                ?: ChapterDetailModel::class.java.getDeclaredConstructor(
                    Int::class.java,
                    String::class.java,
                    Int::class.java,
                    ChapterDetailModel::class.java,
                    ChapterDetailModel::class.java,
                    String::class.java,
                    Int::class.java,
                    Int::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The arguments mirror the parameter types looked up above: the eight values, then
            // mask0, then null for the marker parameter.
            localConstructor.newInstance(
                id,
                name,
                vip,
                prevChapter,
                nextChapter,
                content,
                hash,
                chapterCode,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes all eight keys even when their values equal the defaults; neighbour chapters go
     * through the recursive adapter, so a chain of linked chapters is written as nested objects.
     */
    override fun toJson(writer: JsonWriter, value_: ChapterDetailModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("vip")
        intAdapter.toJson(writer, value_.vip)
        writer.name("prev_chapter")
        nullableChapterDetailModelAdapter.toJson(writer, value_.prevChapter)
        writer.name("next_chapter")
        nullableChapterDetailModelAdapter.toJson(writer, value_.nextChapter)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("utime")
        intAdapter.toJson(writer, value_.hash)
        writer.name("chapter_code")
        intAdapter.toJson(writer, value_.chapterCode)
        writer.endObject()
    }
}
