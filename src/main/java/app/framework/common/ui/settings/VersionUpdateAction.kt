/*
 * Callable action with the same routing as ForcedVersionUpdateAction: with flavor "google" it
 * hands version.forcedUpdate to the fragment's in-app update lifecycle, and "huawei" would open
 * that store.
 */
package app.framework.common.ui.settings

import group.deny.app.util.AppUtils
import app.book.model.AppVersionNew

class VersionUpdateAction(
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
