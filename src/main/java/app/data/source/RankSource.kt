package app.data.source

import app.book.model.Book
import app.book.model.StoreRecommend
import app.book.model.SubRecommend
import app.book.model.UpdateBookList
import io.reactivex.Flowable
import io.reactivex.Single as r_2

interface RankSource {

    /**
     * getRankBooks and getRankBooksByName return Flowable, while the other methods return r_2.
     */
    fun getRankBooks(type: Int?, includesAll: Boolean, limit: Int): Flowable<List<StoreRecommend>>
    /**
     * rankId is a String here but an Int? in getRankInfo.
     */
    fun getRankPage(rankType: Int, rankId: String, offset: Int?, limit: Int?): r_2<UpdateBookList>
    fun getRankInfo(ranksType: Int, ranksId: Int?): r_2<SubRecommend>
    fun getRankBooksByName(rankName: String, offset: Int?, includesAll: Boolean): Flowable<List<StoreRecommend>>
    fun getRankInfoByName(rankName: String, offset: Int?): r_2<SubRecommend>
    /**
     * offset, limit and rankId may all be omitted.
     */
    fun getRankBookList(rankType: Int, offset: Int? = null, limit: Int? = null, rankId: String = ""): r_2<List<Book>>
    fun getRankHistory(type: Int, pageSize: Int): r_2<Any>
}
