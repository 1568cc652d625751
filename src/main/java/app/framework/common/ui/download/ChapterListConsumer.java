/*
 * Handles a list for a DownloadViewModel: it replaces chapterIds with the received list and emits
 * it on selectedIdsSubject. When built with refresh true it also marks each item of the captured
 * ChapterDownloadList as selected if that chapter is already downloaded, emits the list on
 * chapterSubject and starts the view model's four observe calls. DownloadPairConsumer case 0
 * performs the same refresh steps, so the two should change together.
 */
package app.framework.common.ui.download;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import app.book.model.ChapterDownloadItem;
import app.book.model.ChapterDownloadList;

import app.support.NullChecks;

public final class ChapterListConsumer implements Consumer {
    public final DownloadViewModel viewModel;
    public final boolean refresh;
    public final ChapterDownloadList chapterList;

    public ChapterListConsumer(DownloadViewModel downloadViewModel, boolean refresh, ChapterDownloadList chapterDownloadList) {
        this.viewModel = downloadViewModel;
        this.refresh = refresh;
        this.chapterList = chapterDownloadList;
    }

    @Override
    public final void accept(Object obj) {
        DownloadViewModel downloadViewModel = this.viewModel;
        boolean refresh = this.refresh;
        ChapterDownloadList chapterDownloadList = this.chapterList;
        List list = (List) obj;
        NullChecks.requireNotNullParam(downloadViewModel, "this$0");
        // Clearing first makes each emission replace the previous contents instead of appending;
        // an empty list leaves chapterIds empty.
        if (!downloadViewModel.chapterIds.isEmpty()) {
            downloadViewModel.chapterIds.clear();
        }
        ArrayList chapterIds = downloadViewModel.chapterIds;
        NullChecks.requireNotNullNamed(list, "it");
        chapterIds.addAll(list);
        downloadViewModel.selectedIdsSubject.onNext(list);
        if (refresh) {
            // A null chapterList skips the marking and the chapterSubject emission, but the
            // observe calls still run.
            if (chapterDownloadList != null) {
                Iterable chapters = chapterDownloadList.getData();
                ArrayList results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(chapters, 10));
                for (ChapterDownloadItem chapterDownloadItem : (Iterable<ChapterDownloadItem>) chapters) {
                    // Each item's selected flag is overwritten, so selected here means already
                    // downloaded.
                    chapterDownloadItem.setSelected(downloadViewModel.isChaptersDownloaded(chapterDownloadItem.getChapterNum(), chapterDownloadItem.getChapterId()));
                    results.add(Unit.INSTANCE);
                }
                downloadViewModel.chapterSubject.onNext(chapterDownloadList);
            }
            // These four calls run on every refresh emission, not only the first.
            downloadViewModel.observeUser();
            downloadViewModel.observeClicks();
            downloadViewModel.observeDownloadedChapters();
            downloadViewModel.observeDownloads();
        }
    }
}
