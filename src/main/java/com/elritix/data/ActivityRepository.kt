/*
 * Reads and writes activity data for the current user and section, using two stores held in the
 * shared CoreStore session. Activity lists and activity messages go through DAOs on the local
 * database behind session.remoteStore. The splash activity lives in the key-value cache behind
 * session.cacheStore, stored as JSON together with a save time. Several methods read
 * cacheStore.sectionId and the user id at call time, so a change of user or section changes which
 * cache key or message rows they touch.
 */
package com.elritix.data

import app.framework.common.ui.web.WebMapper
import com.tencent.mmkv.MMKV
import com.elritix.common.transform.TransformMapper
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.ActOperationModelJsonAdapter
import contract.ActivityDataSource
import contract.SplashDataSource
import app.book.model.ActOperation
import domain.ActivityRecord
import local.LocalDataSource
import io.reactivex.Flowable

class ActivityRepository(@JvmField val session: CoreStore) : ActivityDataSource, SplashDataSource {

    /**
     * Returns a stream rather than a single result, and each emission is converted by
     * TransformMapper.ACTIVITY_LIST.
     */
    override fun getActivities(isComplete: Int): Flowable<*> {
        return (session.remoteStore.source as LocalDataSource).database.getActivityDao()
            .getActivities(isComplete)
            .d(TransformMapper.ACTIVITY_LIST)
    }

    // The splash activity is cached under "<user>:act_splash:<section>".
    override fun saveSplashAct(act: ActOperation) {
        val cache = session.cacheStore

        // Every ActOperation field is copied by name, so a field added to one class and not the
        // other is not cached.
        val m = ActOperationModel(
            id = act.id,
            title = act.title,
            desc = act.desc,
            url = act.url,
            groupId = act.groupId,
            startTime = act.startTime,
            endTime = act.endTime,
            updateTime = act.updateTime,
            popPosition = act.popPosition,
            popType = act.popType,
            popRelationId = act.popRelationId,
            image = act.image,
            cancelRect = act.cancelRect,
            confirmRect = act.confirmRect,
            type = act.type
        )
        val sectionId = session.cacheStore.sectionId
        val userId = cache.getUserId()
        val key = userId + ":act_splash:" + sectionId
        cache.putString(key, ActOperationModelJsonAdapter((cache.client as CacheClient).getSerializer()).toJson(m))
        // With user "42" and section 3, the JSON goes under "42:act_splash:3" and the save time in
        // milliseconds goes under "42:42:act_splash:3:time".
        cache.putLong(userId + ":" + key + ":time", System.currentTimeMillis())
    }

    override fun updateActivity(act: ActivityRecord) {
        val action = ActivityRecordAction(this, act)
        // The update runs through ActivityRecordAction and the method returns nothing, so the
        // caller sees neither completion nor error.
        io.reactivex.internal.operators.completable.d_2(action).l(hc.a_2.c).j()
    }

    override fun clearSplashAct() {
        val cache = session.cacheStore
        val sectionId = session.cacheStore.sectionId
        val userId = cache.getUserId()
        val key = userId + ":act_splash:" + sectionId
        // Only the JSON entry is removed, through the default MMKV instance; the time entry stays.
        if (!kotlin.text.l_2.W(cache.getString(key, ""))) {
            MMKV.defaultMMKV().remove(key)
        }
    }

    fun deleteActivityMessage(actId: Int) {
        (session.remoteStore.source as LocalDataSource).database.getActivityMessageDao().delete(actId)
    }

    fun updateActivityMessage(userId: Int, isComplete: Int, isIgnore: Int) {
        val store = session.remoteStore
        val sectionId = session.cacheStore.sectionId
        (store.source as LocalDataSource).database.getActivityMessageDao().update(userId, isComplete, isIgnore, sectionId)
    }

    fun getActivityMessages(userId: Int, bookId: Int, catalogId: Int): List<*> {
        return (session.remoteStore.source as LocalDataSource).database.getActivityMessageDao()
            .getList(userId, bookId, catalogId)
            .map { kotlin.jvm.internal.q_2.G(it) }
    }

    fun observeActivityMessage(bookId: Int, catalogId: Int): Flowable<*> {
        return (session.remoteStore.source as LocalDataSource).database.getActivityMessageDao()
            .observe(bookId, catalogId)
            .d(WebMapper.ACTIVITY_FLOW)
    }
}
