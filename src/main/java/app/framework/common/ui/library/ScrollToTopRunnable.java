/*
 * Runnable that smoothly scrolls the library shelf list back to its first item when the fragment
 * is visible.
 */
package app.framework.common.ui.library;

import app.support.NullChecks;

import app.ui.binding.ShelfFolderBinding;

import androidx.viewbinding.ViewBinding;

public final class ScrollToTopRunnable implements Runnable {
    public final LibraryFragment fragment;

    public ScrollToTopRunnable(LibraryFragment libraryFragment) {
        this.fragment = libraryFragment;
    }

    @Override
    public final void run() {
        LibraryFragment libraryFragment = fragment;
        NullChecks.requireNotNullParam(libraryFragment, "this$0");
        // The runnable may run after the fragment is hidden; then it does nothing.
        if (libraryFragment.isVisible()) {
            ViewBinding binding = libraryFragment.binding;
            NullChecks.requireNonNull(binding);
            ((ShelfFolderBinding) binding).shelfList.smoothScrollToPosition(0);
        }
    }
}
