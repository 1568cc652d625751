package app.data.source

import app.book.model.BatchSubscribeDetail
import app.book.model.CostBook
import app.book.model.CostDetail
import app.book.model.PremiumDetail
import app.book.model.PurchaseDetail
import io.reactivex.Single as r_2

/**
 * Every query returns its result wrapped in r_2, and each method fixes its own element type.
 */
interface BookListSource {
    fun getBookList(bookListId: Int): r_2<List<CostBook>>
    fun getBooksByCategory(
        categoryId: Int,
        hasHot: Int,
        hasVerticalCover: Int
    ): r_2<List<BatchSubscribeDetail>>

    fun getRankList(rankType: Int): r_2<List<PurchaseDetail>>

    fun getBannerList(position: Int): r_2<List<PremiumDetail>>

    fun getBookTags(bookId: Int, userId: Int): r_2<List<CostDetail>>
}
