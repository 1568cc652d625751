/*
 * Answers BookApi's comment calls. Each call makes a CommentApi from the component's ApiClient,
 * sends one request, passes the response through i_2.a and maps the network model to the app's
 * model. Each result is an RxJava Single, so no request goes out until something subscribes.
 * Comment pages are mapped in two ways: by ModelMapper.commentMapper, or by q_2.L with p_2.s
 * applied to each item.
 */
package com.elritix.data.comment

import androidx.activity.i_2
import app.comment.CommentApi
import com.elritix.common.network.ApiClient
import com.elritix.common.network.model.MessageModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.common.transform.ModelMapper
import com.elritix.data.comment.network.model.CommentModel
import com.elritix.data.comment.network.model.CommentPostModel
import comment.Comment
import comment.PostCommentResult
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.q_2
import kotlin.reflect.p_2
import app.book.model.Message
import app.book.model.Pagination
import api.BookApi
import io.reactivex.Single

class CommentDataRepository(
    private val component: CommentComponent
) : BookApi {

    /** The comments' component; its commentStore holds their local database. */
    val localSource: CommentComponent
        get() = component

    /**
     * Used only by getNewComments. It applies p_2.s to each entry in page.data, keeping their
     * order, and passes the page and the mapped list to q_2.L.
     */
    private fun mapNewComments(page: PaginationModel<CommentModel>): Pagination<Comment> {
        return q_2.L(page) {
            page.data.map { model ->
                p_2.s(model)
            }
        }
    }

    companion object {
        /**
         * A page of comments from the server as the app's page; the network's comment mapper
         * calls this.
         */
        @JvmStatic
        fun mapCommentPage(page: PaginationModel<*>): Pagination<Comment> {
            // The element type is not checked until mapping runs. Any entry that is not a
            // CommentModel throws a ClassCastException inside the lambda.
            return q_2.L(page) {
                page.data.map { comment ->
                    p_2.s(comment as CommentModel)
                }
            }
        }
    }

    /**
     * The cast fails if the component's apiService holds a client that is not an ApiClient. The
     * request is subscribed on the io scheduler.
     */
    override fun deleteComment(commentId: Int): Single<Message> {
        return (component.apiService.client as ApiClient).create(CommentApi::class.java)
            .deleteComment(commentId)
            .subscribeOn(Schedulers.io())
            .compose(i_2.a)
            .map { q_2.K(it as MessageModel) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun postComment(
        commentTarget: Int,
        chapterId: Int,
        commentType: Int,
        content: String,
        whatParagraph: Int
    ): Single<PostCommentResult> {
        // CommentPostModel takes its arguments in a different order from this method: target,
        // content, type, chapter, paragraph. Any change to either signature must keep this mapping
        // in line.
        return (component.apiService.client as ApiClient).create(CommentApi::class.java).postComment(
            CommentPostModel(
                commentTarget,
                content,
                commentType,
                chapterId,
                whatParagraph
            )
        )
            .compose(i_2.a)
            .map { ResponseMapper.postCommentResultMapper.apply(it!!) } as Single<PostCommentResult>
    }

    override fun getComments(
        targetId: Int,
        pageSize: Int?,
        cursorId: Int?,
        offset: Int?
    ): Single<Pagination<Comment>> {
        // A null pageSize falls back to 15. For example, getComments(7, null, null, null) asks for
        // 15 comments.
        val size = pageSize ?: 15
        // offset and cursorId are passed through as given, even when null. The literals 2, 0 and 1
        // are the same on every call. Although subscribeOn comes last, it still moves the
        // request's subscription onto the io scheduler.
        return (component.apiService.client as ApiClient).create(CommentApi::class.java).listCommentsByOrder(
            targetId,
            offset,
            2,
            0,
            size,
            cursorId,
            1
        )
            .compose(i_2.a)
            .map { ModelMapper.commentMapper.apply(it!!) }
            .subscribeOn(Schedulers.io()) as Single<Pagination<Comment>>
    }

    override fun getNewComments(
        targetId: Int,
        cursorId: Int?,
        sortType: Int,
        nextId: Int?,
        nextOffset: Int?,
        lastId: Int
    ): Single<Pagination<Comment>> {
        // The size is always 15, and callers cannot change it.
        val size = 15
        // sortType sits fourth here. nextId, nextOffset and lastId are passed through unchanged.
        return (component.apiService.client as ApiClient).create(CommentApi::class.java).listComments(
            targetId,
            cursorId,
            2,
            sortType,
            size,
            nextId,
            nextOffset,
            1,
            lastId,
            0
        )
            .compose(i_2.a)
            .map { mapNewComments(it as PaginationModel<CommentModel>) }
    }

    /**
     * A single endpoint handles both ways: true sends "give" and false sends "cancel".
     */
    override fun likeComment(commentId: Int, liked: Boolean): Single<Message> {
        return (component.apiService.client as ApiClient).create(CommentApi::class.java)
            .voteComment(commentId, if (liked) "give" else "cancel")
            .subscribeOn(Schedulers.io())
            .compose(i_2.a)
            .map { q_2.K(it as MessageModel) }
    }

}
