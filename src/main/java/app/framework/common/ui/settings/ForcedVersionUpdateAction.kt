/*
 * Callable action for an app version update: with flavor set to "google" it passes
 * version.forcedUpdate to the fragment's in-app update lifecycle, while a "huawei" value would
 * open the Huawei store page instead.
 */
package app.framework.common.ui.settings

import group.deny.app.util.AppUtils
import app.book.model.AppVersionNew

class ForcedVersionUpdateAction(
    private val fragment: SettingsFragment,
    private val version: AppVersionNew
) : () -> Unit {
    override fun invoke() {
        val flavor = "google"
        when (flavor) {
            "huawei" -> AppUtils.openStore(fragment.requireContext(), fragment.activity?.packageName, "com.huawei.appmarket")
            "google" -> fragment.inAppUpdateLifecycle.checkForUpdate(version.forcedUpdate)
        }
    }
}
