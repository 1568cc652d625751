/*
 * Declares a stream of RankingTabList and a one-shot post returning RankingBookList; both accept a
 * null bookId.
 */
package app.data.source

import app.book.model.RankingBookList
import app.book.model.RankingTabList
import io.reactivex.Flowable
import io.reactivex.Single

interface CommentSource {
    fun getComments(bookId: Int?): Flowable<RankingTabList>
    fun postComment(bookId: Int?, content: String, parentId: Int?, updateTime: Int, nickname: Int): Single<RankingBookList>
}
