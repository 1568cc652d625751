/*
 * Reacts to a ready in-app update by showing an indefinite snackbar on the settings content view,
 * with an install action wired to a SettingsClickListener. The fragment adds and removes this
 * observer around its view's lifetime.
 */
package app.framework.common.ui.settings

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.storyteller.app.R
import group.deny.common.InAppUpdateLifecycle

class SettingsUpdateLifecycle(
    private val fragment: SettingsFragment,
    activity: FragmentActivity
) : InAppUpdateLifecycle(activity) {
    override fun onUpdateReady() {
        val snackbar = Snackbar.make(
            fragment.binding!!.settingsContentView,
            fragment.getString(R.string.in_app_update_desc),
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(
            fragment.getString(R.string.in_app_update_install),
            SettingsClickListener(fragment, 1)
        )

        // The action text is reached as child 0 of the snackbar view cast to
        // SnackbarContentLayout, so the cast throws if the Material layout nests differently.
        fragment.resources.getColor(R.color.bg_sign_user_color).let { color ->
            val snackBarView = snackbar.view as ViewGroup
            val textView =
                (snackBarView.getChildAt(0) as SnackbarContentLayout).actionView
            textView.setTextColor(color)
        }

        snackbar.show()
    }
}
