package data

import backend.Backend
import org.junit.rules.ExternalResource

/** Starts the backend stand-in for each test and points the app's ApiClient at it. */
class BackendRule : ExternalResource() {
    override fun before() {
        System.setProperty("api.base_url", Backend.start(0))
    }

    override fun after() {
        Backend.stop()
        System.clearProperty("api.base_url")
    }
}
