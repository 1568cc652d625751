/*
 * Reads and writes TopicBookModel as a JSON object whose keys are snake_case names plus the
 * literal key wordCount. fromJson matches each key to its index in options and decodes the value
 * with one of three shared delegate adapters. It then clears that key's bit in a mask. When every
 * key was present, the class constructor is called directly. Otherwise a Kotlin defaults
 * constructor, found by reflection and cached in constructorRef, fills in the missing fields.
 * toJson writes every field back under the same keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Moshi is used only to obtain the delegate adapters at construction. Apart from the cached
 * constructor, the adapter keeps no state between calls.
 */
internal class TopicBookModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<TopicBookModel>() {
    /**
     * The position of each name is the index selectName returns, so case 0 is id and case 17 is
     * user_num. Inserting or moving a name shifts every later case and the mask bit that case
     * clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "topic_id",
        "book_id", "topic_book_name", "class_id", "book_intro", "book_short_intro", "sequence",
        "label", "book_name", "class_name", "book_subclass", "book_status", "wordCount",
        "book_cover", "vote_number", "read_num", "user_num"
    )

    /**
     * One primitive int adapter serves all ten Int fields, not only id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Integer.TYPE,
        emptySet(), "id"
    )

    /**
     * One adapter serves all seven String fields, not only topicBookName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "topicBookName"
    )

    /**
     * This is the only nullable delegate, so book_cover may be JSON null without an error.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    @Volatile
    private var constructorRef: Constructor<TopicBookModel>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): TopicBookModel {
        reader.beginObject()

        // Starts with all bits set. Bit i stands for options index i and is cleared once that key
        // is read, so a bit still set at the end means the key never appeared.
        var mask0 = -1

        // The zeros are placeholders only: a field whose key is missing keeps its mask bit, which
        // lets the defaults constructor use the class's own default for that argument.
        var id: Int? = 0
        var topicId: Int? = 0
        var bookId: Int? = 0
        // String and ImageModel locals stay null when their key is absent. That null goes to the
        // defaults constructor together with a set bit for the field.
        var topicBookName: String? = null
        var classId: Int? = 0
        var intro: String? = null
        var shortIntro: String? = null
        var sequence: Int? = 0
        var label: String? = null
        var name: String? = null
        var className: String? = null
        var bookSubclass: String? = null
        var status: Int? = 0
        var wordCount: Int? = 0
        var cover: ImageModel? = null
        var voteNumber: Int? = 0
        var readNumber: Int? = 0
        var userNum: Int? = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value are skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for a non-null field throws the JsonDataException
                    // built by unexpectedNull, naming both the property and the JSON key. A
                    // repeated key overwrites the earlier value.
                    id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                    // 1.inv() is -2, which clears bit 0. The later cases write the same inverse as
                    // a literal: -3 is the inverse of 2 and clears bit 1, -5 clears bit 2, and so
                    // on.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    topicId = intAdapter.fromJson(reader) ?: throw unexpectedNull("topicId", "topic_id", reader)
                    mask0 = mask0 and -3
                }

                2 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw unexpectedNull("bookId", "book_id", reader)
                    mask0 = mask0 and -5
                }

                3 -> {
                    topicBookName =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("topicBookName", "topic_book_name", reader)
                    mask0 = mask0 and -9
                }

                4 -> {
                    classId = intAdapter.fromJson(reader) ?: throw unexpectedNull("classId", "class_id", reader)
                    mask0 = mask0 and -17
                }

                5 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw unexpectedNull("intro", "book_intro", reader)
                    mask0 = mask0 and -33
                }

                6 -> {
                    shortIntro =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("shortIntro", "book_short_intro", reader)
                    mask0 = mask0 and -65
                }

                7 -> {
                    sequence = intAdapter.fromJson(reader) ?: throw unexpectedNull("sequence", "sequence", reader)
                    mask0 = mask0 and -129
                }

                8 -> {
                    label = stringAdapter.fromJson(reader) ?: throw unexpectedNull("label", "label", reader)
                    mask0 = mask0 and -257
                }

                9 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "book_name", reader)
                    mask0 = mask0 and -513
                }

                10 -> {
                    className =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("className", "class_name", reader)
                    mask0 = mask0 and -1025
                }

                11 -> {
                    bookSubclass =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("bookSubclass", "book_subclass", reader)
                    mask0 = mask0 and -2049
                }

                12 -> {
                    status = intAdapter.fromJson(reader) ?: throw unexpectedNull("status", "book_status", reader)
                    mask0 = mask0 and -4097
                }

                13 -> {
                    wordCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("wordCount", "wordCount", reader)
                    mask0 = mask0 and -8193
                }

                14 -> {
                    // Unlike the other fields, a JSON null here is stored and still clears bit 14.
                    // So an explicit null gives a null cover, while an absent key leaves the class
                    // default.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and -16385
                }

                15 -> {
                    voteNumber =
                        intAdapter.fromJson(reader) ?: throw unexpectedNull("voteNumber", "vote_number", reader)
                    mask0 = mask0 and -32769
                }

                16 -> {
                    readNumber = intAdapter.fromJson(reader) ?: throw unexpectedNull("readNumber", "read_num", reader)
                    mask0 = mask0 and -65537
                }

                17 -> {
                    userNum = intAdapter.fromJson(reader) ?: throw unexpectedNull("userNum", "user_num", reader)
                    // -131073 is the inverse of 131072, or 2^17, the highest of the 18 bits.
                    mask0 = mask0 and -131073
                }

            }
        }
        // The object must be closed before returning so the enclosing reader continues after it.
        reader.endObject()
        // -262144 is -1 with the low 18 bits cleared, meaning every key was seen. If only user_num
        // is missing, bit 17 remains and the mask is -131072, so the reflective branch runs
        // instead.
        return if (mask0 == -262144) {
            @Suppress("SENSELESS_COMPARISON")
            TopicBookModel(
                id = id!!,
                topicId = topicId!!,
                bookId = bookId!!,
                topicBookName = topicBookName!!,
                classId = classId!!,
                intro = intro!!,
                shortIntro = shortIntro!!,
                sequence = sequence!!,
                label = label!!,
                name = name!!,
                className = className!!,
                bookSubclass = bookSubclass!!,
                status = status!!,
                wordCount = wordCount!!,
                cover = cover,
                voteNumber = voteNumber!!,
                readNumber = readNumber!!,
                userNum = userNum!!
            )
        } else {
            // Some properties were absent: the synthetic constructor applies their defaults.
            val localConstructor: Constructor<TopicBookModel>? = this.constructorRef
                ?: TopicBookModel::class.java.getDeclaredConstructor(
                    Integer.TYPE,
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java,
                    Integer.TYPE,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Integer.TYPE,
                    ImageModel::class.java,
                    Integer.TYPE,
                    Integer.TYPE,
                    Integer.TYPE,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // Passes the 18 values in parameter order, then the mask that picks which ones get
            // defaults, then null for the marker slot. The arguments must line up with the types
            // given to getDeclaredConstructor, or the call fails at runtime.
            localConstructor!!.newInstance(
                id,
                topicId,
                bookId,
                topicBookName,
                classId,
                intro,
                shortIntro,
                sequence,
                label,
                name,
                className,
                bookSubclass,
                status,
                wordCount,
                cover,
                voteNumber,
                readNumber,
                userNum,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TopicBookModel?) {
        // A null value is rejected here rather than written as JSON null; callers need the
        // nullSafe wrapper the message names.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        value.let {
            // Every field is written on each call, including fields equal to their defaults, under
            // the keys fromJson reads.
            writer.beginObject()
            writer.name("id")
            intAdapter.toJson(
                writer,
                it.id
            )
            writer.name("topic_id")
            intAdapter.toJson(
                writer,
                it.topicId
            )
            writer.name("book_id")
            intAdapter.toJson(
                writer,
                it.bookId
            )
            writer.name("topic_book_name")
            stringAdapter.toJson(
                writer,
                it.topicBookName
            )
            writer.name("class_id")
            intAdapter.toJson(
                writer,
                it.classId
            )
            writer.name("book_intro")
            stringAdapter.toJson(
                writer,
                it.intro
            )
            writer.name("book_short_intro")
            stringAdapter.toJson(
                writer,
                it.shortIntro
            )
            writer.name("sequence")
            intAdapter.toJson(
                writer,
                it.sequence
            )
            writer.name("label")
            stringAdapter.toJson(
                writer,
                it.label
            )
            writer.name("book_name")
            stringAdapter.toJson(
                writer,
                it.name
            )
            writer.name("class_name")
            stringAdapter.toJson(
                writer,
                it.className
            )
            writer.name("book_subclass")
            stringAdapter.toJson(
                writer,
                it.bookSubclass
            )
            writer.name("book_status")
            intAdapter.toJson(
                writer,
                it.status
            )
            // The key is wordCount, not snake_case like its neighbours, and it must match the same
            // entry in options.
            writer.name("wordCount")
            intAdapter.toJson(
                writer,
                it.wordCount
            )
            writer.name("book_cover")
            // Goes through the nullable adapter, so a null cover does not throw.
            nullableImageModelAdapter.toJson(writer, it.cover)
            writer.name("vote_number")
            intAdapter.toJson(
                writer,
                it.voteNumber
            )
            writer.name("read_num")
            intAdapter.toJson(
                writer,
                it.readNumber
            )
            writer.name("user_num")
            intAdapter.toJson(
                writer,
                it.userNum
            )
            writer.endObject()
        }
    }

    /**
     * Identifies this adapter when it is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(TopicBookModel)"
    }
}
