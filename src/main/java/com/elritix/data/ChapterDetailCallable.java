/*
 * Builds, when called, a Single that yields one chapter's detail, choosing between the chapter in
 * the session cache store and a fetch from the API. Every fetched result first goes to a
 * ChapterDetailNewHandler wrapped in a consumer. It is then mapped twice: by ModelMapper.INSTANCE7
 * and then by CHAPTER_DETAIL.
 */
package com.elritix.data;

import com.elritix.data.network.model.ChapterDetailModel;
import io.reactivex.Single;
import app.support.NullChecks;

import java.util.concurrent.Callable;

public final class ChapterDetailCallable implements Callable {
    public final BookDataRepository repository;
    public final int chapterId;
    public final int bookId;
    /**
     * When true, a cached chapter whose vip field equals 1 is not served and the chapter is
     * fetched instead.
     */
    public final boolean requireUnlocked;
    /**
     * The constructor takes no argument for this and sets it to false, so every fetch passes false
     * to fetchChapter.
     */
    public final boolean autoBuy;
    public final boolean subscribed;

    @Override
    public final Object call() {
        BookDataRepository this$0 = repository;
        int chapterId = this.chapterId;
        int bookId = this.bookId;
        boolean requireUnlocked = this.requireUnlocked;
        boolean autoBuy = this.autoBuy;
        boolean subscribed = this.subscribed;
        NullChecks.checkNotNullParam(this$0, "this$0");
        ChapterDetailModel chapterDetailModel = this$0.session.cacheStore.loadChapter(chapterId, bookId);
        // Three cases follow. With no usable cache (null, or vip 1 while requireUnlocked), it
        // fetches with no fallback. A usable cache with nextChapter null is fetched again. A
        // usable cache with nextChapter set is returned as is, without a request.
        ChapterDetailNewHandler chapterDetailSuccessHandler = new ChapterDetailNewHandler(subscribed,
                this$0, chapterId);
        // On a network failure the cached chapter is returned instead
        return chapterDetailModel != null && (!requireUnlocked || chapterDetailModel.vip != 1)
                ? chapterDetailModel.nextChapter == null
                        ? this$0.session.apiService.fetchChapter(chapterId, bookId, autoBuy).doOnSuccess(new MultiActionConsumer(chapterDetailSuccessHandler, 3))
                                .map(ModelMapper.INSTANCE7).onErrorReturnItem(chapterDetailModel).map(mapper.ModelMapper.CHAPTER_DETAIL)
                        : Single.just(chapterDetailModel).map(mapper.ModelMapper.CHAPTER_DETAIL)
                : this$0.session.apiService.fetchChapter(chapterId, bookId, autoBuy).doOnSuccess(new ChapterDetailConsumer(chapterDetailSuccessHandler, 1))
                        .map(ModelMapper.INSTANCE7).map(mapper.ModelMapper.CHAPTER_DETAIL);
    }

    public ChapterDetailCallable(BookDataRepository bookDataRepository, int chapterId, int bookId, boolean requireUnlocked, boolean subscribed) {
        super();
        this.repository = bookDataRepository;
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.requireUnlocked = requireUnlocked;
        this.autoBuy = false;
        this.subscribed = subscribed;
    }
}
