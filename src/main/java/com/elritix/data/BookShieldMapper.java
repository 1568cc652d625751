/*
 * Holds a repository plus a book id and chapter id fixed at construction, and applies them to each
 * complaint response it receives; the cache update reads and rewrites the whole shielded list for
 * that book before the key is emitted.
 */
package com.elritix.data;

import com.elritix.data.network.model.ComplaintChapterModel;

import io.reactivex.functions.Function;
import app.cache.CacheStore;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Maps a complaint response. When the server reports isShield 1, the chapter is added to the book's
 * locally shielded chapters before the model is passed on.
 */
public final class BookShieldMapper implements Function {
    public final int bookId;
    public final int chapterId;
    public final AccountRepository repository;

    @Override
    public final Object apply(Object t) {
        boolean z;
        AccountRepository accountRepository = this.repository;
        int bookId = this.bookId;
        int chapterId = this.chapterId;
        ComplaintChapterModel complaintChapterModel = (ComplaintChapterModel) t;
        // Only isShield 1 touches the cache. Any other value returns the converted model unchanged.
        if (complaintChapterModel.getData().isShield() == 1) {
            CacheStore cacheStore = accountRepository.repository.cacheStore;
            Collection shieldedChapters = cacheStore.getShieldedChapters(bookId);
            // A null or empty cached collection is replaced by a one-element list holding
            // chapterId, so a book with nothing cached becomes [chapterId].
            if (shieldedChapters != null) {
                z = !shieldedChapters.isEmpty();
            } else {
                z = false;
            }
            if (!z) {
                cacheStore.saveShieldedChapters(bookId, kotlin.collections.ArraysKt.asList(new Integer[]{chapterId}));
            } else {
                // The cached ids are copied and chapterId is appended with no contains check, so
                // cached [3, 5] with chapterId 5 is saved as [3, 5, 5].
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(shieldedChapters);
                arrayList.add(Integer.valueOf(chapterId));
                cacheStore.saveShieldedChapters(bookId, arrayList);
            }
            com.elritix.common.transform.KeyedCache keyedCache = com.elritix.common.transform.KeyedCache.INSTANCE;
            // Emitted only on the isShield 1 path and after the write. UserDataConsumer emits the
            // same key after its merge.
            keyedCache.emitKey("book_shield_list");
        }
        // Both paths return DomainModelMapper.G applied to the same model.
        return com.google.android.play.core.assetpacks.DomainModelMapper.G(complaintChapterModel);
    }

    public BookShieldMapper(AccountRepository accountRepository, int bookId, int chapterId) {
        this.repository = accountRepository;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }
}
