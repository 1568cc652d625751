/*
 * Each call answers with one Single carrying one result or one error; the comment view models wrap
 * success results as Resource values, and d_2 turns a failure into an error value.
 */
package api

import app.book.model.Message
import app.book.model.Pagination
import comment.Comment
import comment.PostCommentResult
import io.reactivex.Single

/**
 * The comments of a book or chapter: list, post, like and delete.
 */
interface BookApi {

    fun deleteComment(commentId: Int): Single<Message>

    fun postComment(
        commentTarget: Int,
        chapterId: Int,
        commentType: Int,
        content: String,
        whatParagraph: Int
    ): Single<PostCommentResult>

    fun getComments(targetId: Int, pageSize: Int?, cursorId: Int?, offset: Int?): Single<Pagination<Comment>>

    /**
     * Paging takes a cursor id and the next id and offset, with lastId required.
     */
    fun getNewComments(
        targetId: Int,
        cursorId: Int?,
        sortType: Int,
        nextId: Int?,
        nextOffset: Int?,
        lastId: Int
    ): Single<Pagination<Comment>>

    /**
     * liked carries the new like state.
     */
    fun likeComment(commentId: Int, liked: Boolean): Single<Message>
}
