package remote

import app.network.ApiService
import com.elritix.common.network.ApiClient
import user.action.popup.UserActionPopupApi

/**
 * Holds the API client and the service built from it: kind 3 builds ApiService, kind 4 the
 * user-action popup API; any other kind keeps only the client.
 */
class ApiProvider(@JvmField val client: Any, kind: Int) {

    constructor(client: ApiClient) : this(client, 0)

    @JvmField
    val service: Any? = when (kind) {
        3 -> (client as ApiClient).create(ApiService::class.java)
        4 -> (client as ApiClient).create(UserActionPopupApi::class.java)
        else -> null
    }

    /**
     * The token goes into the client's header interceptor, so it applies to every later request.
     */
    fun setToken(token: String) {
        (client as ApiClient).getHeaderInterceptor().authToken = token
    }
}
