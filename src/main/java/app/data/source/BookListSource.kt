package app.data.source

import app.book.model.BatchSubscribeDetail
import app.book.model.CostBook
import app.book.model.CostDetail
import app.book.model.PremiumDetail
import app.book.model.PurchaseDetail
import io.reactivex.Single

/**
 * Every query returns its result wrapped in Single, and each method fixes its own element type.
 */
interface BookListSource {
    fun getBookList(bookListId: Int): Single<List<CostBook>>
    fun getBooksByCategory(
        categoryId: Int,
        hasHot: Int,
        hasVerticalCover: Int
    ): Single<List<BatchSubscribeDetail>>

    fun getRankList(rankType: Int): Single<List<PurchaseDetail>>

    fun getBannerList(position: Int): Single<List<PremiumDetail>>

    fun getBookTags(bookId: Int, userId: Int): Single<List<CostDetail>>
}
