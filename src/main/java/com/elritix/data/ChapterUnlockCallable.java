/*
 * Builds, when called, a Single of ChapterUnlock for one chapter, choosing between the chapter in
 * the session cache store and a fetch from the API. Fetched results go to a
 * ChapterUnlockSuccessHandler wrapped in a consumer and are then mapped with CHAPTER_DETAIL_NEW.
 */
package com.elritix.data;

import app.framework.common.ui.login.email.SwitchingConsumer;
import app.framework.common.ui.profile.nickname.MultiplexedConsumer;
import com.elritix.data.network.model.ChapterDetailModel;
import mapper.ModelMapper;
import app.book.model.ChapterUnlock;
import io.reactivex.Single;
import app.support.NullChecks;

import java.util.concurrent.Callable;

public final class ChapterUnlockCallable implements Callable {
    public final BookDataRepository repository;
    public final int chapterId;
    public final int bookId;
    public final boolean requireUnlocked;
    /**
     * Passed as the third argument of fetchChapter on both fetch paths; it plays no part when the
     * cached chapter is returned.
     */
    public final boolean buyWithCoin;

    @Override
    public final Object call() {
        BookDataRepository this$0 = repository;
        int chapterId = this.chapterId;
        int bookId = this.bookId;
        boolean requireUnlocked = this.requireUnlocked;
        boolean buyWithCoin = this.buyWithCoin;
        NullChecks.checkNotNullParam(this$0, "this$0");
        ChapterDetailModel chapterDetailModel = this$0.session.cacheStore.loadChapter(chapterId, bookId);
        // Three outcomes follow. With no usable cache, it fetches with no fallback. A usable cache
        // with nextChapter null is fetched again, and a failure is not replaced by the cache. A
        // usable cache with nextChapter set becomes, without a request, a ChapterUnlock built from
        // the converted cached model, with true first and empty or zero values elsewhere.
        ChapterUnlockSuccessHandler unlockSuccessHandler = new ChapterUnlockSuccessHandler(this$0,
                chapterId);
        // A cached chapter is only used when it is not a VIP chapter or unlocked access is not required
        return chapterDetailModel != null && (!requireUnlocked || chapterDetailModel.vip != 1)
                ? chapterDetailModel.nextChapter == null
                        ? this$0.session.apiService.fetchChapter(chapterId, bookId, buyWithCoin).doOnSuccess(new SwitchingConsumer(unlockSuccessHandler, 29)).map(ModelMapper.CHAPTER_DETAIL_NEW)
                        : Single.just(new ChapterUnlock(true, 0, "", com.google.android.play.core.assetpacks.DomainModelMapper.R(chapterDetailModel), null, false,
                                0, null))
                : this$0.session.apiService.fetchChapter(chapterId, bookId, buyWithCoin).doOnSuccess(new MultiplexedConsumer(unlockSuccessHandler, 17))
                        .map(ModelMapper.CHAPTER_DETAIL_NEW);
    }

    public ChapterUnlockCallable(BookDataRepository bookDataRepository, int chapterId, int bookId, boolean requireUnlocked, boolean buyWithCoin) {
        super();
        this.repository = bookDataRepository;
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.requireUnlocked = requireUnlocked;
        this.buyWithCoin = buyWithCoin;
    }
}
