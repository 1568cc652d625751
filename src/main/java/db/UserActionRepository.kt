package db

import app.useraction.model.UserActionDialogTime
import app.useraction.model.UserActionPopActionDetail
import io.reactivex.Single

/**
 * The user-action popups: a page's runtime actions from the API, and when each action's dialog
 * was last shown (seconds), kept on the device.
 */
interface UserActionRepository {
    fun getPageActions(pageName: String): Single<Map<String, UserActionPopActionDetail>>

    /**
     * An action never shown gives showTime 0.
     */
    fun getPopTime(actionId: Int): Single<UserActionDialogTime>

    fun recordPopupShowTime(actionId: Int)

    fun complete(actionId: Int)
}
