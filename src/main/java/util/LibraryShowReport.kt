package util

import group.deny.app.analytics.SensorsAnalytics
import org.json.JSONObject

/** Reports that the bookshelf screen was shown. */
fun reportLibraryShow() {
    SensorsAnalytics.sensorsDataApi?.track("library_show", JSONObject())
}
