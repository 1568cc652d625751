package useraction

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.activity.i_2
import androidx.lifecycle.LocalSourceHolder
import app.session.SessionRepository
import app.useraction.UserActionDialogTimeEntity
import app.useraction.model.UserActionDialogTime
import app.useraction.model.UserActionPopActionDetail
import com.elritix.common.transform.ModelMapper
import db.UserActionRepository
import io.reactivex.Single
import io.reactivex.SingleTransformer
import kotlin.jvm.internal.q_2
import local.LocalSource
import remote.ApiProvider
import user.action.popup.UserActionPopupApi

/**
 * The user-action store: the popup API of the session's remote side, and the show times in the
 * user-action database of its local side (user_action_show_time, times in seconds).
 */
class UserActionStoreImpl(@JvmField val userActionStore: SessionRepository) : UserActionRepository {

    @JvmField
    val remote: ApiProvider = userActionStore.first as ApiProvider

    @JvmField
    val local: LocalSource = (userActionStore.second as LocalSourceHolder).a as LocalSource

    override fun getPageActions(pageName: String): Single<Map<String, UserActionPopActionDetail>> {
        // The map keeps the server's keys (the dialog types); only the values are converted.
        return (remote.service as UserActionPopupApi).fetchPopupReport(pageName)
            .map { actions -> actions.mapValues { (_, detail) -> q_2.E(detail) } }
            .compose(i_2.a as SingleTransformer<Map<String, UserActionPopActionDetail>, Map<String, UserActionPopActionDetail>>)
    }

    override fun getPopTime(actionId: Int): Single<UserActionDialogTime> {
        return Single.fromCallable {
            val db = local.database.openHelper.readableDatabase
            // An action with no row was never shown: showTime 0.
            val entity = UserActionDialogTimeEntity(actionId, 0)
            db.query("SELECT `showTime` FROM `user_action_show_time` WHERE `id` = ?", arrayOf<Any>(actionId)).use {
                if (it.moveToFirst()) entity.showTime = it.getInt(0)
            }
            ModelMapper.userActionMapper.apply(entity) as UserActionDialogTime
        }
    }

    override fun recordPopupShowTime(actionId: Int) {
        saveShowTime(actionId, (System.currentTimeMillis() / 1000L).toInt())
    }

    /**
     * The action counts as shown now, as after its dialog was shown.
     */
    override fun complete(actionId: Int) {
        saveShowTime(actionId, (System.currentTimeMillis() / 1000L).toInt())
    }

    /**
     * With clearAll every recorded show time goes; without it the recorded times are kept.
     */
    fun clear(clearAll: Boolean) {
        if (clearAll) {
            local.database.openHelper.writableDatabase.delete("user_action_show_time", null, null)
        }
    }

    fun saveShowTime(actionId: Int, showTime: Int) {
        val values = ContentValues()
        values.put("id", actionId)
        values.put("showTime", showTime)
        local.database.openHelper.writableDatabase
            .insert("user_action_show_time", SQLiteDatabase.CONFLICT_REPLACE, values)
    }
}
