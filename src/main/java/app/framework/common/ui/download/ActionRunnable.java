/*
 * Runs one of three completion actions chosen by caseId, casting the stored ViewModel to the
 * matching type. Case 0 pushes true into a DownloadViewModel's flag subject, case 1 emits a fresh
 * Object on a NickViewModel's signals, and any other value makes a ReaderBookViewModel refresh its
 * settings and then push an Empty resource to its loading subject.
 */
package app.framework.common.ui.download;

import androidx.lifecycle.ViewModel;

import app.framework.common.ui.profile.nickname.NickViewModel;
import app.framework.common.ui.reader.ReaderBookViewModel;

import io.reactivex.functions.Action;

import resource.Resource;
import resource.ResourceState;

import app.support.NullChecks;

public final class ActionRunnable implements Action {
    // Selects which callback body runs.
    public final int caseId;
    public final ViewModel viewModel;

    public ActionRunnable(ViewModel viewModel, int caseId) {
        this.caseId = caseId;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                DownloadViewModel downloadViewModel = (DownloadViewModel) this.viewModel;
                NullChecks.requireNotNullParam(downloadViewModel, "this$0");
                downloadViewModel.flagSubject.onNext(Boolean.TRUE);
                return;
            case 1:
                NickViewModel nicknameViewModel = (NickViewModel) this.viewModel;
                NullChecks.requireNotNullParam(nicknameViewModel, "this$0");
                // A new Object is made on each run, so every run is a separate, distinct emission.
                nicknameViewModel.signals.onNext(new Object());
                return;
            default:
                ReaderBookViewModel readerViewModel2 = (ReaderBookViewModel) this.viewModel;
                NullChecks.requireNotNullParam(readerViewModel2, "this$0");
                readerViewModel2.refreshSettings();
                readerViewModel2.loadingSubject.onNext(new Resource<>(ResourceState.Empty.instance));
                return;
        }
    }
}
