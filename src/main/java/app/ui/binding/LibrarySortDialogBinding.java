package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.storyteller.app.R;

/**
 * Binding class holding the views of the library sort dialog layout.
 */
public final class LibrarySortDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Only the group is kept. The three radio buttons and the title are checked for in bind but
     * not stored.
     */
    public final RadioGroup dialogLibrarySort;

    public LibrarySortDialogBinding(ConstraintLayout root, RadioGroup dialogLibrarySort) {
        this.root = root;
        this.dialogLibrarySort = dialogLibrarySort;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Throws on the first missing required id, including the four views it does not keep. view
     * must be the ConstraintLayout root, and that cast runs last.
     */
    @NonNull
    public static LibrarySortDialogBinding bind(@NonNull View view) {
        int id;
        id = R.id.dialog_library_more_default;
        // Required in the layout, but not kept as a field.
        RadioButton dialogLibraryMoreDefault = ViewBindings.findChildViewById(view, id);
        if (dialogLibraryMoreDefault == null) { throw createNullException(view, id); }

        id = R.id.dialog_library_more_recent_reading;
        // Required in the layout, but not kept as a field.
        RadioButton dialogLibraryMoreRecentReading = ViewBindings.findChildViewById(view, id);
        if (dialogLibraryMoreRecentReading == null) { throw createNullException(view, id); }

        id = R.id.dialog_library_more_time_updated;
        // Required in the layout, but not kept as a field.
        RadioButton dialogLibraryMoreTimeUpdated = ViewBindings.findChildViewById(view, id);
        if (dialogLibraryMoreTimeUpdated == null) { throw createNullException(view, id); }

        id = R.id.dialog_library_sort;
        RadioGroup dialogLibrarySort = ViewBindings.findChildViewById(view, id);
        if (dialogLibrarySort == null) { throw createNullException(view, id); }

        // Required in the layout, but not kept as a field.
        id = R.id.title_tips;
        TextView titleTips = ViewBindings.findChildViewById(view, id);
        if (titleTips == null) { throw createNullException(view, id); }

        return new LibrarySortDialogBinding((ConstraintLayout) view, dialogLibrarySort);
    }

    /**
     * Throws itself. The throw at each call site only ends the branch for the compiler.
     */
    @NonNull
    private static NullPointerException createNullException(@NonNull View view, int missingId) {
        String res_name = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + res_name);
    }
}
