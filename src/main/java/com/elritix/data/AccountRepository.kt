package com.elritix.data

import app.network.ApiService
import app.framework.common.ui.bookdetail.BookDetailMapper
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeLogMapper
import app.framework.common.ui.web.WebMapper
import com.elritix.common.transform.TransformMapper
import contract.AccountDataSource
import contract.UserDataSource
import mapper.CostMapper
import store.CoreStoreMapper
import io.reactivex.Single as r_2

/**
 * Each call casts apiService.service to ApiService. Any other type throws ClassCastException.
 */
class AccountRepository(@JvmField val repository: CoreStore) : AccountDataSource, UserDataSource {
    override fun getCostList(id: Int): r_2<*> {
        return (repository.apiService.service as ApiService)
            .getCostList(id, 16)
            .c(androidx.activity.i_2.a)
            .m(androidx.room.g_2.M)
    }

    override fun getBatchSubscribeDetails(bookId: Int, chapterId: Int, count: Int): r_2<*> {
        return (repository.apiService.service as ApiService)
            .getBatchSubscribeDetails(bookId, chapterId, count)
            .c(androidx.activity.i_2.a)
            .m(BatchSubscribeLogMapper.BATCH_SUBSCRIBE_DETAILS)
    }

    override fun getPurchaseDetails(categoryId: Int): r_2<*> {
        return (repository.apiService.service as ApiService)
            .getPurchaseDetails(categoryId, 15)
            .c(androidx.activity.i_2.a)
            .m(BookDetailMapper.PURCHASE_DETAILS)
    }

    override fun getPremiumList(id: Int): r_2<*> {
        // Unlike the other lookups, this result goes through a CoreStoreMapper bound to this
        // repository before the final mapping.
        return (repository.apiService.service as ApiService)
            .getPremiumList(id, 15)
            .c(androidx.activity.i_2.a)
            .c(CoreStoreMapper(repository))
            .m(androidx.room.f_2.I)
    }

    /**
     * Despite the method name, this requests getCostPage for the given category and page.
     */
    override fun getBookTags(categoryId: Int, page: Int): r_2<*> {
        return (repository.apiService.service as ApiService)
            .getCostPage(categoryId, page, 16)
            .c(androidx.activity.i_2.a)
            .m(CostMapper.COST_PAGE)
    }

    /**
     * Here the mapper runs before c(androidx.activity.i_2.a), which is the reverse of the methods
     * above. The next two calls use the same order.
     */
    override fun getRecommendBooks(block: Int, blockUserId: Int): r_2<*> {
        return (repository.apiService.service as ApiService)
            .getStoreRecommend(block, blockUserId)
            .m(TransformMapper.RECOMMEND_BOOKS)
            .c(androidx.activity.i_2.a)
    }

    override fun getRecommendTag(blockUserId: String): r_2<*> {
        return (repository.apiService.service as ApiService)
            .blockUser(blockUserId)
            .m(WebMapper.BLOCK_USER)
            .c(androidx.activity.i_2.a)
    }

    /**
     * Sends a reportBookContent request with a fixed 0 as its second argument.
     */
    override fun getRecommendSection(categoryId: Int, type: String): r_2<*> {
        return (repository.apiService.service as ApiService)
            .reportBookContent(categoryId, 0, type)
            .m(DataMapper.MESSAGE_B)
            .c(androidx.activity.i_2.a)
    }
}
