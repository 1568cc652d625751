/*
 * On a swipe-to-refresh gesture, clears the view model's disposables and then reloads the chapters
 * by calling `loadChapters(0)`.
 */
package app.framework.common.ui.subscribe.chaptersub;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.support.NullChecks;

public final class ChapterSubscribeRefreshListener
implements SwipeRefreshLayout.OnRefreshListener {
    public final ChapterSubscribeFragment fragment;

    public ChapterSubscribeRefreshListener(ChapterSubscribeFragment chapterSubscribeFragment) {
        this.fragment = chapterSubscribeFragment;
    }

    @Override
    public final void onRefresh() {
        ChapterSubscribeFragment fragment = this.fragment;
        NullChecks.requireNotNullParam(fragment, "this$0");
        ChapterSubscribeViewModel chapterSubscribeViewModel = fragment.getViewModel();
        // The clear runs before the reload, so the new load starts with none of the earlier
        // disposables still held.
        chapterSubscribeViewModel.disposables.clear();
        chapterSubscribeViewModel.loadChapters(0);
    }
}
