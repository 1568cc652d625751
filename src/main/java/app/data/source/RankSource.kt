/*
 * Declares rank lookups keyed either by a numeric rank type or by a rank name. Most take a
 * nullable offset, and some a nullable limit, so paging is optional.
 */
package app.data.source

import app.book.model.Book
import app.book.model.StoreRecommend
import app.book.model.SubRecommend
import app.book.model.UpdateBookList
import io.reactivex.Flowable
import io.reactivex.Single

interface RankSource {

    /**
     * getRankBooks and getRankBooksByName return Flowable, while the other methods return Single.
     */
    fun getRankBooks(type: Int?, includesAll: Boolean, limit: Int): Flowable<List<StoreRecommend>>
    fun getRankPage(rankType: Int, rankId: String, offset: Int?, limit: Int?): Single<UpdateBookList>
    fun getRankInfo(ranksType: Int, ranksId: Int?): Single<SubRecommend>
    fun getRankBooksByName(rankName: String, offset: Int?, includesAll: Boolean): Flowable<List<StoreRecommend>>
    fun getRankInfoByName(rankName: String, offset: Int?): Single<SubRecommend>
    /**
     * Only rankType is required; offset and limit default to null, so a call may skip paging.
     */
    fun getRankBookList(rankType: Int, offset: Int? = null, limit: Int? = null, rankId: String = ""): Single<List<Book>>
    fun getRankHistory(type: Int, pageSize: Int): Single<Any>
}
