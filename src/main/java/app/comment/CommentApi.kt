/*
 * Declares the Retrofit endpoints for comments, each returning an RxJava Single. Posting sends a
 * JSON body, listing uses query parameters, and voting and deleting send form-encoded fields.
 */
package app.comment

import com.elritix.common.network.model.MessageModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.comment.network.model.CommentModel
import com.elritix.data.comment.network.model.CommentPostModel
import com.elritix.data.comment.network.model.PostCommentResultModel
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.Single

interface CommentApi {
    @POST("v1/comment.post")
    fun postComment(@Body comment: CommentPostModel): Single<PostCommentResultModel>

    /**
     * For nullable parameters such as chapter_id, what_paragraph and limit_vote, Retrofit leaves a
     * null query value out of the request.
     */
    @GET("v1/comment.list")
    fun listComments(
        @Query("comment_target") bookId: Int,
        @Query("comment_type") source: Int?,
        @Query("list_type") listType: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("chapter_id") chapterId: Int?,
        @Query("what_paragraph") paragraphId: Int?,
        @Query("isTotal") get: Int,
        @Query("order") order: Int,
        @Query("limit_vote") votesLimit: Int?
    ): Single<PaginationModel<CommentModel>>

    /**
     * Calls the same path as listComments with fewer filters, and order may be null, in which case
     * Retrofit omits it.
     */
    @GET("v1/comment.list")
    fun listCommentsByOrder(
        @Query("comment_target") bookId: Int,
        @Query("comment_type") source: Int?,
        @Query("list_type") listType: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("order") order: Int?,
        @Query("isTotal") get: Int
    ): Single<PaginationModel<CommentModel>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to the base URL's path, unlike the other endpoints.
     */
    @FormUrlEncoded
    @POST("/v1/comment.vote2")
    fun voteComment(
        @Field("comment_id") commentId: Int,
        @Field("type") type: String
    ): Single<MessageModel>

    @FormUrlEncoded
    @POST("v1/comment.del")
    fun deleteComment(@Field("comment_id") commentId: Int): Single<MessageModel>
}
