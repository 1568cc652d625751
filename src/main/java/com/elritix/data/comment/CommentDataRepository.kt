package com.elritix.data.comment

import androidx.activity.i_2
import app.comment.CommentApi
import app.framework.common.ui.web.MappingTransformer
import com.elritix.common.network.ApiClient
import com.elritix.common.network.model.PaginationModel
import com.elritix.common.transform.ModelMapper
import com.elritix.data.SuperPropertiesMapper
import com.elritix.data.comment.network.model.CommentModel
import com.elritix.data.comment.network.model.CommentPostModel
import comment.Comment
import comment.PostCommentResult
import hc.a_2
import kotlin.jvm.internal.q_2
import kotlin.reflect.p_2
import app.book.model.Message
import model.Pagination
import repository.BookApi
import io.reactivex.Single as r_2

class CommentDataRepository(
    private val component: CommentComponent
) : BookApi {

    private fun mapNewComments(page: PaginationModel<CommentModel>): Pagination<Comment> {
        return q_2.L(page) {
            page.items.map { model ->
                p_2.s(model)
            }
        }
    }

    private fun mapComments(page: PaginationModel<CommentModel>): Pagination<Comment> {
        return q_2.L(page) {
            page.items.map { comment ->
                p_2.s(comment)
            }
        }
    }

    override fun deleteComment(commentId: Int): r_2<Message> {
        // Throws ClassCastException if the remote source's client is not an ApiClient.
        return (component.apiService.client as ApiClient).create(CommentApi::class.java)
            .deleteComment(commentId)
            .t(a_2.c)
            .c(i_2.a)
            .m(MappingTransformer.replyMapper)
    }

    /**
     * The mapper returns Any, so the stream is cast back to the declared result type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun postComment(
        commentTarget: Int,
        chapterId: Int,
        commentType: Int,
        content: String,
        whatParagraph: Int
    ): r_2<PostCommentResult> {
        return (component.apiService.client as ApiClient).create(CommentApi::class.java).postComment(
            CommentPostModel(
                commentTarget,
                content,
                commentType,
                chapterId,
                whatParagraph
            )
        )
            .c(i_2.a)
            .m(ResponseMapper.postCommentResultMapper) as r_2<PostCommentResult>
    }

    override fun getComments(
        targetId: Int,
        pageSize: Int?,
        cursorId: Int?,
        offset: Int?
    ): r_2<Pagination<Comment>> {
        // Callers passing null get 15 comments per page.
        val size = pageSize ?: 15
        return (component.apiService.client as ApiClient).create(CommentApi::class.java).listCommentsByOrder(
            targetId = targetId,
            nextOffset = offset,
            pageType = 2,
            commentId = 0,
            pageSize = size,
            cursorId = cursorId,
            platform = 1
        )
            .c(i_2.a)
            .m(ModelMapper.errorMapper).m(::mapComments)
            .t(a_2.c)
    }

    override fun getNewComments(
        targetId: Int,
        cursorId: Int?,
        sortType: Int,
        nextId: Int?,
        nextOffset: Int?,
        lastId: Int
    ): r_2<Pagination<Comment>> {
        // Page size is fixed here; unlike getComments, callers cannot change it.
        val size = 15
        return (component.apiService.client as ApiClient).create(CommentApi::class.java).listComments(
            targetId = targetId,
            cursorId = cursorId,
            pageType = 2,
            sortType = sortType,
            pageSize = size,
            nextId = nextId,
            nextOffset = nextOffset,
            platform = 1,
            lastId = lastId,
            0
        )
            .c(i_2.a)
            .m(::mapNewComments)
    }

    override fun likeComment(commentId: Int, liked: Boolean): r_2<Message> {
        return (component.apiService.client as ApiClient).create(CommentApi::class.java)
            .voteComment(commentId, if (liked) "give" else "cancel")
            .t(a_2.c)
            .c(i_2.a)
            .m(SuperPropertiesMapper.messageMapper)
    }

}
