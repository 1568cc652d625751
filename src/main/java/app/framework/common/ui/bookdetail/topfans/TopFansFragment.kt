/*
 * Shows one book's ranked fan list and lets the reader send a gift from the same screen. onAttach
 * reads book_id from the arguments, and the view model, built from that id on first access, loads
 * the rewards and publishes each result on rewardsSubject. The observer in onViewCreated switches
 * the status layout and passes the list to controller. Pull-to-refresh, the error retry and every
 * successful gift call loadRewards again, so the same observer handles each later result. Every Rx
 * subscription goes into disposables, which is inherited from BaseFragment.
 */
package app.framework.common.ui.bookdetail.topfans

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.h_2
import androidx.constraintlayout.core.widgets.analyzer.e_2
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.widget.ImageAnimator
import app.framework.common.BaseFragment
import app.framework.common.ui.gift.GiftSendListener
import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog
import app.framework.common.widgets.DefaultStateHelper
import app.ui.binding.GiftListLayout
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import group.deny.app.analytics.AnalyticsTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import app.book.model.BookReward
import org.json.JSONObject
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import resource.ResourceState

class TopFansFragment : BaseFragment<GiftListLayout>(), GiftSendListener, ScreenAutoTracker {

    /**
     * Built on first access. bookId.toInt() throws NumberFormatException while bookId is still ""
     * or not numeric, so nothing may touch mViewModel before onAttach has set the id.
     */
    val mViewModel: TopFansViewModel by viewModels {
        TopFansViewModel.Factory(bookId.toInt())
    }

    var bookId = ""
    var stateHelper: DefaultStateHelper? = null
    val controller by lazy { TopFansController() }

    override fun getScreenUrl() = "top_funs"

    override fun getTrackProperties(): JSONObject {
        return e_2.f("\$title", "top_funs")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GiftListLayout {
        return GiftListLayout.bind(inflater.inflate(R.layout.book_reward_top_fans, container, false))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // A missing argument leaves bookId empty, and both toInt() calls, in the factory and
            // in addComment, then throw.
            bookId = it.getString("book_id") ?: ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.refreshLayout.setScollUpChild(binding!!.giftList)
        binding!!.giftList.adapter = controller.adapter
        binding!!.giftList.layoutManager = LinearLayoutManager(context)

        stateHelper = DefaultStateHelper(binding!!.statusLayout).also {
            it.attachTo(viewLifecycleOwner)
            it.setEmptyContent(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            // Retry reloads through the same subject, so its outcome reaches the observer below
            // like any other result.
            it.setErrorContent(getString(R.string.something_went_wrong)) {
                mViewModel.loadRewards()
            }
        }

        binding!!.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        binding!!.toolbar.title = getString(R.string.top_fans)

        // Each pull-down gesture starts a reload. The rewards observer stops the spinner, not this
        // chain.
        binding!!.refreshLayout.refreshes()
            .doOnNext {
                mViewModel.loadRewards()
            }
            .subscribe()
            .also {
                disposables.add(it)
            }

        binding!!.sendGiftButton.clicks()
            .subscribe {
                addComment(this@TopFansFragment)
            }
            .also {
                disposables.add(it)
            }

        mViewModel.rewardsSubject.run {
            h_2.c(this, this)
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Loading shows the progress view. Success shows the content and hands the list to
                // controller, with null data treated as an empty list. ErrorState shows the error
                // view with its retry action. Any other state leaves the screen as it is.
                when (it.state) {
                    ResourceState.Loading -> {
                        stateHelper?.showLoading()
                    }
                    is ResourceState.Success -> {
                        stateHelper?.showContent()
                        controller.setData(
                            it.data
                                ?: emptyList())
                    }
                    is ResourceState.ErrorState -> {
                        stateHelper?.showError()
                    }
                    else -> Unit
                }
                // Every state except Loading ends the refresh spinner, so a failed reload stops it
                // as well as a successful one.
                if (it.state != ResourceState.Loading) {
                    binding!!.refreshLayout.isRefreshing = false
                }
            }
            .also {
                disposables.add(it)
            }

    }

    companion object {
        // Asks for login first, then opens the gift dialog and logs the click.
        fun addComment(
            fragment: TopFansFragment,
        ) {
            fragment.requireLogin(sourcePage = "top_funs") {
                // The dialog is tied to this fragment through childFragmentManager. The fragment
                // registers itself as the listener, so the send outcome comes back to the three
                // callbacks below. bookId must be numeric here too.
                GiftsPackVoteFragmentDialog.newInstance(
                    fragment.bookId.toInt(),
                    "top_funs",
                    false,
                    12,
                ).apply {
                    setOnSendGiftSuccessListener(fragment)
                    show(fragment.childFragmentManager, null)
                }
                AnalyticsTracker.mFbLogger.logEvent(
                    "send_gift_click",
                    androidx.core.os.bundleOf("position" to "top_funs")
                )
                AnalyticsTracker.mAnalytics.K("top_funs")
            }
        }
    }

    /**
     * Plays the sent gift's animation, reloads the ranking so the new standing appears, and marks
     * the host activity's result as RESULT_OK so its caller can tell that a gift was sent.
     */
    override fun onSendGiftSuccess(giftId: Int) {
        ImageAnimator.showImageAnimated(
            binding!!.successFrame,
            binding!!.successImage,
            giftId,
            this
        )
        mViewModel.loadRewards()
        requireActivity().apply {
            setResult(android.app.Activity.RESULT_OK)
        }

    }

    /**
     * Plays the failure animation given by the dialog in the same frame. The ranking is not
     * reloaded.
     */
    override fun onSendGiftFailed(errorAnimation: String) {
        ImageAnimator.loadImageAnimated(
            binding!!.successFrame,
            binding!!.successImage,
            errorAnimation,
            this
        )
    }

    /**
     * When the dialog closes, the frame shows the vote-ticket image.
     */
    override fun onDialogDismiss() {
        ImageAnimator.showImageAnimated(
            binding!!.successFrame,
            binding!!.successImage,
            R.drawable.ic_gift_vote_ticket_num,
            this
        )
    }

}
