/*
 * Reads the device advertising ID off the main thread and shows it as selectable text in the adId
 * view; any exception is swallowed.
 */
package app.framework.common.ui.settings

import android.view.View
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun SettingsFragment.toastAdId() = withContext(Dispatchers.IO) {
    try {
        // getAdvertisingIdInfo blocks and is not allowed on the main thread, hence Dispatchers.IO;
        // the view update is launched on Main, and withContext waits for that child.
        AdvertisingIdClient.getAdvertisingIdInfo(requireContext().applicationContext).id.let {
            launch(Dispatchers.Main) {
                binding!!.adId.visibility = View.VISIBLE
                binding!!.adId.setTextIsSelectable(true)
                binding!!.adId.text = it
            }
        }
    } catch (e: Exception) {
        // advertising id not available, leave the view hidden
        Unit
    }
}
