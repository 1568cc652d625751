package app.framework.common.ui.search.hint

import androidx.lifecycle.ViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * A view model that sends analytics events: logEvent tracks [eventName] with the pairs as its
 * properties.
 */
open class BaseSaViewModel : ViewModel() {

    companion object {
        /** The 1-based position of the clicked item; the same key the gift vote screen sends. */
        const val PagePosition = "page_position"
    }

    fun logEvent(eventName: String, params: Array<Pair<String, Any>>) {
        val properties = JSONObject()
        params.forEach { (key, value) -> properties.put(key, value) }
        SensorsDataAPI.sharedInstance().track(eventName, properties)
    }
}
