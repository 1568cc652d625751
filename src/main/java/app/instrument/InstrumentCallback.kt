package app.instrument

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import org.json.JSONException

class InstrumentCallback(val instrumentData: InstrumentData) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        try {
            // Any non-null error ends the callback without touching instrumentData.
            if (response.error != null) {
                return
            }
            val json = response.jsonObject
            // A missing success key throws JSONException, which is swallowed, so clear() is skipped.
            if (json != null && json.getBoolean("success")) {
                instrumentData.clear()
            }
        } catch (e: JSONException) {
        }
    }
}
