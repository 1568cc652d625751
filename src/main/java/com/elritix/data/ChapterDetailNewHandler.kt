/*
 * Turns a chapter-detail response into a result. On success it caches the chapter, stores the
 * balance only for a vip 1 chapter, and returns Unit. On failure the balance is stored whenever it
 * is present. With shield set, codes 9008 and 9006 still cache the chapter and return the response
 * itself, and any other failure throws ResolvedErrorException. Each time a chapter is cached,
 * cachedChapterIdsKey is emitted.
 */
package com.elritix.data

import com.elritix.common.exception.ResolvedErrorException
import com.elritix.common.transform.KeyedCache
import com.elritix.data.network.model.ChapterDetailNewModel

internal class ChapterDetailNewHandler(
    private val shield: Boolean,
    private val repository: BookDataRepository,
    private val bookId: Int
) : (ChapterDetailNewModel) -> Any {

    override fun invoke(data: ChapterDetailNewModel): Any {
        if (data.success == 1) {
            val detail = data.chapter
            // On success the balance is applied only for a paid (vip 1) chapter. Free chapters
            // leave the stored counts unchanged.
            if (detail.vip == 1) {
                data.balance?.let { b ->
                    repository.session.cacheStore.setPurse(Triple(b.coin, b.premium, b.dedicatedPremium))
                    repository.session.remoteStore.saveBalance(b.coin, b.premium, b.dedicatedPremium)
                }
            }
            repository.session.cacheStore.saveChapter(bookId, detail)
            KeyedCache.emitKey(repository.cachedChapterIdsKey)
            return Unit
        } else {
            data.balance?.let { b ->
                repository.session.cacheStore.setPurse(Triple(b.coin, b.premium, b.dedicatedPremium))
                repository.session.remoteStore.saveBalance(b.coin, b.premium, b.dedicatedPremium)
            }
            // With shield false, every failure throws, including codes 9008 and 9006.
            if (shield && (data.code == 9008 || data.code == 9006)) {
                repository.session.cacheStore.saveChapter(bookId, data.chapter)
                KeyedCache.emitKey(repository.cachedChapterIdsKey)
                return data
            } else {
                throw ResolvedErrorException(data.code, data.desc)
            }
        }
    }
}
