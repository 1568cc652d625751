/*
 * Acts only when success is 1. It stores the balance, if present, whatever the chapter's vip
 * value, caches the chapter and emits cachedChapterIdsKey. Any other response is ignored without
 * an error.
 */
package com.elritix.data

import com.elritix.common.transform.KeyedCache
import com.elritix.data.network.model.ChapterDetailNewModel

internal class ChapterUnlockSuccessHandler(
    private val repository: BookDataRepository,
    private val bookId: Int
) : (ChapterDetailNewModel) -> Unit {
    override fun invoke(data: ChapterDetailNewModel) {
        if (data.success == 1) {
            data.balance?.let { b ->
                repository.session.cacheStore.setPurse(Triple(b.coin, b.premium, b.dedicatedPremium))
                repository.session.remoteStore.saveBalance(b.coin, b.premium, b.dedicatedPremium)
            }
            repository.session.cacheStore.saveChapter(bookId, data.chapter)
            KeyedCache.emitKey(repository.cachedChapterIdsKey)
        }
    }
}
