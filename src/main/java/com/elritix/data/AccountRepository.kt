package com.elritix.data

import app.network.ApiService
import app.framework.common.ui.bookdetail.RxMappers
import app.framework.common.ui.subscribe.batchsubscribeLog.ModelMapper
import app.data.source.BookListSource as AccountDataSource
import app.data.source.RecommendSource as UserDataSource
import androidx.room.DispatchCallback
import app.book.model.BatchSubscribeDetail
import app.book.model.ComplaintChapter
import app.book.model.CostBook
import app.book.model.CostDetail
import app.book.model.Message
import app.book.model.PremiumDetail
import app.book.model.PurchaseDetail
import io.reactivex.Single

/**
 * Each call casts apiService.service to ApiService. Any other type throws ClassCastException.
 */
class AccountRepository internal constructor(@JvmField internal val repository: CoreStore) : AccountDataSource, UserDataSource {
    override fun getBookList(id: Int): Single<List<CostBook>> {
        return (repository.apiService.service as ApiService)
            .getCostList(id, 16)
            .compose(androidx.activity.i_2.a())
            .map(androidx.room.ResponseMapper.costBookConvert) as Single<List<CostBook>>
    }

    override fun getBooksByCategory(bookId: Int, chapterId: Int, count: Int): Single<List<BatchSubscribeDetail>> {
        return (repository.apiService.service as ApiService)
            .getBatchSubscribeDetails(bookId, chapterId, count)
            .compose(androidx.activity.i_2.a())
            .map(ModelMapper.BATCH_DETAILS)
    }

    override fun getRankList(categoryId: Int): Single<List<PurchaseDetail>> {
        return (repository.apiService.service as ApiService)
            .getPurchaseDetails(categoryId, 15)
            .compose(androidx.activity.i_2.a())
            .map(RxMappers.PURCHASE_LIST_MAPPER) as Single<List<PurchaseDetail>>
    }

    override fun getBannerList(id: Int): Single<List<PremiumDetail>> {
        // Unlike the other lookups, this result goes through DispatchCallback's CoreStore step (kind 29: no
        // branch names it, so apply takes its last one) before the final mapping: the user's
        // balance is read again and stored, and the list is handed on as it came, also when the
        // balance fails.
        return (repository.apiService.service as ApiService)
            .getPremiumList(id, 15)
            .compose(androidx.activity.i_2.a)
            .flatMap(DispatchCallback(repository, 29) as io.reactivex.functions.Function<Any?, io.reactivex.SingleSource<Any>>)
            .map(androidx.room.FunctionMapper.premiumConvert) as Single<List<PremiumDetail>>
    }

    /**
     * Despite the method name, this requests the cost detail page for the given category and page.
     */
    override fun getBookTags(categoryId: Int, page: Int): Single<List<CostDetail>> {
        return (repository.apiService.service as ApiService)
            .getCostDetail(categoryId, page, 16)
            .compose(androidx.activity.i_2.a())
            .map(mapper.ModelMapper.COST_DETAIL_LIST) as Single<List<CostDetail>>
    }

    /**
     * Here the mapper runs before compose(androidx.activity.i_2.a), which is the reverse of the methods
     * above. The next two calls use the same order.
     */
    override fun getRecommendBooks(block: Int, blockUserId: Int): Single<ComplaintChapter> {
        return (repository.apiService.service as ApiService)
            .saveCommentComplaint(block, blockUserId)
            .map(com.elritix.common.transform.ModelMapper.complaintMapper)
            .compose(androidx.activity.i_2.a) as Single<ComplaintChapter>
    }

    override fun getRecommendTag(blockUserId: String): Single<Message> {
        return (repository.apiService.service as ApiService)
            .blockUser(blockUserId)
            .map(DataMapper.MESSAGE)
            .compose(androidx.activity.i_2.a) as Single<Message>
    }

    /**
     * Sends a reportBookContent request with a fixed 0 as its second argument.
     */
    override fun getRecommendSection(categoryId: Int, type: String): Single<Any> {
        return (repository.apiService.service as ApiService)
            .reportBookContent(categoryId, 0, type)
            .map(DataMapper.MESSAGE_B)
            .compose(androidx.activity.i_2.a) as Single<Any>
    }
}
