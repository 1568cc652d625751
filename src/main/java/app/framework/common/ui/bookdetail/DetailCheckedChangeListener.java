/*
 * Listens for radio selection changes in two dialogs, chosen by kind. Kind 0 sets the
 * BookReportDialog's button background on the first selection only. Any other kind maps a
 * LibrarySortDialog option to a sort code, passes it to the dialog's callback and dismisses the
 * dialog. Both kinds end by passing the change to SensorsDataAutoTrackHelper.trackRadioGroup.
 */
package app.framework.common.ui.bookdetail;

import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import app.framework.common.ui.library.dialog.LibrarySortDialog;

import app.ui.binding.BookReportDialogBinding;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.storyteller.app.R;

import app.support.NullChecks;

public final class DetailCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final DialogFragment dialog;

    public DetailCheckedChangeListener(DialogFragment dialogFragment, int kind) {
        this.kind = kind;
        this.dialog = dialogFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch(this.kind) {
            case 0:
                BookReportDialog bookReportDialog = (BookReportDialog) this.dialog;
                BookReportDialog.Factory companion = BookReportDialog.Factory;
                NullChecks.requireNotNullParam(bookReportDialog, "this$0");
                // isShown makes this run only on the first change; later selections leave the
                // background as it is.
                if(!bookReportDialog.isShown) {
                    BookReportDialogBinding bookReportDialogBinding = bookReportDialog.mBinding;
                    if(bookReportDialogBinding == null) {
                        NullChecks.throwUninitialized("mBinding");
                        throw null;
                    }
                    // A source of from_detail gets the main themed button; any other source,
                    // including null, gets the sub variant.
                    bookReportDialogBinding.button.setBackgroundResource(NullChecks.equalsNullSafe(bookReportDialog.getFrom(), "from_detail") ? R.drawable.button_theme_round_36 : R.drawable.button_theme_round_36_sub);
                    bookReportDialog.isShown = true;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
                return;
            default:
                LibrarySortDialog librarySortDialog = (LibrarySortDialog) this.dialog;
                NullChecks.requireNotNullParam(librarySortDialog, "this$0");
                // The three options map to sort codes 10, 11 and 12. An unknown id invokes
                // nothing, but the dialog is still dismissed.
                switch(checkedId) {
                    case R.id.dialog_library_more_default:
                        librarySortDialog.getOnSortType().invoke(10);
                        break;
                    case R.id.dialog_library_more_recent_reading:
                        librarySortDialog.getOnSortType().invoke(11);
                        break;
                    case R.id.dialog_library_more_time_updated:
                        librarySortDialog.getOnSortType().invoke(12);
                        break;
                    default:
                        break;
                }
                // Dismissing after the callback means the sort code is delivered before the dialog
                // closes.
                librarySortDialog.dismiss();
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
                return;
        }
    }
}
