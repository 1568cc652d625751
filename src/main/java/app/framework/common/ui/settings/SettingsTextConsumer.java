/*
 * Consumes values for the settings screen's cache row. Type 0 writes the received text into
 * settingsCacheSize, and any other type opens a two-button dialog whose confirm callback is a
 * ClearImageAction for this fragment.
 */
package app.framework.common.ui.settings;

import com.storyteller.app.R;

import app.ui.binding.SettingsBinding;

/**
 * Type 0 shows the cache size, any other type asks to confirm clearing the cache.
 */
public final class SettingsTextConsumer implements io.reactivex.functions.Consumer {
    public final SettingsFragment fragment;
    public final int type;

    public SettingsTextConsumer(SettingsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override public final void accept(Object o) {
        switch(type) {
            case 0: {
                final SettingsFragment fragment = this.fragment;

                // The value is cast to String, so this consumer must be subscribed only to a
                // string stream; any other element type throws ClassCastException.
                String it = (String) o;
                androidx.viewbinding.ViewBinding binding = fragment.binding;
                ((SettingsBinding) binding).settingsCacheSize.setText((CharSequence) it);
                break;
            }
            default: {
                final SettingsFragment fragment = this.fragment;

                CommonTwoDialog.Companion companion = CommonTwoDialog.Companion;
                CommonTwoDialog twoDialog = companion.newInstance(null,
                        fragment.getResources().getString(R.string.setting_clear_dia_content), null,
                        fragment.getResources().getString(R.string.setting_clear_dia_positive), R.drawable.bg_stroke_605c64_20, 0, R.drawable.bg_btn_solid_theme_20, R.drawable.bg_dialog_add_to_library);
                twoDialog.setOnConfirmCallback(new ClearImageAction(fragment));
                // The dialog is shown on the child fragment manager under the tag ClearCache.
                // Nothing is cleared until the user confirms.
                twoDialog.show(fragment.getChildFragmentManager(), "ClearCache");
                break;
            }
        }
    }
}
