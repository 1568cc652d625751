/*
 * Reacts to a tap in the chapter index list. It takes the tapped chapter from the fragment's
 * adapter, closes the drawer, and then either loads that chapter through the reader view model or
 * asks the user to sign in. Every path that returns records the click with the auto-track helper.
 */
package app.framework.common.ui.reader;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import app.framework.common.ui.login.LoginExpiredClickListener;

import androidx.viewbinding.ViewBinding;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.ui.binding.ReaderBinding;
import app.book.model.Chapter;
import app.state.AppState;
import app.support.NullChecks;

public final class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    public final ReaderFragment fragment;

    public ChapterItemClickListener(ReaderFragment readerFragment) {
        this.fragment = readerFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ReaderFragment readerFragment = this.fragment;
        ReaderFragment.Companion companion = ReaderFragment.Companion;
        NullChecks.requireNotNullParam(readerFragment, "this$0");
        ChapterIndexAdapter chapterIndexAdapter = readerFragment.adapter;
        if (chapterIndexAdapter != null) {
            Chapter item = chapterIndexAdapter.getItem(position);
            // Tapping the chapter that is already being read changes nothing: the drawer stays
            // open and only the click is tracked.
            if (item.getId() == readerFragment.getReaderViewModel().getCurrentChapter().getId()) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                return;
            }
            ViewBinding viewBinding = readerFragment.binding;
            NullChecks.requireNonNull(viewBinding);
            ((ReaderBinding) viewBinding).drawerLayout.closeDrawers();
            // A chapter loads when its vip flag is anything other than 1, or when
            // AppState.getCount() is positive. For example, vip 1 with a count of 0 falls through
            // to the sign-in dialog.
            if (item.getVip() != 1 || AppState.getCount() > 0) {
                readerFragment.setLoading(true);
                // The loading state and the pending id are both set before the load is requested.
                readerFragment.pendingChapterId = item.getId();
                readerFragment.getReaderViewModel().loadChapterWithDelay(item.getId(), 0L, false);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(readerFragment.requireContext());
            builder.setMessage("Please Sign In.");
            builder.setPositiveButton("Sign In", new LoginExpiredClickListener(readerFragment, 1));
            builder.setNegativeButton("Cancel", null);
            builder.create().show();
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            return;
        }
        // With no adapter set, the tap is not handled; this reports the field as uninitialized and
        // throws.
        NullChecks.throwUninitialized("mAdapter");
        throw null;
    }
}
