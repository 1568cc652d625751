/*
 * Shows the user feedback list. It observes the view model's feedSubject on the main thread and
 * wires the toolbar, the list, pull-to-refresh, the empty and error state view, load-more, and
 * item and image clicks to dispatcher objects that call back into this fragment. mStateHelper and
 * viewModel expose the state helper and the view model to those callbacks. Loading starts when
 * mViewModel is first read in onViewCreated, because the view model loads page 0 in its init
 * block.
 */
package app.framework.common.ui.feedback.user

import io.reactivex.android.schedulers.AndroidSchedulers
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.core.widgets.analyzer.e_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.CallbackDispatcher
import app.framework.common.ui.activitycenter.ViewClickHandler
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.bookdetail.CloseClickListener as OnClickDispatcher
import app.framework.common.ui.bookdetail.SwitchConsumer
import app.framework.common.ui.bookdetail.ViewClickDispatcher
import app.framework.common.ui.bookdetail.epoxy_models.CloudBookMapper
import app.framework.common.widgets.DefaultStateHelper
import app.ui.binding.UserFeedBinding
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import org.json.JSONObject
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes

class UserFeedBackFragment : BaseFragment<UserFeedBinding>(), ScreenAutoTracker {

    /**
     * The view model is created lazily on first access, which is the feedSubject read in
     * onViewCreated. Its first-page load starts at that moment.
     */
    val mViewModel by lazy {
        ViewModelProvider(this, UserFeedBackViewModel.UserFeedBackViewModelFactory())
            .get(UserFeedBackViewModel::class.java)
    }
    val adapter = UserFeedBackAdapter()
    /**
     * This stays null until onViewCreated has configured the helper.
     */
    var stateHelper: DefaultStateHelper? = null

    /** The list's state view (set in onViewCreated) and the view model, under the names the merged click handler (ViewClickHandler) reads. */
    val mStateHelper: DefaultStateHelper
        get() = stateHelper!!
    val viewModel: UserFeedBackViewModel
        get() = mViewModel

    override fun onLoginResult(requestCode: Int, resultCode: Int) {
        // Reload the first page after a successful result for request 100
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The first page reloads and the refresh spinner is turned on, so the list shows that
            // it is loading.
            mViewModel.loadPage(0)
            mBinding.feedRefresh.isRefreshing = true
        }
    }

    override fun registersLoginResult(): Boolean {
        return true
    }

    /**
     * The backslash makes "$title" a literal key instead of a Kotlin string template.
     */
    override fun getTrackProperties(): JSONObject? = e_2.f("\$title", "feedback_list")

    override fun onDestroyView() {
        // The spinner is stopped before the base class tears down the view.
        mBinding.feedRefresh.isRefreshing = false
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val feedSubject = mViewModel.feedSubject
        // The subscription goes into disposables, and results are delivered on the Android main
        // thread.
        disposables.add(
            androidx.appcompat.widget.h_2.c(feedSubject, feedSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SwitchConsumer(this, 7))
        )

        mBinding.toolbar.title = getString(R.string.use_feed_toolbar_title)
        mBinding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        mBinding.toolbar.setNavigationOnClickListener(OnClickDispatcher(this, 7))

        mBinding.feedList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.feedList.adapter = adapter
        mBinding.feedHeaderText.setOnClickListener(ViewClickDispatcher(this, 4))
        mBinding.feedRefresh.refreshes().doOnNext(androidx.room.b_2(this, 14)).subscribe()

        mBinding.feedRefresh.setScollUpChild(mBinding.feedList)

        // Attaching to viewLifecycleOwner ties the helper to the view's lifecycle, not the
        // fragment's.
        val defaultStateHelper = DefaultStateHelper(mBinding.feedStatus)
        defaultStateHelper.attachTo(viewLifecycleOwner)
        defaultStateHelper.setEmptyContent(
            R.drawable.img_list_empty_state,
            getString(R.string.there_is_nothing)
        )
        defaultStateHelper.setErrorContent(
            getString(R.string.something_went_wrong),
            ViewClickHandler(this, 7)
        )
        // The helper is published only after it is fully configured, so mStateHelper never returns
        // a half-set-up helper.
        this.stateHelper = defaultStateHelper

        // Load-more is tied to listView and reported to CloudBookMapper with code 4.
        adapter.setOnLoadMoreListener(CloudBookMapper(this, 4), mBinding.feedList)

        // Clicks on a whole row go to BookDetailDispatcher. Clicks on the four image views,
        // registered as child clicks in the adapter, go to CallbackDispatcher below.
        adapter.setOnItemClickListener(BookDetailDispatcher(this, 0))


        adapter.setOnItemChildClickListener(CallbackDispatcher(this, 2))

    }

    /**
     * attachToRoot is false, so container only provides layout params and the fragment manager
     * adds the view itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): UserFeedBinding =
        UserFeedBinding.bind(inflater.inflate(R.layout.user_feed_back_frag, container, false))

    companion object {
        fun newInstance() = UserFeedBackFragment()
    }

    fun List<String>.toStringArray() = toTypedArray()

    /**
     * This matches the "feedback_list" value sent in getTrackProperties.
     */
    override fun getScreenUrl() = "feedback_list"
}
