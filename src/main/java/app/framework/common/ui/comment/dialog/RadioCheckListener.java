/*
 * Reacts to a radio group's checked change with one of two bodies chosen by caseId, each casting
 * target to its own owner. Case 0 enables the report button of a CommentReportDialog; any other
 * caseId maps the checked id of the reader settings font group to a TextFontType and passes it to
 * the view's listener. Each path that returns normally then reports the group and id to
 * SensorsDataAutoTrackHelper.trackRadioGroup.
 */
package app.framework.common.ui.comment.dialog;

import android.widget.RadioGroup;

import app.framework.common.ui.reader.ReaderSettingView;
import app.framework.common.ui.reader.TextFontType;

import app.ui.binding.BookReportBinding;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.storyteller.app.R;

import app.support.NullChecks;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    // Selects which callback body runs.
    public final int caseId;
    /**
     * The CommentReportDialog for case 0, the ReaderSettingView for any other caseId.
     */
    public final Object target;

    public RadioCheckListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        TextFontType textFontType;
        switch (this.caseId) {
            case 0:
                CommentReportDialog commentReportDialog = (CommentReportDialog) this.target;
                CommentReportDialog.Companion companion = CommentReportDialog.Companion;
                NullChecks.requireNotNullParam(commentReportDialog, "this$0");
                BookReportBinding bookReportBinding = commentReportDialog.mBinding;
                // If mBinding is null, throwUninitialized is called and the following throw null
                // raises a NullPointerException should that call return, so this branch never
                // falls through to default and never tracks.
                if (bookReportBinding != null) {
                    // Any checked option enables reporting; which id was checked is not inspected
                    // here.
                    bookReportBinding.reportButton.setEnabled(true);
                    SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
                    return;
                } else {
                    NullChecks.throwUninitialized("mBinding");
                    throw null;
                }
            default:
                ReaderSettingView readerSettingView = (ReaderSettingView) this.target;
                NullChecks.requireNotNullParam(readerSettingView, "this$0");
                ReaderSettingView.SettingChangeListener settingChangeListener = readerSettingView.settingChangeListener;
                // With no listener set the font choice is dropped, but the change is still tracked
                // below.
                if (settingChangeListener != null) {
                    // Any id other than the two font buttons, including -1 when the group's check
                    // is cleared, maps to SYSTEM.
                    if (checkedId == R.id.reader_setting_font_lato) {
                        textFontType = TextFontType.LATO;
                    } else if (checkedId == R.id.reader_setting_font_libre) {
                        textFontType = TextFontType.LIBRE;
                    } else {
                        textFontType = TextFontType.SYSTEM;
                    }
                    settingChangeListener.onFontChanged(textFontType);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
                return;
        }
    }
}
