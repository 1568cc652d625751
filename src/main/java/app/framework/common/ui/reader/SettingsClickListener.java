/*
 * Two click actions of the reader settings view, chosen by kind. Kind 0 passes a comments tap to
 * the view's menu event listener, and any other kind lowers the font seek bar by one step.
 */
package app.framework.common.ui.reader;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.support.NullChecks;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final ReaderSettingView settingView;

    public SettingsClickListener(ReaderSettingView readerSettingView, int kind) {
        this.kind = kind;
        this.settingView = readerSettingView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ReaderSettingView readerSettingView = this.settingView;
                NullChecks.requireNotNullParam(readerSettingView, "this$0");
                ReaderSettingView.MenuEventListener menuEventListener = readerSettingView.menuEventListener;
                // With no menu event listener set, the tap is only tracked.
                if (menuEventListener != null) {
                    menuEventListener.onCommentsClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default: {
                ReaderSettingView readerSettingView = this.settingView;
                NullChecks.requireNotNullParam(readerSettingView, "this$0");
                // Progress never drops below 1: 5 becomes 4, while both 1 and 0 become 1.
                readerSettingView.fontSeekBar.setProgress(readerSettingView.fontSeekBar.getProgress() > 1 ? readerSettingView.fontSeekBar.getProgress() - 1 : 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }
}
