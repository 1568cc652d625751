package app.data.source

import app.book.model.RankingBookList
import app.book.model.RankingTabList
import xb.e_2
import io.reactivex.Single as r_2

interface CommentSource {
    /**
     * bookId is nullable in both methods.
     */
    fun getComments(bookId: Int?): e_2<RankingTabList>
    fun postComment(bookId: Int?, content: String, parentId: Int?, updateTime: Int, nickname: Int): r_2<RankingBookList>
}
