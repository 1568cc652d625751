/*
 * Shows six fixed coin rewards in a three-column grid and shares a gift view model with its parent
 * fragment, keyed by giftId. onViewCreated refills the adapter and marks initialIndex as the
 * selected position, so initialIndex has to be set before the view is created. The item-child
 * clicks, the commit button and two view-model streams are each routed to a handler object built
 * with this fragment. The two streams are observed on the main thread.
 */
package app.framework.common.ui.gift.reward

import androidx.viewbinding.ViewBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.h_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.room.b_2
import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.bookdetail.SwitchCallback
import app.framework.common.ui.bookdetail.UiEventConsumer
import app.framework.common.ui.gift.GiftsPackVoteViewModel
import app.framework.common.ui.gift.RewardListAdapter
import com.storyteller.app.R
import app.ui.binding.RewardDialogBinding
import io.reactivex.internal.functions.Functions
import io.reactivex.android.schedulers.AndroidSchedulers
import app.book.model.RewardItem
import com.jakewharton.rxbinding3.view.clicks

class RewardFragment(val giftId: Int, val source: String) : BaseFragment<RewardDialogBinding>() {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * Created once per fragment rather than once per view, so it keeps its rows when the view is
     * rebuilt.
     */
    private val adapter: RewardListAdapter by lazy { RewardListAdapter() }
    var selectedIndex = DEFAULT_TYPE
    var initialIndex = DEFAULT_TYPE
    /** The wallet's coins plus bonus (UiEventConsumer 14), against which an item's value is checked. */
    var balance = 0
    private val freeText: String by lazy { requireContext().getString(R.string.free) }
    private val moneyText: String by lazy { requireContext().getString(R.string.account_center_header_coins) }
    /**
     * Lazy because moneyText needs a context. The values rise from 100 to 5000 coins, and every
     * item uses the same coin label.
     */
    val rewardItems: ArrayList<RewardItem> by lazy {
        arrayListOf(
            RewardItem(162, value = 100, coin_name = moneyText, img = R.drawable.ic_send_gift2),
            RewardItem(163, value = 200, coin_name = moneyText, img = R.drawable.ic_send_gift3),
            RewardItem(164, value = 500, coin_name = moneyText, img = R.drawable.ic_send_gift4),
            RewardItem(165, value = 1000, coin_name = moneyText, img = R.drawable.ic_send_gift7),
            RewardItem(166, value = 2000, coin_name = moneyText, img = R.drawable.ic_send_gift5),
            RewardItem(193, value = 5000, coin_name = moneyText, img = R.drawable.ic_send_gift6)
        )
    }

    /**
     * Scoped to the parent fragment, so sibling fragments built with the same parent share one
     * instance. requireParentFragment throws if this fragment has no parent.
     */
    val viewModel: GiftsPackVoteViewModel by lazy {
        ViewModelProvider(requireParentFragment(), GiftsPackVoteViewModel.Factory(giftId))
            .get(GiftsPackVoteViewModel::class.java)

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RewardDialogBinding {
        return RewardDialogBinding.bind(inflater.inflate(R.layout.gift_reward_layout, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this clear, a rebuilt view would append the six items a second time and show
        // twelve rows.
        adapter.data.clear()
        // The selection is set before the data is added, so the first bind already highlights the
        // initial item.
        adapter.selectedPosition = initialIndex
        adapter.addData(rewardItems)
        val rewardBinding = binding as RewardDialogBinding
        // Three columns turn the six items into two rows.
        rewardBinding.dialogRewardRv.layoutManager = GridLayoutManager(requireContext(), 3)
        rewardBinding.dialogRewardRv.adapter = adapter
        adapter.setOnItemChildClickListener(BookDetailDispatcher(this, 1))

        // Commit clicks are collected in disposables together with the two stream subscriptions
        // below.
        disposables.add(
            rewardBinding.dialogRewardCommit
                .clicks()
                .subscribe(b_2(this, 20))
        )

        // Switching to the main thread lets the callback touch views. The doOnNext callback does
        // the work, so subscribe needs no consumer.
        disposables.add(
            h_2.c(viewModel.pairSubject, viewModel.pairSubject).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(SwitchCallback(this, 15))
                .subscribe()
        )

        disposables.add(
            h_2.c(viewModel.userInfoSubject, viewModel.userInfoSubject).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(UiEventConsumer(this, 14))
                .subscribe()
        )

    }
}
