/*
 * Supplies ranking data in two ways. The tab list comes from a MineCallback emitter, handed this
 * repository, that runs on the IO pool with every emission buffered and is mapped by
 * DataMapper.RANKING_TABS. One page of ranked books is a single getRankingBooks call, with a null
 * section falling back to the cached one.
 */
package com.elritix.data

import app.data.source.CommentSource
import app.framework.common.ui.mine.MineCallback
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeLog
import com.elritix.common.transform.ExceptionTransform
import app.network.ApiService
import io.reactivex.schedulers.Schedulers
import androidx.activity.i_2
import app.framework.common.ui.subscribe.batchsubscribeLog.ModelMapper
import io.reactivex.BackpressureStrategy
import java.util.concurrent.TimeUnit
import app.book.model.RankingBookList
import app.book.model.RankingTabList
import io.reactivex.Flowable
import io.reactivex.Single

internal class RankRepository(@JvmField val store: CoreStore) : CommentSource {

    /**
     * Six hours in milliseconds, 21,600,000.
     */
    val CACHE_DURATION = TimeUnit.HOURS.toMillis(6) // 6 hours

    override fun getComments(rankType: Int?): Flowable<RankingTabList> {
        return Flowable.create(
            MineCallback(
                rankType,
                this,
                5
            ), BackpressureStrategy.BUFFER
        )
            .subscribeOn(Schedulers.io())
            .map(DataMapper.RANKING_TABS) as Flowable<RankingTabList>
    }

    override fun postComment(
        rankType: Int?,
        rankId: String,
        sectionId: Int?,
        page: Int,
        pageSize: Int
    ): Single<RankingBookList> {
        val sId = sectionId ?: store.cacheStore.sectionId
        // The API takes pageSize before page, the reverse of this method's parameter order; the
        // reply is mapped after the transformer.
        return (store.apiService.service as ApiService).getRankingBooks(rankType, rankId, sId, pageSize, page)
            .compose(i_2.a())
            .map(ModelMapper.RANKING_BOOK_LIST)
    }
}
