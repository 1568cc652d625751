/*
 * Handles a dialog button press. It either asks for the stored permissions or opens the gallery,
 * then reports the click to Sensors analytics.
 */
package app.framework.common.ui.profile;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Arrays;

public final class ProfilePermissionClickListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;
    public final String[] permissions;

    public ProfilePermissionClickListener(ProfileFragment profileFragment, String[] permissions) {
        this.fragment = profileFragment;
        this.permissions = permissions;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        ProfileFragment profileFragment = this.fragment;
        String[] permissions = this.permissions;
        ProfileFragment.Companion companion = ProfileFragment.Companion;
        // When removeGrantedPermissions returns false, the permissions are requested with request
        // code 1. Android returns that code to the permission result callback. When it returns
        // true, the gallery opens directly.
        if (!profileFragment.removeGrantedPermissions()) {
            // Arrays.copyOf gives requestPermissions a fresh array, so the stored field is not
            // handed over.
            profileFragment.requestPermissions(Arrays.copyOf(permissions, permissions.length), 1);
        } else {
            profileFragment.openGallery();
        }
        // Tracking runs on both branches, after the action.
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }
}
