/*
 * A bottom-anchored, full-screen dialog hosts a one-page pager holding a RewardFragment and wires
 * its own clicks and its view model's subjects to handlers. The book id and source page travel in
 * the arguments Bundle written by newInstance and read lazily, so they come back after the system
 * recreates the fragment. The GiftsPackVoteViewModel is scoped to this dialog, so it outlives view
 * recreation while every subscription made in onViewCreated is dropped in onDestroyView.
 */
package app.framework.common.ui.gift

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import app.ui.binding.DialogRewardBinding

import com.storyteller.app.R

import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions

class GiftsPackVoteFragmentDialog : DialogFragment() {

    val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Lazy, so the Bundle is read on first use, after newInstance has set it; with no arguments
     * the id is 0.
     */
    val mBookId by lazy { arguments?.getInt("book_id", 0) ?: 0 }
    val showGiftNum by lazy { arguments?.getBoolean("book_gift", false) ?: false }
    val source by lazy { arguments?.getString("source_page") ?: "" }

    /** Told when a gift-pack vote goes through. */
    var voteListener: OnVoteSuccessListener? = null

    fun bookId() = mBookId

    /** A gift-pack vote that went through. */
    fun interface OnVoteSuccessListener {
        fun onVoteSuccess()
    }

    /**
     * Built on first access with mBookId, so the first access must come after the arguments are
     * set; the same instance is returned for this dialog until it is finally destroyed.
     */
    val mViewModel: GiftsPackVoteViewModel by lazy {
        ViewModelProvider(
            this, GiftsPackVoteViewModel.Factory(mBookId)
        ).get(GiftsPackVoteViewModel::class.java)
    }

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: DialogRewardBinding

    lateinit var giftAdapter: GiftRewardPagerAdapter

    /**
     * Only assigned through setOnSendGiftSuccessListener; reading it before that call throws.
     */
    lateinit var successListener: GiftSendListener

    companion object Launcher {

        /**
         * The keys written here must match the ones the lazy properties read back.
         */
        fun newInstance(
            bookId: Int,
            sourcePage: String,
            showGiftNum: Boolean = false,
            pagePosition: Int = 0,
        ): GiftsPackVoteFragmentDialog {
            return GiftsPackVoteFragmentDialog().apply {
                arguments = Bundle().apply {
                    putInt("book_id", bookId)
                    putBoolean("book_gift", showGiftNum)
                    putString("source_page", sourcePage)
                    putInt("page_position", pagePosition)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without a parent, so its root's size comes from the window
        // settings made in onStart.
        val b = DialogRewardBinding.bind(layoutInflater.inflate(R.layout.dialog_gift_pack_vote, null, false))
        mBinding = b
        return b.root
    }

    override fun onDestroyView() {
        // clear rather than dispose keeps the container usable, so onViewCreated can add fresh
        // subscriptions when the view is rebuilt.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is created; match-parent size with bottom gravity
        // and a transparent background lets the layout draw its own sheet.
        dialog?.window?.also {
            it.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
            it.setGravity(Gravity.BOTTOM)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // childFragmentManager makes the RewardFragment belong to this dialog, so it goes away
        // with it.
        giftAdapter = GiftRewardPagerAdapter(childFragmentManager, lifecycle, mBookId, source)
        mBinding.pager.offscreenPageLimit = 1
        mBinding.pager.adapter = giftAdapter

        // With saving off, the pager restores no state of its own after recreation and starts from
        // the adapter again.
        mBinding.pager.isSaveEnabled = false

        // Allowing state loss keeps the dismissal from throwing if the fragment's state was
        // already saved.
        disposables.add(
            mBinding.close.clicks().doOnNext { dismissAllowingStateLoss() }.subscribe()
        )

        // Each click goes to the consumer; errors take RxJava's missing-handler path.
        disposables.add(
            mBinding.sendGiftInfo.clicks().subscribe(app.framework.common.ui.bookdetail.UiEventConsumer(this, 12), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )

        disposables.add(
            mBinding.rewardLayout.clicks().subscribe(app.framework.common.ui.bookdetail.ObserverDispatcher(this, 13), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )

        val message = mViewModel.messageSubject
        // observeOn moves each event to the main thread, whatever thread the view model emitted it
        // on.
        disposables.add(
            androidx.constraintlayout.core.widgets.analyzer.e_2.b(message, message).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(androidx.room.DispatchCallback(this, 10))
                .subscribe()
        )

        val giftSend = mViewModel.giftSendSubject
        disposables.add(
            androidx.constraintlayout.core.widgets.analyzer.e_2.b(giftSend, giftSend).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(app.framework.common.ui.bookdetail.BookDetailDispatcher(this, 13))
                .subscribe()
        )

        // pairSubject is a BehaviorSubject, so this subscription gets its latest value at once,
        // even one set before the view existed.
        val pair = mViewModel.pairSubject
        disposables.add(
            androidx.appcompat.widget.h_2.c(pair, pair).observeOn(AndroidSchedulers.mainThread())
                // a gift sent (RewardFragment's send): the dialog closes (SwitchCallback 13)
                .filter { it.isSuccess }
                .doOnNext(app.framework.common.ui.bookdetail.SwitchCallback(this, 13))
                .subscribe()
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is created with this style instead of the default dialog theme.
        return Dialog(requireContext(), R.style.BottomSheetEditStyle)
    }

    fun setOnSendGiftSuccessListener(onSendGiftSuccessListener: GiftSendListener) {
        successListener = onSendGiftSuccessListener
    }
}
