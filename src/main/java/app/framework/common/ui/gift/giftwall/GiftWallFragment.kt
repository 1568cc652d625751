/*
 * Shows a book's gift list with pull-to-refresh, load-more paging and empty and error states, and
 * opens the gift-sending dialog. GiftWallViewModel holds the data: the fragment asks it for pages
 * and subscribes to its list and page-state subjects on the main thread. The list subscriber
 * appends each emitted page unless needsRefresh is set, in which case it first clears the adapter.
 * The state subscriber switches the state helper between content, empty and error views, or marks
 * a failed load-more in the adapter footer. Results of the send-gift dialog come back through the
 * GiftSendListener callbacks, which play an animation and, on success, reload from the start.
 */
package app.framework.common.ui.gift.giftwall

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.widget.ImageAnimator
import app.framework.common.BaseFragment
import app.framework.common.ui.gift.GiftSendListener
import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog
import app.framework.common.ui.payment.log.PageState
import app.framework.common.widgets.DefaultStateHelper
import app.ui.binding.GiftListBinding
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import com.storyteller.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign

class GiftWallFragment : BaseFragment<GiftListBinding>(), GiftSendListener {

    /**
     * When true, the next list emission replaces the adapter's data instead of being appended. It
     * starts true so the first page does not stack on top of anything already in the adapter.
     */
    var needsRefresh: Boolean = true

    private val adapterLazy by lazy { GiftWallAdapter() }

    private var bookId = ""

    /**
     * The factory runs on the first access of viewModel and parses bookId with toInt there. For
     * that reason viewModel must not be touched before onAttach has filled bookId from the
     * arguments.
     */
    private val viewModelLazy by viewModels<GiftWallViewModel> {
        GiftWallViewModel.Factory(bookId.toInt())
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): GiftListBinding {
        return GiftListBinding.bind(inflater.inflate(R.layout.bookreward_frag, parent, false))
    }

    val adapter get() = adapterLazy

    val viewModel get() = viewModelLazy

    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    private lateinit var stateHelper: DefaultStateHelper

    /** The list's state helper, for the merged DispatchCallback (kind 12). */
    val mStateHelper: DefaultStateHelper get() = stateHelper

    companion object {

        private const val BOOK_ID = "book_id"

        fun newInstance(bookId: String): GiftWallFragment {
            return GiftWallFragment().apply {
                arguments = Bundle().apply { putString(BOOK_ID, bookId) }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no arguments or no stored id, bookId stays an empty string.
        arguments?.let { args ->
            bookId = args.getString(BOOK_ID) ?: ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is a fragment field and outlives the view, so items from an earlier view are
        // dropped here before binding.
        adapter.data.clear()
        binding!!.giftListRefresh.setScollUpChild(binding!!.giftListRv)
        binding!!.giftListRv.adapter = adapter
        binding!!.giftListRv.layoutManager = LinearLayoutManager(context)

        // Asks for the next page by passing the current item count, so 20 loaded rows call
        // loadPage(20); the view model treats 0 as the first page.
        adapter.setOnLoadMoreListener({
            viewModel.loadPage(adapter.data.size)
        }, binding!!.giftListRv)

        stateHelper = DefaultStateHelper(binding!!.giftListState).apply {
            attachTo(viewLifecycleOwner)
            setEmptyContent(
                imageRes = R.drawable.img_list_empty_state,
                desc = getString(R.string.there_is_nothing)
            )
            setErrorContent(
                desc = getString(R.string.something_went_wrong),
                retryListener = { viewModel.loadPage(0) }
            )
        }

        binding!!.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        binding!!.toolbar.title = getString(R.string.gift_wall)

        //发送礼物
        disposables += binding!!.sendGift.clicks()
            .subscribe {
                onAddCommentClick(this)
            }

        // The flag is set before the reload so the refreshed first page replaces the list instead
        // of being appended.
        addDisposables(binding!!.giftListRefresh.refreshes()
            .doOnNext {
                needsRefresh = true
                viewModel.loadPage(0)
            }
            .subscribe()
        )
        //订阅数据
        addDisposables(viewModel.listSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (needsRefresh) {
                    adapter.data.clear()
                    needsRefresh = false
                }
                if (it.isNotEmpty()) {
                    adapter.data.addAll(it)
                    adapter.loadMoreComplete()
                } else {
                    // An empty page means there is nothing more to fetch, so the footer switches
                    // to its end state.
                    adapter.loadMoreEnd()
                }
                adapter.notifyDataSetChanged()
                binding!!.giftListRefresh.isRefreshing = false
            }
        )
        addDisposables(viewModel.pageStateSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A load-more error only marks the footer as failed and keeps the rows already
                // shown; a first-page error replaces the list with the error view.
                when (it) {
                    is PageState.PageEmpty -> {
                        stateHelper.showEmpty()
                    }
                    is PageState.PageError ->
                        if (it.isLoadMore) {
                            adapter.loadMoreFail()
                        } else {
                            stateHelper.showError()
                            binding!!.giftListRefresh.isRefreshing = false
                        }
                    is PageState.PageLoaded -> {
                        stateHelper.showContent()
                        binding!!.giftListRefresh.isRefreshing = false
                    }
                    else -> Unit
                }
            }
        )
    }

    fun onAddCommentClick(f: GiftWallFragment) {
        // Once past the login check, the dialog is shown in childFragmentManager with this
        // fragment as its listener, so the send results arrive in the callbacks below.
        f.requireLogin(sourcePage = "gift_wall") {
            val dialogTest =
                GiftsPackVoteFragmentDialog.newInstance(bookId.toInt(), "gift_wall")
            dialogTest.setOnSendGiftSuccessListener(this)
            dialogTest.show(childFragmentManager, null)
        }
    }

    /**
     * On dismiss, the animation always uses the fixed ticket drawable.
     */
    override fun onDialogDismiss() {
        ImageAnimator.showImageAnimated(
            binding!!.giftSuccessFrame,
            binding!!.giftSuccessImage,
            R.drawable.ic_gift_vote_ticket_num,
            this
        )
    }

    override fun onSendGiftSuccess(rewardId: Int) {
        ImageAnimator.showImageAnimated(binding!!.giftSuccessFrame, binding!!.giftSuccessImage, rewardId, this)
        // Setting needsRefresh after the call still works: the list subscriber runs through the
        // main-thread scheduler, so the reloaded page is delivered after this method returns and
        // replaces the list.
        viewModel.loadPage(0)
        needsRefresh = true
    }

    override fun onSendGiftFailed(url: String) {
        // On failure, an animation is played from the image at the given url.
        ImageAnimator.loadImageAnimated(binding!!.giftSuccessFrame, binding!!.giftSuccessImage, url, this)
    }
}
