/*
 * An Rx mapping function whose work is chosen by classId. Case 0 turns a chapter unlock reply from
 * ReaderBookViewModel into a LoadResult, caching successful unlocks and publishing real ones. Any
 * other id is an error fallback: it maps a catalog of SimpleChapterModel into chapter models for
 * one book, or re-emits the error when the catalog is empty. The fields target and value hold the
 * view model and chapter id for case 0, or the catalog list and book id for the fallback.
 */
package app.framework.common.ui.reader;

import android.util.LruCache;

import com.elritix.data.network.model.SimpleChapterModel;

import io.reactivex.functions.Function;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import load.LoadError;
import load.LoadResult;
import load.LoadSuccess;

import app.book.model.ChapterUnlock;

import io.reactivex.Single;

import app.support.NullChecks;

public final class ChapterMapper implements Function {
    public final /* synthetic */ int classId;
    public final /* synthetic */ int value;
    public final /* synthetic */ Object target;

    public ChapterMapper(Object target, int value, int classId) {
        this.classId = classId;
        this.target = target;
        this.value = value;
    }

    @Override // functions.Function
    public final Object apply(Object item) {
        Single single;
        List catalog;
        LoadResult copy;
        // Only 0 selects the unlock path; every other classId value falls to the catalog fallback.
        switch (this.classId) {
            case 0: {
                ReaderBookViewModel this$0 = (ReaderBookViewModel) this.target;
                int chapterId = this.value;
                ChapterUnlock unlock = (ChapterUnlock) item;
                NullChecks.requireNotNullParam(this$0, "this$0");
                NullChecks.requireNotNullParam(unlock, "it");
                if (unlock.getSuccess()) {
                    // The chapter is cached under its id as a string on every successful unlock,
                    // even when actualUnlock is false: the id of the chapter that came (asked as 0,
                    // the book's first chapter comes), which the page view's chapter change looks up.
                    LoadResult loadSuccess = new LoadSuccess(String.valueOf(this$0.bookId), String.valueOf(chapterId), unlock.getUnlockPrice(), unlock.getActualUnlock(), unlock.getContent());
                    ((LruCache) this$0.getChapterCache()).put(String.valueOf(unlock.getContent().getId()), loadSuccess);
                    // Only a real unlock is pushed to chapterSubject and reported to the
                    // repository. A success with actualUnlock false is cached and returned without
                    // either step.
                    if (unlock.getActualUnlock()) {
                        ((PublishSubject) this$0.chapterSubject).onNext(loadSuccess);
                        this$0.bookRepository.onChapterUnlocked(this$0.bookId, chapterId);
                    }
                    copy = loadSuccess;
                } else {
                    // A failed unlock carries the server's code, description, content, hint and
                    // balance in a LoadError so the caller can show them; nothing is cached in
                    // this branch.
                    copy = new LoadError(String.valueOf(this$0.bookId), String.valueOf(chapterId), unlock.getCode(), unlock.getDesc(), unlock.getContent(), unlock.getHint(), unlock.getBalance());
                }
                return copy;
            }
            default: {
                catalog = (List) this.target;
                int bookId = this.value;
                Throwable error = (Throwable) item;
                NullChecks.requireNotNullParam(catalog, "$catalog");
                NullChecks.requireNotNullParam(error, "it");
                // An empty catalog leaves nothing to fall back on, so the original error is passed
                // downstream unchanged.
                if (!catalog.isEmpty()) {
                    List<SimpleChapterModel> $this$map = catalog;
                    // The list is presized to the catalog's size. For example, three models yield
                    // a Single of a three-element list, each mapped with the same bookId.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map, 10));
                    for (SimpleChapterModel model : $this$map) {
                        arrayList.add(com.google.android.play.core.assetpacks.DomainModelMapper.E(model, bookId));
                    }
                    single = Single.just((List) arrayList);
                } else {
                    single = Single.error(error);
                }
                return single;
            }
        }
    }
}
