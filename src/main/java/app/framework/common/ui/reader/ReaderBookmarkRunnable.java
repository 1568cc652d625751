/*
 * Runs one of two reader-screen UI updates on the ReaderFragment's view binding, chosen by kind.
 * Kind 0 lets the screen turn off again by clearing keep-screen-on on the page view. Any other
 * kind shows the settings background and top panel, then shows or hides the bookmark button
 * according to the current chapter. Every branch needs the binding to be non-null when it runs.
 */
package app.framework.common.ui.reader;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;

import app.framework.common.BaseFragment;
import app.ui.binding.ReaderBinding;
import app.support.NullChecks;
import androidx.viewbinding.ViewBinding;

import com.storyteller.app.R;

public final class ReaderBookmarkRunnable implements Runnable {

	/**
	 * 0 selects the keep-screen-on branch; every other value selects the menu branch.
	 */
	public final int kind;
	public final ReaderFragment fragment;

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
                    BaseFragment baseFragment = this.fragment;
                    ReaderFragment.Companion companion = ReaderFragment.Companion;
                    NullChecks.requireNotNullParam(baseFragment, "this$0");
                    // The binding is re-read and null-checked at each access instead of being
                    // cached in a local variable.
                    ViewBinding binding = baseFragment.binding;
                    NullChecks.requireNonNull(binding);
                    ((ReaderBinding) binding).readerPageView.setKeepScreenOn(false);
					return;
				}
			default: {
                    BaseFragment baseFragment = this.fragment;
                    ReaderFragment.Companion companion = ReaderFragment.Companion;
                    NullChecks.requireNotNullParam(baseFragment, "this$0");
                    ViewBinding backgroundBinding = baseFragment.binding;
                    NullChecks.requireNonNull(backgroundBinding);
                    ((ReaderBinding) backgroundBinding).readerSettingBackground.setVisibility(View.VISIBLE);
                    ViewBinding panelBinding = baseFragment.binding;
                    NullChecks.requireNonNull(panelBinding);
                    ((ReaderBinding) panelBinding).topPanel.setVisibility(View.VISIBLE);
                    ViewBinding bookmarkBinding = baseFragment.binding;
                    NullChecks.requireNonNull(bookmarkBinding);
                    AppCompatImageView readerMenuMoreBookmark = ((ReaderBinding) bookmarkBinding).readerMenuMoreBookmark;
                    NullChecks.requireNotNullNamed(readerMenuMoreBookmark, "mBinding.readerMenuMoreBookmark");
                    ViewBinding chapterBinding = baseFragment.binding;
                    NullChecks.requireNonNull(chapterBinding);
                    // The bookmark button stays visible only when a current chapter exists and is
                    // not the end-of-book page. Both other cases fall through to GONE below.
                    if (((ReaderBinding) chapterBinding).readerPageView.getCurrentChapter() != null) {
                        ViewBinding endBinding = baseFragment.binding;
                        NullChecks.requireNonNull(endBinding);
                        if (!((ReaderBinding) endBinding).readerPageView.getCurrentChapter().isEndOfBook) {
                            readerMenuMoreBookmark.setVisibility(View.VISIBLE);
                            ViewBinding linesBinding = baseFragment.binding;
                            NullChecks.requireNonNull(linesBinding);
                            // A chapter with at least one bookmarked line shows the
                            // remove-bookmark icon, and an empty bookmarkedLines shows the
                            // add-bookmark icon.
                            readerMenuMoreBookmark.setImageResource(true ^ ((ReaderBinding) linesBinding).readerPageView.getCurrentChapter().bookmarkedLines.isEmpty() ? R.drawable.ic_reader_more_remove_bookmark : R.drawable.ic_reader_menu_add_bookmark);
                            return;
                        }
                    }
                    readerMenuMoreBookmark.setVisibility(View.GONE);
					return;
				}
		}
	}

	public ReaderBookmarkRunnable(ReaderFragment readerFragment, int kind) {
		this.kind = kind;
		this.fragment = readerFragment;
	}
}
