/*
 * RxJava consumer for the library fragment, with the branch picked by a type code. Type 0 passes
 * the fragment's context and a fixed string to a helper. Type 1 wires the delete callback into the
 * fragment's delete dialog and shows it. Any other type stores a received Boolean as the
 * initial-load flag.
 */
package app.framework.common.ui.library;

import androidx.fragment.app.FragmentManager;

import app.framework.common.ui.library.dialog.LibraryDeleteDialog;
import app.support.NullChecks;

import io.reactivex.functions.Consumer;

import com.storyteller.app.R;

import java.util.Objects;

public final class LibraryEventConsumer implements Consumer {
    public final int type;
    public final LibraryFragment fragment;

    public LibraryEventConsumer(LibraryFragment libraryFragment, int type) {
        this.type = type;
        this.fragment = libraryFragment;
    }

    @Override
    public final void accept(Object obj) {
        LibraryFragment libraryFragment;
        switch (type) {
            case 0:
                libraryFragment = fragment;
                kotlin.Unit it = (kotlin.Unit) obj;
                NullChecks.requireNotNullParam(libraryFragment, "this$0");
                com.bumptech.glide.f_2.w(libraryFragment.requireContext(), "rv");
                return;
            case 1:
                libraryFragment = fragment;
                kotlin.Unit it2 = (kotlin.Unit) obj;
                NullChecks.requireNotNullParam(libraryFragment, "this$0");
                LibraryDeleteDialog libraryDeleteDialog = libraryFragment.getDeleteDialog();
                // The callback is attached before show, so a delete confirmed in the dialog
                // reaches the fragment.
                DeleteConfirmCallback onDelete = new DeleteConfirmCallback(libraryFragment);
                Objects.requireNonNull(libraryDeleteDialog);
                libraryDeleteDialog.onDelete = onDelete;
                FragmentManager childFragmentManager = libraryFragment.getChildFragmentManager();
                NullChecks.requireNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // The localized hint string is used as the fragment tag for the dialog.
                libraryDeleteDialog.show(childFragmentManager, libraryFragment.getString(R.string.library_delete_dialog_hint));
                return;
            default:
                libraryFragment = fragment;
                Boolean it3 = (Boolean) obj;
                NullChecks.requireNotNullParam(libraryFragment, "this$0");
                // A null Boolean throws here instead of being unboxed into isInitialLoad.
                NullChecks.requireNotNullExpressionValue(it3, "it");
                libraryFragment.isInitialLoad = it3;
                return;
        }
    }
}
