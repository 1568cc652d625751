package app.instrument

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import org.json.JSONException

class InstrumentCallback(val instrumentData: InstrumentData) : GraphRequest.b_2 {
    override fun a(response: GraphResponse) {
        try {
            // Any non-null d ends the callback without touching instrumentData.
            if (response.d != null) {
                return
            }
            val json = response.a
            // A missing success key throws JSONException, which is swallowed, so a() is skipped.
            if (json != null && json.getBoolean("success")) {
                instrumentData.a()
            }
        } catch (e: JSONException) {
        }
    }
}
