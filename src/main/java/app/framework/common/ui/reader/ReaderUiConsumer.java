/*
 * Handles three signal-only reader streams for ReaderFragment, choosing the handler by the id
 * passed at construction; each one receives a kotlin.Unit and acts only on the fragment. Id 0
 * copies the view model's purchased chapter ids and all-free flag into the catalog adapter. Id 1
 * calls requireLoginFrom with the toolbar download action. Any other id switches the side panel
 * from the catalog to the bookmark list.
 */
package app.framework.common.ui.reader;

import android.view.View;

import app.framework.common.BaseFragment;

import androidx.viewbinding.ViewBinding;

import app.ui.binding.ReaderBinding;

import io.reactivex.functions.Consumer;

import java.util.Set;

import kotlin.Pair;

import app.support.NullChecks;

public final class ReaderUiConsumer implements Consumer {
    /**
     * The selector picks case 0 or case 1 directly, and any other value gets the bookmark-panel
     * case.
     */
    public final int id;
    public final ReaderFragment fragment;

    public ReaderUiConsumer(ReaderFragment readerFragment, int id) {
        this.id = id;
        this.fragment = readerFragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (id) {
            case 0: {
                ReaderFragment fragment = this.fragment;
                kotlin.Unit unit = (kotlin.Unit) obj;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                ReaderBookViewModel viewModel = fragment.getReaderViewModel();
                Pair<Set<Integer>, Boolean> pair = new Pair<>(viewModel.getPurchasedChapterIds(), viewModel.getAllFree());
                ChapterIndexAdapter chapterIndexAdapter = fragment.adapter;
                if (chapterIndexAdapter != null) {
                    Set<Integer> first = pair.getFirst();
                    boolean booleanValue = pair.getSecond().booleanValue();
                    NullChecks.requireNotNullParam(first, "ids");
                    // This branch only adds ids, so ids unlocked earlier stay unlocked, while
                    // allUnlocked is overwritten each time. A missing adapter ends in
                    // throwUninitialized.
                    chapterIndexAdapter.unlockedIds.addAll(first);
                    chapterIndexAdapter.allUnlocked = booleanValue;
                    return;
                }
                NullChecks.throwUninitialized("mAdapter");
                throw null;
            }
            case 1: {
                ReaderFragment fragment = this.fragment;
                kotlin.Unit unit = (kotlin.Unit) obj;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                // The download action is handed to requireLoginFrom instead of being run directly.
                BaseFragment.requireLoginFrom(fragment, 666, null, new EnsureToolbarDownloadAction(fragment));
                return;
            }
            default: {
                BaseFragment fragment = this.fragment;
                kotlin.Unit unit = (kotlin.Unit) obj;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                ViewBinding viewBinding = fragment.binding;
                NullChecks.requireNonNull(viewBinding);
                // The catalog state view is hidden and the bookmark view shown, then the selection
                // moves from tableContent to tableMark, so the selected tab matches the visible
                // panel.
                View view = ((ReaderBinding) viewBinding).readerCatalogState;
                NullChecks.requireNotNullNamed(view, "mBinding.readerCatalogState");
                view.setVisibility(View.GONE);
                ViewBinding viewBinding2 = fragment.binding;
                NullChecks.requireNonNull(viewBinding2);
                View view2 = ((ReaderBinding) viewBinding2).bookMarkView;
                NullChecks.requireNotNullNamed(view2, "mBinding.bookMarkView");
                view2.setVisibility(View.VISIBLE);
                ViewBinding viewBinding3 = fragment.binding;
                NullChecks.requireNonNull(viewBinding3);
                ((ReaderBinding) viewBinding3).tableContent.setSelected(false);
                ViewBinding viewBinding4 = fragment.binding;
                NullChecks.requireNonNull(viewBinding4);
                ((ReaderBinding) viewBinding4).tableMark.setSelected(true);
                return;
            }
        }
    }
}
