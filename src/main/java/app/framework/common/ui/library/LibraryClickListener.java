/*
 * Click listener for the library fragment, with the action picked by a type code. Type 0 updates
 * the manage menu and opens search. Type 1 builds and shows the more-options dialog, seeded with
 * the current filter and sort and wired back to the fragment. Any other type asks the view model
 * to refresh the shelf. Every branch reports the click to the click-tracking helper after its
 * action, so a throwing action is not tracked.
 */
package app.framework.common.ui.library;

import android.content.Context;
import android.view.View;

import app.framework.common.ui.library.dialog.LibraryMoreDialog;
import app.framework.common.ui.search.SearchActivity;

import app.support.NullChecks;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.Pair;

import work.WorkManagerHolder;

public final class LibraryClickListener implements View.OnClickListener {
    public final int type;
    public final LibraryFragment fragment;

    public LibraryClickListener(LibraryFragment libraryFragment, int type) {
        this.type = type;
        this.fragment = libraryFragment;
    }

    @Override
    public final void onClick(View view) {
        LibraryFragment libraryFragment;
        switch (type) {
            case 0:
                libraryFragment = fragment;
                NullChecks.requireNotNullParam(libraryFragment, "this$0");
                // The manage menu is updated before search starts, while the fragment is still in
                // front.
                libraryFragment.updateManageMenu();
                SearchActivity.Launcher launcher = SearchActivity.Launcher;
                Context requireContext = libraryFragment.requireContext();
                NullChecks.requireNotNullExpressionValue(requireContext, "requireContext()");
                launcher.start(requireContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                libraryFragment = fragment;
                NullChecks.requireNotNullParam(libraryFragment, "this$0");
                // Filter and sort are read now and passed as arguments, so the dialog opens
                // showing the current choices.
                int i4 = libraryFragment.getViewModel().getFilterType();
                int i5 = libraryFragment.getViewModel().getSortType();
                LibraryMoreDialog libraryMoreDialog = new LibraryMoreDialog();
                // With filter 2 and sort 1, the dialog's arguments hold "filter"=2 and "sort"=1.
                libraryMoreDialog.setArguments(WorkManagerHolder.toBundle(new Pair("filter", Integer.valueOf(i4)), new Pair("sort", Integer.valueOf(i5))));
                // All four callbacks are set before show, so they are in place by the time the
                // user can tap an option.
                libraryMoreDialog.setOnOpenDownLoad(new MoreDialogDownloadAction(libraryMoreDialog));
                libraryMoreDialog.setOnOpenUnlocked(new MoreDialogSubscribeAction(libraryFragment, libraryMoreDialog));
                libraryMoreDialog.setOnFilter(new MoreDialogFilterAction(libraryFragment));
                libraryMoreDialog.setOnSort(new MoreDialogSortAction(libraryFragment));
                // Shown through the child fragment manager, so the dialog is tied to this
                // fragment's lifecycle.
                libraryMoreDialog.show(libraryFragment.getChildFragmentManager(), "LibraryMoreDialog");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                libraryFragment = fragment;
                NullChecks.requireNotNullParam(libraryFragment, "this$0");
                // Only triggers the view model's refresh; the list is updated by whatever the view
                // model later emits.
                libraryFragment.getViewModel().refreshShelf();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
