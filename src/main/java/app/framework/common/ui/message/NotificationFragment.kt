package app.framework.common.ui.message

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.book.model.MessageData
import app.framework.common.BaseFragment
import app.framework.common.ui.activitycenter.CallbackDispatcher
import app.navigation.UrlRouter
import app.framework.common.widgets.DefaultStateHelper
import app.ui.binding.MessageListBinding
import com.storyteller.app.R
import group.deny.app.util.RichTextParser
import io.reactivex.android.schedulers.AndroidSchedulers
import resource.Resource
import resource.ResourceState

/**
 * The notification list of one type ("type" argument, 2 when absent). Type 2 also shows the
 * message center header, whose entries open a NotificationActivity of their own type.
 */
class NotificationFragment : BaseFragment<MessageListBinding>() {

    companion object {
        const val PAGE_SIZE = 20

        /**
         * The toolbar's menu item switches the list's edit mode (CallbackDispatcher's notification
         * branch, which reports the click as not consumed).
         */
        @JvmStatic
        fun onToolbarMenuItemClick(fragment: NotificationFragment, item: MenuItem) {
            // in edit mode the item deletes the selected messages (none selected: it leaves edit mode)
            val selected = fragment.controller.selectedItems
            if (fragment.editing && selected.isNotEmpty()) {
                fragment.viewModel.deleteNotifications(selected.toIntArray())
            } else if (fragment.editing) {
                fragment.exitEditMode()
            } else {
                fragment.editing = true
                fragment.controller.enterEditMode()
            }
            item.setTitle(if (fragment.editing) R.string.message_delete else R.string.library_manage)
        }
    }

    val type: Int by lazy { arguments?.getInt("type", 2) ?: 2 }

    /** Set once the first page has come, so the activity reports the type back on leaving. */
    var dataLoaded = false

    @JvmField
    var editing = false

    val viewModel: NotificationViewModel by lazy {
        ViewModelProvider(this, NotificationViewModel.Factory(type))[NotificationViewModel::class.java]
    }

    val controller: NotificationController by lazy {
        NotificationController(object : RichTextParser.LinkClickListener {
            // a message's link opens where it points, as the app's links do
            override fun onLinkClicked(text: String) {
                UrlRouter().openUrl(requireContext(), text)
            }
        })
    }

    lateinit var loadMoreListener: LoadMoreScrollListener

    @JvmField
    var mStateHelper: DefaultStateHelper = DefaultStateHelper()

    @JvmField
    val registerForActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), NotificationUnreadCallback(this)::onActivityResult)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MessageListBinding =
        MessageListBinding.bind(inflater.inflate(R.layout.notification_frag, container, false))

    fun createIntent(type: Int): Intent =
        Intent(requireContext(), NotificationActivity::class.java).putExtra("type", type)

    fun exitEditMode() {
        editing = false
        controller.exitEditMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mStateHelper = DefaultStateHelper(mBinding.messagePageState)
            .setErrorContent(null, NotificationRetryClickListener(this))
        mBinding.toolbar.setNavigationOnClickListener(NotificationClickListener(this, 0))
        mBinding.toolbar.inflateMenu(R.menu.notification_menu)
        mBinding.toolbar.setOnMenuItemClickListener(CallbackDispatcher(this, 8))
        mBinding.headerRoot.root.visibility = if (type == 2) View.VISIBLE else View.GONE
        mBinding.headerRoot.clSystem.setOnClickListener(NotificationActivityLaunchClickListener(this))
        mBinding.headerRoot.clFollow.setOnClickListener(NotificationClickListener(this, 1))
        val manager = LinearLayoutManager(requireContext())
        loadMoreListener = LoadMoreScrollListener(this, manager)
        mBinding.messageList.layoutManager = manager
        mBinding.messageList.setController(controller)
        // A row's swipe-menu delete removes that message on the server; onDeleted drops it here.
        controller.setOnSingleItemDeleteListener { viewModel.deleteNotifications(intArrayOf(it)) }
        mBinding.messageList.addOnScrollListener(loadMoreListener)
        mBinding.messageListRefresh.setOnRefreshListener(
            app.framework.common.ui.home.channel.ChannelRefreshListener(this, 1)
        )
        ensureSubscribe()
    }

    private fun ensureSubscribe() {
        disposables.add(
            viewModel.notificationsSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(NotificationConsumer(this, 0))
        )
        disposables.add(
            viewModel.deleteSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(NotificationDeleteConsumer(this, 0))
        )
    }

    /** Shows a loaded page: its list replaces the controller's, an empty one shows the empty state. */
    fun onNotifications(resource: Resource<MessageData>) {
        mBinding.messageListRefresh.isRefreshing = false
        val state = resource.state
        when {
            state is ResourceState.ErrorState -> mStateHelper.showError()
            state == ResourceState.Done || state == ResourceState.Loading -> mStateHelper.showLoading()
            else -> {
                val list = resource.data?.list.orEmpty()
                dataLoaded = true
                if (list.isEmpty()) {
                    mStateHelper.showEmpty()
                } else {
                    mStateHelper.showContent()
                    controller.setData(list)
                }
            }
        }
    }

    /** The deleted ids leave the list; an emptied list shows the empty state. */
    fun onDeleted(ids: IntArray) {
        editing = false
        mBinding.toolbar.menu.findItem(R.id.notification_edit)?.setTitle(R.string.library_manage)
        if (controller.deleteData(ids) == 0) {
            mStateHelper.showEmpty()
        }
    }
}
