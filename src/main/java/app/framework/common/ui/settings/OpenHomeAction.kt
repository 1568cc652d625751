/*
 * Callable action opening home via MainActivity.Launcher; requireContext throws if the fragment is
 * detached.
 */
package app.framework.common.ui.settings

import app.framework.common.ui.main.MainActivity

class OpenHomeAction(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        MainActivity.Launcher.openHome(fragment.requireContext())
    }
}
