/*
 * When run, pushes Boolean.TRUE into the refreshSubject of the DownloadManageViewModel given at
 * construction, which signals every subscriber of that subject.
 */
package app.framework.common.ui.download.manage;

import app.support.NullChecks;

import io.reactivex.functions.Action;

public final class ManageRefreshRunnable implements Action {
    public final DownloadManageViewModel viewModel;

    public ManageRefreshRunnable(DownloadManageViewModel downloadManageViewModel) {
        this.viewModel = downloadManageViewModel;
    }

    @Override
    public final void run() {
        DownloadManageViewModel downloadManageViewModel = this.viewModel;
        NullChecks.requireNotNullParam(downloadManageViewModel, "this$0");
        downloadManageViewModel.refreshSubject.onNext(Boolean.TRUE);
    }
}
