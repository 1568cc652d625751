/*
 * Consumes values for a DownloadViewModel with two bodies chosen by caseId. Case 0 takes a Pair of
 * a ChapterDownloadList and a Boolean and follows one of three paths; any other caseId stores the
 * received Book as bookDetail.
 */
package app.framework.common.ui.download;

import io.reactivex.functions.Consumer;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import app.book.model.Book;
import app.book.model.ChapterDownloadItem;
import app.book.model.ChapterDownloadList;

import app.support.NullChecks;

public final class DownloadPairConsumer implements Consumer {
    // Selects which callback body runs.
    public final int caseId;
    public final DownloadViewModel viewModel;

    public DownloadPairConsumer(DownloadViewModel downloadViewModel, int caseId) {
        this.caseId = caseId;
        this.viewModel = downloadViewModel;
    }

    @Override
    public final void accept(Object obj) {
        int caseId = this.caseId;
        // Only 0 selects the pair branch; every other caseId casts the value to Book.
        if (caseId == 0) {
            DownloadViewModel downloadViewModel = this.viewModel;
            Pair pair = (Pair) obj;
            NullChecks.requireNotNullParam(downloadViewModel, "this$0");
            // An empty list is emitted as it is, with no marking and none of the observe calls
            // started.
            if (((ChapterDownloadList) pair.getFirst()).getData().isEmpty()) {
                ((PublishSubject) downloadViewModel.chapterSubject).onNext(pair.getFirst());
            } else if (!(Boolean) pair.getSecond()) {
                io.reactivex.disposables.Disposable disposable = downloadViewModel.loadChapters(true, (ChapterDownloadList) pair.getFirst()).subscribe();
                downloadViewModel.disposables.add(disposable);
            } else {
                // When the Boolean is true, items are marked from isChaptersDownloaded, the list
                // is emitted, then the four observe calls start, the same steps
                // ChapterListConsumer takes on refresh.
                Iterable chapters = ((ChapterDownloadList) pair.getFirst()).getData();
                ArrayList results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(chapters, 10));
                for (ChapterDownloadItem chapterDownloadItem : (Iterable<ChapterDownloadItem>) chapters) {
                    chapterDownloadItem.setSelected(downloadViewModel.isChaptersDownloaded(chapterDownloadItem.getChapterNum(), chapterDownloadItem.getChapterId()));
                    results.add(Unit.INSTANCE);
                }
                ((PublishSubject) downloadViewModel.chapterSubject).onNext(pair.getFirst());
                downloadViewModel.observeUser();
                downloadViewModel.observeClicks();
                downloadViewModel.observeDownloadedChapters();
                downloadViewModel.observeDownloads();
            }
        } else {
            DownloadViewModel downloadViewModel = this.viewModel;
            Book book = (Book) obj;
            NullChecks.requireNotNullParam(downloadViewModel, "this$0");
            downloadViewModel.bookDetail = book;
        }
    }
}
