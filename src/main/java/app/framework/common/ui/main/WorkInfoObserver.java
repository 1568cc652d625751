/*
 * Observes lists of WorkManager WorkInfo, looks only at the first entry, and reacts by kind. Kind
 * 0 targets MainActivity: when that work has succeeded with an OUTPUT_STR value, it fires the main
 * view model's refresh trigger and shows the VIP daily reward dialog with that text as its title,
 * but only while isChecking is false. Any other kind targets ReaderFragment and keeps its
 * isBookmarkMode flag true while the work is running.
 */
package app.framework.common.ui.main;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import app.framework.common.ui.reader.ReaderFragment;

import java.util.List;

import kotlin.Pair;

import androidx.core.os.BundleKt;
import kotlin.Unit;

public final class WorkInfoObserver implements Observer {
    public final int kind;
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            default:
                ReaderFragment readerFragment = (ReaderFragment) this.target;
                List it = (List) obj;
                // An empty list clears the flag, and SUCCEEDED and FAILED clear it too, while
                // ENQUEUED, BLOCKED and CANCELLED leave its previous value.
                if (!it.isEmpty()) {
                    WorkInfo workInfo = (WorkInfo) it.get(0);
                    if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                        readerFragment.isBookmarkMode = false;
                    }
                    if (workInfo.getState() == WorkInfo.State.FAILED) {
                        readerFragment.isBookmarkMode = false;
                    }
                    if (workInfo.getState() == WorkInfo.State.RUNNING) {
                        Object progress = workInfo.getProgress().getKeyValueMap().get("download_progress");
                        if (progress instanceof Float) {
                            ((Float) progress).floatValue();
                        }
                        readerFragment.isBookmarkMode = true;
                        return;
                    }
                    return;
                }
                readerFragment.isBookmarkMode = false;
                return;
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                List workInfos = (List) obj;
                if (!workInfos.isEmpty()) {
                    WorkInfo workInfo2 = (WorkInfo) workInfos.get(0);
                    if (workInfo2.getState() == WorkInfo.State.SUCCEEDED) {
                        String title = workInfo2.getOutputData().getString("OUTPUT_STR");
                        if (title != null) {
                            mainActivity.getMainViewModel().getRefreshTrigger().onNext(Unit.INSTANCE);
                            // The refresh fires on every such success, but once isChecking is set
                            // true below, it stops later dialogs for as long as it stays true.
                            if (!mainActivity.isChecking) {
                                VipDailyRewardSuccessfulDialog vipDailyRewardSuccessfulDialog = new VipDailyRewardSuccessfulDialog();
                                // The title reaches the dialog as the dialog_title argument, and
                                // the tag lets the fragment manager find the shown dialog.
                                vipDailyRewardSuccessfulDialog.setArguments(BundleKt.bundleOf(new Pair("dialog_title", title)));
                                vipDailyRewardSuccessfulDialog.show(mainActivity.getSupportFragmentManager(), "VipDailyRewardSuccessfulDialog");
                                mainActivity.isChecking = true;
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public WorkInfoObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
