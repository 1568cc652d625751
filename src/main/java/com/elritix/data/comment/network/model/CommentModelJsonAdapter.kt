/*
 * Converts CommentModel to and from JSON with Moshi, matching keys by their position in a fixed
 * name table and writing them back in that same order. fromJson starts every property at the
 * model's default and overwrites those whose keys appear. It builds the model once the object
 * ends. Int, String and Boolean properties reject a null result with a JsonDataException, while
 * chapter, reply and books accept null. toJson refuses a null model and otherwise writes all 24
 * keys.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class CommentModelJsonAdapter(moshi: Moshi) : JsonAdapter<CommentModel>() {
    /**
     * Order matters here: selectName returns the index of the matched key, and the when branches
     * in fromJson depend on those indices (comment_id is 0, user_vip_type is 23). Inserting a key
     * shifts every later branch, and a key that is not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "comment_id",
        "comment_type",
        "comment_target",
        "comment_top",
        "comment_good",
        "parent_id",
        "user_id",
        "comment_title",
        "comment_content",
        "comment_timeseconds",
        "comment_time",
        "comment_sender",
        "vote_num",
        "is_vote",
        "user_nick",
        "user_avatar",
        "is_vip",
        "is_author",
        "discount_vip",
        "chapter",
        "reply",
        "books",
        "user_vip_level",
        "user_vip_type"
    )

    /**
     * Each of these three adapters is shared across properties and looked up once per adapter
     * instance. This Int one serves thirteen properties, the String one five and the Boolean one
     * three.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "commentId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "commentTitle"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "isVip"
    )

    /**
     * Unlike the adapters above, this one is typed as nullable: fromJson stores whatever it
     * returns for chapter, null included, without a check.
     */
    private val nullableCommentChapterModelAdapter: JsonAdapter<CommentChapterModel?> =
        moshi.adapter(
            CommentChapterModel::class.java,
            emptySet(), "chapter"
        )

    /**
     * List<CommentModel> is built as a parameterized type, so Moshi resolves the element adapter
     * through the same Moshi instance and each reply is read as a full CommentModel with its own
     * reply list.
     */
    private val nullableListOfCommentModelAdapter: JsonAdapter<List<CommentModel>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CommentModel::class.java
            ),
            emptySet(), "replay"
        )

    /**
     * As with chapter, a null result from this adapter is stored without a check, giving books =
     * null.
     */
    private val nullableCommentBookModelAdapter: JsonAdapter<CommentBookModel?> = moshi.adapter(
        CommentBookModel::class.java,
        emptySet(), "commentBook"
    )

    /**
     * Reads one JSON object in a single pass, with keys in any order. If a key repeats, the last
     * value wins because each branch just reassigns its local. Example:
     * {"comment_id":5,"extra":1,"reply":null} gives commentId 5, skips extra, sets reply to null
     * and leaves every other property at its default.
     */
    override fun fromJson(reader: JsonReader): CommentModel {
        // Absent keys keep the model's default values
        var commentId: Int = 0
        var type: Int = 0
        var target: Int = 0
        var top: Int = 0
        var good: Int = 0
        var parentId: Int = 0
        var userId: Int = 0
        var commentTitle: String = ""
        var commentContent: String = ""
        var commentTimeSeconds: Int = 0
        var commentTime: String = ""
        var sender: Int = 0
        var voteNum: Int = 0
        var isVote: Int = 0
        var userNick: String = ""
        var userAvatar: String = ""
        var isVip: Boolean = false
        var isAuthor: Boolean = false
        var discountVip: Boolean = false
        var chapter: CommentChapterModel? = null
        // An absent reply key leaves this as an empty list, but an explicit JSON null in branch 20
        // replaces it with null, so callers can receive either form.
        var replay: List<CommentModel>? = emptyList()
        var books: CommentBookModel? = null
        var userVipLevel: Int = 0
        var userVipType: Int = 0
        // beginObject fails unless the next token opens an object, so a top-level array or null is
        // rejected before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // For non-null properties, a null result makes Util.unexpectedNull build a
                    // JsonDataException naming the property, the JSON key and the reader's path.
                    // The whole read then fails instead of falling back to the default.
                    commentId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("commentId","comment_id", reader)
                }

                1 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type","comment_type", reader)
                }

                2 -> {
                    target = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("target","comment_target", reader)
                }

                3 -> {
                    top = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("top","comment_top", reader)
                }

                4 -> {
                    good = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("good","comment_good", reader)
                }

                5 -> {
                    parentId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("parentId","parent_id", reader)
                }

                6 -> {
                    userId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userId","user_id", reader)
                }

                7 -> {
                    commentTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "commentTitle",
                            "comment_title",
                            reader
                        )
                }

                8 -> {
                    commentContent = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "commentContent",
                            "comment_content",
                            reader
                        )
                }

                9 -> {
                    commentTimeSeconds = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "commentTimeSeconds",
                            "comment_timeseconds",
                            reader
                        )
                }

                10 -> {
                    commentTime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("commentTime", "comment_time", reader)
                }

                11 -> {
                    sender = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sender","comment_sender", reader)
                }

                12 -> {
                    voteNum = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("voteNum","vote_num", reader)
                }

                13 -> {
                    isVote = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isVote","is_vote", reader)
                }

                14 -> {
                    userNick = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userNick", "user_nick", reader)
                }

                15 -> {
                    userAvatar = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userAvatar", "user_avatar", reader)
                }

                16 -> {
                    isVip = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isVip","is_vip", reader)
                }

                17 -> {
                    isAuthor = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isAuthor","is_author", reader)
                }

                18 -> {
                    discountVip = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("discountVip","discount_vip", reader)
                }

                // Branches 19 to 21 hold nullable properties, so a null result is kept as is and
                // no error is raised.
                19 -> chapter = nullableCommentChapterModelAdapter.fromJson(reader)
                20 -> replay = nullableListOfCommentModelAdapter.fromJson(reader)
                21 -> books = nullableCommentBookModelAdapter.fromJson(reader)
                22 -> {
                    userVipLevel = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userVipLevel","user_vip_level", reader)
                }

                23 -> {
                    userVipType = intAdapter.fromJson(reader)
                        ?: throw  Util.unexpectedNull("userVipType","user_vip_type", reader)
                }

                -1 -> {
                    // -1 means the name matched no entry in options and has not been consumed.
                    // skipName must therefore run before skipValue, which drops the value along
                    // with anything nested in it, so unknown server fields are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The model is built only after the closing brace is consumed, so a malformed object
        // throws before any CommentModel exists.
        reader.endObject()
        // The locals type, target, top, good, sender and replay feed commentType, commentTarget,
        // commentTop, commentGood, commentSender and reply. Renaming either side must keep these
        // pairs aligned.
        return CommentModel(
            commentId = commentId,
            commentType = type,
            commentTarget = target,
            commentTop = top,
            commentGood = good,
            parentId = parentId,
            userId = userId,
            commentTitle = commentTitle,
            commentContent = commentContent,
            commentTimeSeconds = commentTimeSeconds,
            commentTime = commentTime,
            commentSender = sender,
            voteNum = voteNum,
            isVote = isVote,
            userNick = userNick,
            userAvatar = userAvatar,
            isVip = isVip,
            isAuthor = isAuthor,
            discountVip = discountVip,
            chapter = chapter,
            reply = replay,
            books = books,
            userVipLevel = userVipLevel,
            userVipType = userVipType
        )
    }

    /**
     * Writes all 24 keys in the same order as options, using the same names that fromJson matches.
     */
    override fun toJson(writer: JsonWriter, value_: CommentModel?) {
        // A null model is refused with a NullPointerException; wrapping this adapter with
        // nullSafe() lets a null be written as JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comment_id")
        intAdapter.toJson(writer, value_.commentId)

        writer.name("comment_type")
        intAdapter.toJson(writer, value_.commentType)

        writer.name("comment_target")
        intAdapter.toJson(writer, value_.commentTarget)

        writer.name("comment_top")
        intAdapter.toJson(writer, value_.commentTop)

        writer.name("comment_good")
        intAdapter.toJson(writer, value_.commentGood)

        writer.name("parent_id")
        intAdapter.toJson(writer, value_.parentId)

        writer.name("user_id")
        intAdapter.toJson(writer, value_.userId)

        writer.name("comment_title")
        stringAdapter.toJson(writer, value_.commentTitle)

        writer.name("comment_content")
        stringAdapter.toJson(writer, value_.commentContent)

        writer.name("comment_timeseconds")
        intAdapter.toJson(writer, value_.commentTimeSeconds)

        writer.name("comment_time")
        stringAdapter.toJson(writer, value_.commentTime)

        writer.name("comment_sender")
        intAdapter.toJson(writer, value_.commentSender)

        writer.name("vote_num")
        intAdapter.toJson(writer, value_.voteNum)

        writer.name("is_vote")
        intAdapter.toJson(writer, value_.isVote)

        writer.name("user_nick")
        stringAdapter.toJson(writer, value_.userNick)

        writer.name("user_avatar")
        stringAdapter.toJson(writer, value_.userAvatar)

        writer.name("is_vip")
        booleanAdapter.toJson(writer, value_.isVip)

        writer.name("is_author")
        booleanAdapter.toJson(writer, value_.isAuthor)

        writer.name("discount_vip")
        booleanAdapter.toJson(writer, value_.discountVip)

        writer.name("chapter")
        // For chapter, reply and books, a null value is passed to the nested adapter unchanged
        // rather than replaced with a default.
        nullableCommentChapterModelAdapter.toJson(writer, value_.chapter)

        writer.name("reply")
        // The list adapter writes each reply with the CommentModel adapter Moshi resolved, so
        // nested replies are written recursively.
        nullableListOfCommentModelAdapter.toJson(writer, value_.reply)

        writer.name("books")
        nullableCommentBookModelAdapter.toJson(writer, value_.books)

        writer.name("user_vip_level")
        intAdapter.toJson(writer, value_.userVipLevel)

        writer.name("user_vip_type")
        intAdapter.toJson(writer, value_.userVipType)

        // endObject closes the object opened at the start; each name written above must have been
        // followed by exactly one value, or the writer fails here.
        writer.endObject()
    }

    /**
     * Returns a fixed label that names only the model type and never depends on any value read or
     * written.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(CommentModel)"
    }
}
