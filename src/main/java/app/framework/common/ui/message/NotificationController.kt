/*
 * Builds the Epoxy list of notifications from an in-memory list, plus at most one footer for
 * load-more progress, end or failure. Callers change the data, edit mode, selection or footer
 * flags through its methods. Each of those methods triggers requestModelBuild, so buildModels
 * redraws from the current state. Selection is kept here as message ids, so it survives rebuilds
 * until edit mode ends.
 */
package app.framework.common.ui.message

import app.framework.common.ui.home.epoxy_models.LoadMoreEndedItemModel
import app.framework.common.ui.home.epoxy_models.LoadMoreFailedItemModel
import app.framework.common.ui.home.epoxy_models.LoadMoreViewItemModel
import com.airbnb.epoxy.EpoxyController
import group.deny.app.util.RichTextParser
import app.book.model.NewMessage

class NotificationController(
        private val clickLinkListener: RichTextParser.LinkClickListener
) : EpoxyController() {

    private val totalNotifications = arrayListOf<NewMessage>()
    private var singleItemDeleteListener: ((Int) -> Unit)? = null

    private var showLoadMore = false
    private var showLoadMoreEnded = false
    private var showLoadMoreFailed = false

    private var isEditMode = false
    /**
     * Holds the message ids of ticked items in insertion order; it is emptied whenever edit mode
     * ends.
     */
    val selectedItems: MutableSet<Int> = LinkedHashSet()

    val totalItemCount: Int
        get() = totalNotifications.size

    /**
     * Appending a page also clears every footer flag, so a loading or failed footer disappears
     * once data arrives.
     */
    fun addData(messages: List<NewMessage>) {
        totalNotifications.addAll(messages)
        resetLoadMoreState()
        requestModelBuild()
    }

    /**
     * Removes every message whose id is listed and returns how many remain, e.g. 10 messages minus
     * 3 matching ids returns 7. In edit mode, exiting also clears the selection and does the
     * rebuild.
     */
    fun deleteData(ids: IntArray): Int {
        val idSet = ids.toSet()
        totalNotifications.removeAll(totalNotifications.filter { idSet.contains(it.id) })
        if (isEditMode) {
            exitEditMode()
        } else {
            requestModelBuild()
        }
        return totalNotifications.size
    }

    fun enterEditMode() {
        isEditMode = true
        requestModelBuild()
    }

    fun exitEditMode() {
        selectedItems.clear()
        isEditMode = false
        requestModelBuild()
    }

    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    /**
     * Unlike addData, replacing the list leaves the footer flags as they were.
     */
    fun setData(notifications: List<NewMessage>) {
        totalNotifications.clear()
        totalNotifications.addAll(notifications)
        // An empty list rebuilds too, so previously built models leave the screen.
        requestModelBuild()
    }

    fun setOnSingleItemDeleteListener(singleItemDeleteListener: (Int) -> Unit) {
        this.singleItemDeleteListener = singleItemDeleteListener
    }

    fun showLoadMore() {
        showLoadMore = true
        requestModelBuild()
    }

    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        requestModelBuild()
    }

    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        requestModelBuild()
    }

    /**
     * Nothing is built for an empty list, footers included.
     */
    override fun buildModels() {
        if (totalNotifications.isNotEmpty()) {
            totalNotifications.forEachIndexed { _, message ->
                val item = NotificationItem_()
                // The id includes the message id so Epoxy can match rows across rebuilds.
                item.setIdText("notificationItem ${message.id}")
                item.setMessage(message)
                item.setEditMode(isEditMode)
                item.setSelected(selectedItems.contains(message.id))
                item.setListener(clickLinkListener)
                item.setOnItemClick { id ->
                    singleItemDeleteListener?.invoke(id)
                }
                // Ticking updates selectedItems and rebuilds, which re-binds the row with its new
                // selected state.
                item.setOnSelectionChanged { id, selected ->
                    if (selected)
                        selectedItems.add(id)
                    else
                        selectedItems.remove(id)
                    requestModelBuild()
                }
                add(item)
            }
            when {
                showLoadMoreEnded -> {
                    val model = LoadMoreEndedItemModel()
                    model.withLoadMoreEndedId()
                    add(model)
                }
                showLoadMoreFailed -> {
                    val model = LoadMoreFailedItemModel()
                    model.withLoadMoreFailedId()
                    add(model)
                }
                showLoadMore -> {
                    val model = LoadMoreViewItemModel()
                    model.setIdLoadMoreViewItem()
                    add(model)
                }
            }
        }
    }
}
