/*
 * Runnable that shows the fragment's long-click guide if the fragment is visible and not detached
 * when it runs; both values of kind take the same path.
 */
package app.framework.common.ui.library;

import app.support.NullChecks;

public final class LibraryRefreshRunnable implements Runnable {
	public final int kind;
	public final LibraryFragment fragment;

	@Override
    public final void run() {
		switch (this.kind) {
			case 0: {
        LibraryFragment fragment = this.fragment;

        NullChecks.requireNotNullParam(fragment, "this$0");
        // The check happens at run time, so a delayed post that fires after the fragment is hidden
        // or detached does nothing.
        if (fragment.isVisible() && !fragment.isDetached()) {
            fragment.showLongClickGuide();
        }

				return;
			}
			default: {
        LibraryFragment fragment = this.fragment;

        NullChecks.requireNotNullParam(fragment, "this$0");
        if (fragment.isVisible() && !fragment.isDetached()) {
            fragment.showLongClickGuide();
        }

				return;
			}
		}
    }

    public LibraryRefreshRunnable(LibraryFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

}
