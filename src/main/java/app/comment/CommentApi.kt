package app.comment

import com.elritix.common.network.model.MessageModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.comment.network.model.CommentModel
import com.elritix.data.comment.network.model.CommentPostModel
import com.elritix.data.comment.network.model.PostCommentResultModel
import md.a_2
import md.c_2
import md.e_2
import md.f_2
import md.o_2
import md.t_2
import io.reactivex.Single as r_2

interface CommentApi {
    @o_2("v1/comment.post")
    fun postComment(@a_2 comment: CommentPostModel): r_2<PostCommentResultModel>

    /**
     * The annotation strings differ from the parameter names: comment_target pairs with bookId and
     * isTotal with get.
     */
    @f_2("v1/comment.list")
    fun listComments(
        @t_2("comment_target") bookId: Int,
        @t_2("comment_type") source: Int?,
        @t_2("list_type") listType: Int,
        @t_2("offset") offset: Int,
        @t_2("limit") limit: Int,
        @t_2("chapter_id") chapterId: Int?,
        @t_2("what_paragraph") paragraphId: Int?,
        @t_2("isTotal") get: Int,
        @t_2("order") order: Int,
        @t_2("limit_vote") votesLimit: Int?
    ): r_2<PaginationModel<CommentModel>>

    /**
     * Same path as listComments, but without chapter, paragraph and vote limits, and order may be
     * null.
     */
    @f_2("v1/comment.list")
    fun listCommentsByOrder(
        @t_2("comment_target") bookId: Int,
        @t_2("comment_type") source: Int?,
        @t_2("list_type") listType: Int,
        @t_2("offset") offset: Int,
        @t_2("limit") limit: Int,
        @t_2("order") order: Int?,
        @t_2("isTotal") get: Int
    ): r_2<PaginationModel<CommentModel>>

    /**
     * Unlike the other paths, this one begins with a slash. type is a String here, not an Int.
     */
    @e_2
    @o_2("/v1/comment.vote2")
    fun voteComment(
        @c_2("comment_id") commentId: Int,
        @c_2("type") type: String
    ): r_2<MessageModel>

    @e_2
    @o_2("v1/comment.del")
    fun deleteComment(@c_2("comment_id") commentId: Int): r_2<MessageModel>
}
