/*
 * Feeds a DownloadViewModel from two streams chosen by caseId. Case 0 forwards a User to
 * downloadStateSubject; any other caseId takes a list of Download records, keeps those with a
 * non-zero downloadState in pendingIds and forwards the whole list on chapterListSubject.
 */
package app.framework.common.ui.download;

import io.reactivex.functions.Consumer;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import app.book.model.Download;
import app.book.model.User;

import app.support.NullChecks;

public final class DownloadResultConsumer implements Consumer {
    // Selects which callback body runs.
    public final int caseId;
    public final DownloadViewModel viewModel;

    public DownloadResultConsumer(DownloadViewModel downloadViewModel, int caseId) {
        this.caseId = caseId;
        this.viewModel = downloadViewModel;
    }

    @Override
    public final void accept(Object obj) {
        int caseId = this.caseId;
        if (caseId == 0) {
            DownloadViewModel downloadViewModel = this.viewModel;
            User user = (User) obj;
            NullChecks.requireNotNullParam(downloadViewModel, "this$0");
            downloadViewModel.downloadStateSubject.onNext(user);
        } else {
            DownloadViewModel downloadViewModel = this.viewModel;
            Iterable downloads = (List) obj;
            NullChecks.requireNotNullParam(downloadViewModel, "this$0");
            ArrayList pendingIds = downloadViewModel.pendingIds;
            NullChecks.requireNotNullNamed(downloads, "it");
            // Only items whose downloadState is not 0 are kept. They replace the previous
            // contents of pendingIds on each emission.
            ArrayList activeDownloads = new ArrayList<>();
            // Example: states 0, 2, 0 and 1 leave two items in pendingIds, while all four are
            // emitted downstream.
            for (Object item : downloads) {
                if (((Download) item).getDownloadState() != 0) {
                    activeDownloads.add(item);
                }
            }
            // An empty input list leaves pendingIds empty and still emits the empty list.
            pendingIds.clear();
            pendingIds.addAll(activeDownloads);
            ((PublishSubject) downloadViewModel.chapterListSubject).onNext(downloads);
        }
    }
}
