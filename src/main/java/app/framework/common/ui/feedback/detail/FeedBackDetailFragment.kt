/*
 * Shows one feedback thread: the feed ID from the arguments keys a lazily built view model, whose
 * data subject is observed on the main thread once the view exists, and rows go into a
 * DetailAdapter. onCreate must run before mViewModel is first read, because the factory captures
 * feedId at that moment. View setup wires the toolbar, pull-to-refresh, the submit button, a state
 * helper for empty and error views, and image child clicks to handlers given this fragment.
 * buildItems turns reply pairs into rows.
 */
package app.framework.common.ui.feedback.detail

import io.reactivex.android.schedulers.AndroidSchedulers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.framework.common.BaseFragment
import app.framework.common.ui.activitycenter.ViewClickHandler
import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.bookdetail.ClickDispatcher
import app.framework.common.ui.bookdetail.UiEventConsumer
import app.framework.common.widgets.DefaultStateHelper

import app.feedback.FeedbackItem
import app.book.model.ReplyPair
import app.ui.binding.FeedDetailBinding

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R


import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes

import org.json.JSONObject

class FeedBackDetailFragment : BaseFragment<FeedDetailBinding>(), ScreenAutoTracker {
    companion object

    private var feedId = 0

    /**
     * ViewModelProvider reuses an existing model for this fragment, so the factory, and the feedId
     * it holds, matters only on first creation.
     */
    val mViewModel by lazy {
        ViewModelProvider(this, FeedBackDetailViewModel
            .FeedBackDetailViewModelFactory(feedId)).get(FeedBackDetailViewModel::class.java)
    }
    @JvmField
    var stateHelper: DefaultStateHelper? = null

    val adapter: DetailAdapter = DetailAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            feedId = it.getInt("feed_id", 0)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FeedDetailBinding {
        return FeedDetailBinding.bind(inflater.inflate(R.layout.feed_back_detail_frag,
            container, false))
    }

    override fun onDestroyView() {
        // Stops the refresh indicator before the base class tears down the view.
        mBinding.refresh.isRefreshing = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subject replays its latest value, so a recreated view gets the last result at once.
        val dataSubject = mViewModel.dataSubject
        val state = androidx.appcompat.widget.h_2.c(dataSubject, dataSubject)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BookDetailDispatcher(this, 10))
        disposables.add(state)
        mBinding.toolbar.title = getString(R.string.feed_back_detail_title)
        mBinding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        mBinding.toolbar.setNavigationOnClickListener(ViewClickHandler(this, 6))
        mBinding.list.layoutManager = LinearLayoutManager(requireContext())
        mBinding.list.adapter = adapter

        mBinding.refresh.refreshes().doOnNext(UiEventConsumer(this, 8)).subscribe()
        mBinding.refresh.setScollUpChild(mBinding.list)
        // A label of 9 or more characters uses 10sp; shorter ones, such as 8 characters, use 12sp.
        if (mBinding.submit.text.length >= 9) {
            mBinding.submit.setTextSize(10f)
        } else {
            mBinding.submit.setTextSize(12f)
        }
        mBinding.submit.setOnClickListener(ActionClickListener(this, 8))
        stateHelper = DefaultStateHelper(mBinding.status)
            .apply {
                attachTo(viewLifecycleOwner)
                setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
                setErrorContent(getString(R.string.error_hint_text_common), ClickDispatcher
                    (this@FeedBackDetailFragment, 6))
            }

        adapter.setEnableLoadMore(false)

        adapter.setOnItemChildClickListener(androidx.room.b_2(this, 3))
    }

    /**
     * Emits each pair's user post before its admin reply and skips null halves. The first user
     * post becomes the Header only if nothing precedes it and showSubmit is true:
     * (u1,a1),(u2,null) gives Header(u1), Reply(a1), UserReply(u2); with showSubmit false u1 is a
     * UserReply; if the first pair holds only a1, no Header appears.
     */
    fun buildItems(replyList: List<ReplyPair>,
        showSubmit: Boolean)
        : List<FeedbackItem> {
        val data = mutableListOf<FeedbackItem>()
        for (reply in replyList) {
            reply.user?.let { userReply ->
                if (data.isEmpty() && showSubmit) {
                    data += FeedbackItem.Header(userReply)
                } else {
                    data += FeedbackItem.UserReply(userReply)
                }
            }
            reply.reply?.let { adminReply ->
                data += FeedbackItem.Reply(adminReply)
            }
        }
        return data
    }

    /**
     * Copies by index; an empty list gives an empty array.
     */
    fun List<String>.toStringArray(): Array<String> {
        return Array(size) { index -> this[index] }
    }

    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "feedback_details")
    override fun getScreenUrl(): String {
        return "feedback_details"
    }
}
