/*
 * Builds the rewards screen list with Epoxy from a check-in record, point-wall entries, one-time
 * and daily benefit lists and a paged activity list, all held as mutable state. Setters and mark
 * methods change that state and call requestModelBuild. buildModels then emits the rows in a fixed
 * order: check-in, point wall, benefits group, activity group and a load-more footer. While
 * building, each tabbed section records its adapter position in missPosMap and tabPosMap, so
 * callers can link tabs to scroll positions. Row clicks are forwarded to the public listener
 * properties set by the host.
 */
package app.framework.common.ui.rewards

import app.framework.common.ui.home.epoxy_models.LoadMoreEndedItemModel
import app.framework.common.ui.home.epoxy_models.LoadMoreFailedItemModel
import app.framework.common.ui.home.epoxy_models.LoadMoreViewWhiteItemModel
import app.framework.common.ui.rewards.epoxy.MissionActiveCenterGroupModel
import app.framework.common.ui.rewards.epoxy.MissionActiveCenterItemModel
import app.framework.common.ui.rewards.epoxy.MissionCheckInItemModel
import app.framework.common.ui.rewards.epoxy.MissionDailyGroupModel
import app.framework.common.ui.rewards.epoxy.MissionDailyItemModel
import app.framework.common.ui.rewards.epoxy.MissionPointWallItemModel
import com.airbnb.epoxy.EpoxyController
import app.book.model.ActAll as ActAllEvent
import app.book.model.ActAllList
import app.book.model.BenefitItem
import app.book.model.PointWall
import app.book.model.WelfareSign
import app.book.model.WelfareSignItem

class MissionController : EpoxyController() {

    /**
     * setPointWall replaces this list in place, and each entry becomes its own row.
     */
    private var pointWallList: MutableList<PointWall> = mutableListOf()
    // Tab title -> adapter position of its section, and adapter position -> tab index
    private val missPosMap: MutableMap<String, Int> = mutableMapOf()
    private val tabPosMap: MutableMap<Int, Int> = mutableMapOf()
    /**
     * buildModels reads index 0 for check-in, 1 for benefits and 2 for activities. The array must
     * therefore hold a title at the index of every section that is shown.
     */
    var tabList: Array<String> = emptyArray()
    private var realPos = 0
    private var sign: WelfareSign? = null
    /**
     * Null means never set. A set but empty list still leaves the benefits section out, because
     * buildModels checks both null and size.
     */
    private var onceList: MutableList<BenefitItem>? = null
    private var dailyList: MutableList<BenefitItem>? = null
    /**
     * addActivities grows this list page by page. refreshData empties it but leaves it non-null,
     * so the load-more footer can still be built.
     */
    private var activityList: MutableList<ActAllEvent>? = null
    /**
     * At most one footer is drawn, with priority ended, then failed, then loading. Only
     * resetLoadMoreState clears these flags.
     */
    private var showLoadMore = false
    private var showLoadMoreEnded = false
    private var showLoadMoreFailed = false
    /**
     * Only markChecked updates this count of signed days.
     */
    private var mCheckedDays = 0
    /**
     * Index of today's entry in the check-in list, or -1 when no date matches todayDate.
     * markChecked relies on it.
     */
    private var mCurrentPosition = 0
    var signListener: ((WelfareSignItem) -> Unit)? = null
    var dailyListener: ((BenefitItem) -> Unit)? = null
    var pointWallListener: ((PointWall) -> Unit)? = null
    var toActiveCenterListener: ((eventStatus: Int, url: String) -> Unit)? = null

    fun getMissPosMap(): Map<String, Int> = missPosMap
    fun getTabPosMap(): Map<Int, Int> = tabPosMap

    override fun buildModels() {
        // Holds the adapter position of the last row built, or -1 before any row. It is reset on
        // every build so the section positions are recomputed from scratch.
        realPos = -1
        missPosMap.clear()
        tabPosMap.clear()
        // When present, the check-in row is the first row, so its position is 0.
        sign?.let {
            realPos++
            missPosMap[tabList[0]] = realPos
            tabPosMap[realPos] = 0
            // For example, with dates [d1, d2, d3] and todayDate d2, this gives 1.
            mCurrentPosition = it.welfareList.indexOfFirst { item -> item.date == it.todayDate }
            MissionCheckInItemModel().apply {
                missionCheckInId()
                setSign(it)
                setTodayPosition(mCurrentPosition)
                // Taps on days whose status is already signed are dropped here.
                setCheckInListener { item -> if (item.status != "signed") signListener?.invoke(item) }
                addTo(this@MissionController)
            }
        }
        // Point-wall rows advance realPos but add no tab entry. For example, with a check-in row
        // and two point-wall rows, the benefits section lands at position 3.
        pointWallList.forEachIndexed { index, pointWall ->
            realPos++
            MissionPointWallItemModel()
                .withId("missionPointWallItem $index")
                .realPos(index).pointWall(pointWall)
                .pointWallListener { pointWallListener?.invoke(it as PointWall) }
                .addTo(this)
        }
        val onceSize = onceList?.size
        val dailySize = dailyList?.size
        // The group is shown when either list has items. A null list only skips its own
        // sub-models.
        if ((onceSize != null && onceSize != 0) ||
            (dailySize != null && dailySize != 0)
        ) {
            realPos++
            missPosMap[tabList[1]] = realPos
            tabPosMap[realPos] = 1
            MissionDailyGroupModel().apply {
                missionGroupId()
                onceList?.also {
                    // Each item id is combined with its index, so repeated ids within one list
                    // still produce distinct Epoxy ids.
                    setOnceModels(it.mapIndexed { index, item ->
                        MissionDailyItemModel()
                            .setItemId("missionOnce${item.id} $index")
                            .setDaily(item)
                            .dailyListener { benefit -> this@MissionController.dailyListener?.invoke(benefit) }
                    })
                }
                dailyList?.also {
                    setDailyModels(it.mapIndexed { index, item ->
                        MissionDailyItemModel()
                            .setItemId("missionDaily${item.id} $index")
                            .setDaily(item)
                            .dailyListener { benefit -> this@MissionController.dailyListener?.invoke(benefit) }
                    })
                }
                addTo(this@MissionController)
            }
        }
        // Both the activity section and the footer are inside this block, so neither appears until
        // activityList has been set.
        activityList?.apply {
            if (isNotEmpty()) {
                realPos++
                missPosMap[tabList[2]] = realPos
                tabPosMap[realPos] = 2
                MissionActiveCenterGroupModel().apply {
                    missionActiveCenterGroupId()
                    setModels(mapIndexed { index, event ->
                        MissionActiveCenterItemModel().apply {
                            missionActiveCenterItemId("missionActiveCenter${event.eventId} $index")
                            activityBean(event)
                            activeCenterListener { eventStatus, url ->
                                this@MissionController.toActiveCenterListener?.invoke(eventStatus, url)
                            }
                        }
                    })
                    addTo(this@MissionController)
                }
            }
            when {
                showLoadMoreEnded -> LoadMoreEndedItemModel().apply {
                    withLoadMoreEndedId()
                    addTo(this@MissionController)
                }
                showLoadMoreFailed -> LoadMoreFailedItemModel()
                    .apply { withLoadMoreFailedId() }
                    .addTo(this@MissionController)
                showLoadMore -> LoadMoreViewWhiteItemModel()
                    .apply { setIdLoadMoreViewWhiteItem() }
                    .addTo(this@MissionController)
            }
        }
    }

    fun setCheckIn(sign: WelfareSign) {
        this.sign = sign
        requestModelBuild()
    }

    fun setOnceList(onceList: List<BenefitItem>) {
        this.onceList = onceList.toMutableList()
        requestModelBuild()
    }

    fun setDailyList(dailyList: List<BenefitItem>) {
        this.dailyList = dailyList.toMutableList()
        requestModelBuild()
    }

    fun setPointWall(pointWalls: List<PointWall>) {
        pointWallList.clear()
        pointWallList.addAll(pointWalls)
        requestModelBuild()
    }

    /**
     * Nothing happens when today was not found in the check-in list.
     */
    fun markChecked() {
        if (mCurrentPosition < 0) return
        sign?.apply {
            // The list is copied and a new WelfareSign is built with the other fields unchanged.
            // Only the entry at mCurrentPosition changes, via copy with status signed.
            val welfareList = ArrayList<WelfareSignItem>().apply { addAll(welfareList) }
            val item = welfareList[mCurrentPosition]
            welfareList[mCurrentPosition] = item.copy(status = "signed")
            val newSign = WelfareSign(welfareList, bgCover, todayPremium, tomorrowPremium, todayDate)
            this@MissionController.sign = newSign
            mCheckedDays = newSign.welfareList.count { it.status == "signed" }
            requestModelBuild()
        }
    }

    /**
     * Every benefit with this id, in both lists, gets status already_received. Negative ids are
     * ignored. A build is requested for each non-null list.
     */
    fun markFinished(id: Int) {
        if (id < 0) return
        onceList?.also {
            for (i in it.indices) {
                if (it[i].id == id) {
                    val old = it[i]
                    it[i] = BenefitItem.withStatusCode(old, "already_received")
                }
            }
            requestModelBuild()
        }
        dailyList?.also {
            for (i in it.indices) {
                if (it[i].id == id) {
                    val old = it[i]
                    it[i] = BenefitItem.withStatusCode(old, "already_received")
                }
            }
            requestModelBuild()
        }
    }

    /**
     * Same matching as markFinished, but it sets status receive.
     */
    fun markReady(id: Int) {
        if (id < 0) return
        onceList?.also {
            for (i in it.indices) {
                if (it[i].id == id) {
                    val old = it[i]
                    it[i] = BenefitItem.withStatusCode(old, "receive")
                }
            }
            requestModelBuild()
        }
        dailyList?.also {
            for (i in it.indices) {
                if (it[i].id == id) {
                    val old = it[i]
                    it[i] = BenefitItem.withStatusCode(old, "receive")
                }
            }
            requestModelBuild()
        }
    }

    /**
     * A new page is appended when the list already has items. When the list is null or empty, it
     * restarts from this page alone. The footer flags are then cleared so a stale footer does not
     * follow the new rows.
     */
    fun addActivities(books: ActAllList) {
        activityList?.apply {
            if (isNotEmpty()) addAll(books.list) else activityList = books.list.toMutableList()
        } ?: run {
            activityList = books.list.toMutableList()
        }
        resetLoadMoreState()
        requestModelBuild()
    }

    /**
     * The footer flags are left as they are.
     */
    fun refreshData() {
        activityList?.clear()
        requestModelBuild()
    }

    /**
     * Other flags are not cleared here, so an ended or failed footer still wins while its flag is
     * set.
     */
    fun showLoadMore() {
        showLoadMore = true
        requestModelBuild()
    }

    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        requestModelBuild()
    }

    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        requestModelBuild()
    }

    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    val checkedDays: Int get() = mCheckedDays

    fun updateCheckStatus(checked: Boolean) {
    }
}
