package data

import backend.Backend
import org.junit.rules.ExternalResource

/** Starts the backend stand-in for each test and points the app's ApiClient at it. */
class BackendRule : ExternalResource() {
    private var previous: String? = null

    override fun before() {
        previous = System.setProperty("api.base_url", Backend.start(0))
    }

    override fun after() {
        Backend.stop()
        previous?.let { System.setProperty("api.base_url", it) } ?: System.clearProperty("api.base_url")
    }
}
