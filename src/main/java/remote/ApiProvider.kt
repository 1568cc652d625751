package remote

import app.network.ApiService
import com.elritix.common.network.ApiClient
import com.elritix.data.network.model.ChapterDetailNewModel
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
     * Book [bookId]'s chapter [chapterId] from the server (the service of kind 3); [autoSubscribe]
     * asks the server to buy it when it is locked.
     */
    fun fetchChapter(bookId: Int, chapterId: Int, autoSubscribe: Boolean): io.reactivex.Single<ChapterDetailNewModel> =
        (service as ApiService).getChapterDetail(bookId, chapterId, if (autoSubscribe) 1 else 0)

    /**
     * The token goes into the client's header interceptor, so it applies to every later request.
     */
    fun setToken(token: String) {
        (client as ApiClient).getHeaderInterceptor().authToken = token
    }
}
