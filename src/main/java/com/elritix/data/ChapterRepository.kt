/*
 * Fetches share info for one chapter of a book. ModelMapper.SHARE_INFO converts the reply before
 * the i_2.a transformer runs, so mapping errors also pass through it.
 */
package com.elritix.data

import app.data.source.ChapterSource
import com.elritix.common.transform.ExceptionTransform
import app.network.ApiService
import mapper.ModelMapper
import app.book.model.ShareInfo
import io.reactivex.Single
import io.reactivex.SingleTransformer

internal class ChapterRepository(
    val store: CoreStore
) : ChapterSource {

    override fun getChapter(
        bookId: Int, chapterId: Int
    ): Single<ShareInfo> {
        return (store.apiService.service as ApiService).getShareInfo(bookId, chapterId)
            .map(ModelMapper.SHARE_INFO)
            .compose(androidx.activity.i_2.a as SingleTransformer<Any, ShareInfo>)
    }
}
