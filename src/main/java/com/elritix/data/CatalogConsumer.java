/*
 * Applies a freshly received book catalog to local storage in three passes. It first writes the
 * chapter count and the last chapter's id and title into the book table, then records the first
 * chapter id in the current user's library row, creating that row when absent. It then serializes
 * the whole catalog with Moshi into the book's catalog MMKV store, using the book id as key. Last,
 * it reads the catalog back and walks every chapter detail already cached for the book, dropping
 * stale ones and relinking neighbours.
 */
package com.elritix.data;

import com.squareup.moshi.JsonAdapter;
import com.tencent.mmkv.MMKV;
import com.elritix.data.cache.CacheClient;
import com.elritix.data.network.model.ChapterDetailModel;
import com.elritix.data.network.model.ChapterDetailModelJsonAdapter;
import com.elritix.data.network.model.SimpleBookCatalogModel;
import com.elritix.data.network.model.SimpleBookCatalogModelJsonAdapter;
import com.elritix.data.network.model.SimpleChapterModel;
import app.dao.LibraryDaoApi;
import app.db.migration.AppDatabaseHolder;
import app.book.entity.BookLibraryEntity;
import io.reactivex.functions.Consumer;
import app.session.SessionRepository;
import app.cache.CacheStore;
import app.support.NullChecks;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.EmptyList;

public final class CatalogConsumer implements Consumer {
    public final Object repository;
    public final int bookId;

    @Override
    public final void accept(Object o) throws IOException {
        BookDataRepository repository = (BookDataRepository) this.repository;
        int bookId = this.bookId;
        SimpleBookCatalogModel model = (SimpleBookCatalogModel) o;
        NullChecks.requireNotNullParam(repository, "this$0");
        List chapters = model.data;
        NullChecks.requireNotNullParam(chapters, "<this>");
        // An empty chapter list gives a null last chapter, which becomes id 0 and an empty title
        // below.
        SimpleChapterModel lastChapter = (SimpleChapterModel) (chapters.isEmpty() ? null : chapters.get(chapters.size() - 1));
        SessionRepository sessionRepository = repository.session.remoteStore;
        int total = model.total;
        int lastChapterId = lastChapter == null ? 0 : lastChapter.id;
        String lastChapterTitle;
        if (lastChapter == null || (lastChapterTitle = lastChapter.title) == null) {
            lastChapterTitle = "";
        }
        // The book row gets the total, the last chapter id and title, and a Unix time in seconds
        // (milliseconds divided by 1000).
        Objects.requireNonNull(sessionRepository);
        ((AppDatabaseHolder) sessionRepository.first).database.bookDao().updateChapterInfo(bookId, total, lastChapterId, lastChapterTitle, System.currentTimeMillis() / 1000);
        SessionRepository sessionRepository2 = repository.session.remoteStore;
        List chapters2 = model.data;
        NullChecks.requireNotNullParam(chapters2, "<this>");
        SimpleChapterModel firstChapter = (SimpleChapterModel) (chapters2.isEmpty() ? null : chapters2.get(0));
        int firstChapterId;
        if (firstChapter == null) {
            firstChapterId = 0;
        } else {
            firstChapterId = firstChapter.id;
        }
        int userId = repository.session.getBalance();
        LibraryDaoApi libraryDao = ((AppDatabaseHolder) sessionRepository2.first).database.libraryDao();
        Unit unit;
        // findItem looks up the library row by user id and book id. An existing row only has its
        // first chapter id changed. A missing one is inserted with zero, false and empty defaults,
        // this user id and the first chapter id, which is 0 for an empty catalog.
        if (libraryDao.findItem(userId, bookId) == null) {
            unit = null;
        } else {
            libraryDao.updateFirstChapter(firstChapterId, bookId);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            libraryDao.insert(new BookLibraryEntity(bookId, 0, 0, 0, "", 0L, false, false, 0L, 0, userId, "", "", firstChapterId));
        }
        CacheStore cacheStore = repository.session.cacheStore;
        Objects.requireNonNull(cacheStore);
        // The catalog JSON is stored under the book id as a string, inside a cache opened per
        // book.
        MMKV catalogCache = ((CacheClient) cacheStore.client).openCatalogCache(bookId);
        String catalogJson = new SimpleBookCatalogModelJsonAdapter(((CacheClient) cacheStore.client).getSerializer()).toJson(model);
        catalogCache.encode(String.valueOf(bookId), catalogJson);
        CacheStore cacheStore2 = repository.session.cacheStore;
        // A null catalog from loadCatalog is treated as empty, so the loop below touches no cached
        // chapter.
        List chapterList = cacheStore2.loadCatalog(bookId);
        if (chapterList == null) {
            chapterList = EmptyList.INSTANCE;
        }
        int size = chapterList.size();
        MMKV chapterCache = ((CacheClient) cacheStore2.client).openChapterCache(bookId);
        JsonAdapter<ChapterDetailModel> adapter = new ChapterDetailModelJsonAdapter(((CacheClient) cacheStore2.client).getSerializer());
        int next;
        // Each chapter's cached detail is looked up by its id; chapters with no cached JSON, or
        // JSON that parses to null, are skipped.
        for (int index = 0; index < size; index = next) {
            next = index + 1;
            SimpleChapterModel chapter = (SimpleChapterModel) chapterList.get(index);
            String cachedJson = chapterCache.decodeString(String.valueOf(chapter.id));
            if (cachedJson != null) {
                ChapterDetailModel detail = adapter.fromJson(cachedJson);
                if (detail != null) {
                    // A changed chapter drops its cached copy; otherwise only its neighbour links are refreshed
                    if (detail.hash != chapter.hash) {
                        chapterCache.remove(String.valueOf(chapter.id));
                    } else {
                        // Neighbours come from catalog order: with three chapters, index 0 gets no
                        // previous and chapter 1 as next, and index 2 gets chapter 1 as previous
                        // and no next.
                        SimpleChapterModel prevSimple;
                        if (index > 0) {
                            prevSimple = (SimpleChapterModel) chapterList.get(index - 1);
                        } else {
                            prevSimple = null;
                        }
                        SimpleChapterModel nextSimple;
                        if (index < chapterList.size() - 1) {
                            nextSimple = (SimpleChapterModel) chapterList.get(next);
                        } else {
                            nextSimple = null;
                        }
                        // When either stored link disagrees with the catalog, the detail is copied
                        // with the same id, name, vip flag, content, hash and chapter code. The
                        // new link models carry only id, title and vip, and the copy is written
                        // back under the same key.
                        if (!cacheStore2.isSameChapter(detail.prevChapter, prevSimple) || !cacheStore2.isSameChapter(detail.nextChapter, nextSimple)) {
                            String updatedJson = adapter.toJson(detail.copy(detail.getId(), detail.getName(), detail.vip,
                                    prevSimple == null ? null
                                    : new ChapterDetailModel(prevSimple.id, prevSimple.title, prevSimple.vip, null, null, "", 0,
                                    0),
                                    nextSimple == null ? null
                                    : new ChapterDetailModel(nextSimple.id, nextSimple.title, nextSimple.vip, null, null, "", 0,
                                    0), detail.getContent(), detail.hash, detail.getChapterCode()));
                            chapterCache.encode(String.valueOf(chapter.id), updatedJson);
                        }
                    }
                }
            }
        }
    }

    public CatalogConsumer(Object repository, int bookId) {
        this.repository = repository;
        this.bookId = bookId;
    }
}
