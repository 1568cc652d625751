/*
 * Drives the screen shown after a book's last chapter in the reader. onViewCreated sets up a state
 * helper over the status layout and attaches the controller's adapter to the list. It then
 * subscribes to eight streams, each switched to the main thread before its consumer runs, and
 * installs an item click listener that branches on an integer id. Requests started from taps are
 * kept in the view model's disposables. View subscriptions go into viewDisposables and are cleared
 * in onDestroyView. Gift dialogs report back through the GiftSendListener methods, which animate
 * an image in the gift success frame.
 */
package app.framework.common.ui.reader.end

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.i_2
import androidx.appcompat.widget.h_2
import androidx.constraintlayout.core.widgets.analyzer.e_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.RoleCallback
import app.widget.ImageAnimator
import app.network.ApiService
import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.BookDetailAuthViewModel
import app.framework.common.ui.bookdetail.BookDetailMultiClickListener
import app.framework.common.ui.bookdetail.SwitchConsumer
import app.framework.common.ui.bookdetail.ViewClickDispatcher
import app.framework.common.ui.gift.GiftSendListener
import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.SensorReportViewModel
import app.framework.common.ui.login.email.SwitchingConsumer
import app.framework.common.ui.payment.dialog.ActionDispatchConsumer
import app.framework.common.ui.payment.premium.DispatchConsumer
import app.framework.common.ui.reader.ReaderActivity
import app.framework.common.ui.reader.dialog.comment.ActionConsumer
import app.framework.common.ui.subscribe.batchsubscribeLog.ModelMapper
import app.framework.common.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import app.ui.binding.BookEndBinding
import app.dialog.LoadingDialog
import group.deny.app.analytics.AnalyticsTracker
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import app.book.model.DedicatedData
import app.book.model.LastPageBookInfo
import org.json.JSONObject
import resource.Resource
import resource.ResourceState
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import work.WorkManagerHolder

class EndFragment : BaseFragment<BookEndBinding>(), ScreenAutoTracker, GiftSendListener {

    /**
     * Scoped to this fragment and built through a factory that takes bookId. Because it is lazy,
     * the arguments are read on first access, so they must already be set by then.
     */
    val viewModel by lazy {
        ViewModelProvider(this, EndPageViewModel.ViewModelFactory(bookId)).get(EndPageViewModel::class.java)
    }
    /**
     * Assigned in onViewCreated; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stateHelper: DefaultStateHelper
    /**
     * Becomes 0 when there are no arguments, and Bundle.getInt also returns 0 for a missing key,
     * so 0 means no id was supplied.
     */
    val bookId by lazy { arguments?.getInt("book_id") ?: 0 }
    /**
     * Uses clear rather than dispose in onDestroyView, so the same container accepts new
     * subscriptions when the view is created again.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * Its observeDetail stream is handled by the same consumer class as the book stream, but with
     * a different second argument.
     */
    val scoreViewModel by lazy {
        ViewModelProvider(this, BookDetailAuthViewModel.Factory()).get(BookDetailAuthViewModel::class.java)
    }
    /**
     * Used only to report taps on recommended books.
     */
    val sensorViewModel by lazy {
        ViewModelProvider(this, SensorReportViewModel.ViewModelFactory()).get(SensorReportViewModel::class.java)
    }

    /**
     * Created once per fragment instance rather than per view, and its adapter is set on the list
     * in each onViewCreated.
     */
    val controller by lazy {
        EndController()
    }

    /**
     * Built on first use; requireContext means the fragment must be attached at that moment.
     */
    internal val loadingDialog by lazy {
        LoadingDialog(requireContext()).apply {
            message = getString(R.string.loading_message)
        }
    }

    /**
     * Inflates without attaching to the container, since the fragment adds the returned root view
     * itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BookEndBinding {
        return BookEndBinding.bind(inflater.inflate(R.layout.read_end_fragment, container, false))
    }

    /**
     * The same string serves as the source page in the login, gift and reader calls below.
     */
    override fun getScreenUrl(): String {
        return "reader_end"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = mBinding
        binding.toolbar.setNavigationOnClickListener(ViewClickDispatcher(this, 23))

        // Attached to viewLifecycleOwner, so it follows the view's lifetime rather than the
        // fragment's.
        stateHelper = DefaultStateHelper(binding.statusLayout)
        stateHelper.attachTo(viewLifecycleOwner)
        stateHelper.setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
        stateHelper.setErrorContent(getString(R.string.something_went_wrong), BookDetailMultiClickListener(this, 26))
        binding.bookEndList.layoutManager = LinearLayoutManager(requireContext())
        binding.bookEndList.adapter = controller.adapter
        // Every stream switches to the main thread before its consumer runs, because the consumers
        // update views. The subscriptions are held in viewDisposables, apart from the view model's
        // own disposables.
        viewDisposables.addAll(
            h_2.c(viewModel.bookSubject, viewModel.bookSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(EndPageConsumer(this, 0))
                .subscribe(),
            e_2.b(viewModel.statusSubject, viewModel.statusSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(RoleCallback(this, 1))
                .subscribe(),
            e_2.b(viewModel.couponClicks, viewModel.couponClicks)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                    SwitchingConsumer(this, 11),
                )
                .subscribe(),
            h_2.c(viewModel.recommendSubject, viewModel.recommendSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActionDispatchConsumer(this, 9)),
            e_2.b(viewModel.couponSubject, viewModel.couponSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                    ActionConsumer(this, 1),
                )
                .subscribe(),
            e_2.b(viewModel.followChanges, viewModel.followChanges)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(DispatchConsumer(this, 7))
                .subscribe(),
            e_2.b(viewModel.collectChanges, viewModel.collectChanges)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(EndActionConsumer(this, 1))
                .subscribe(),
            scoreViewModel.observeDetail()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(EndPageConsumer(this, 1))
                .subscribe(),
        )

        // The id selects the action, data carries the item's model, and tag holds a position for
        // recommendation taps; ids not listed here do nothing.
        controller.setOnEpoxyItemClickedListener { id, data, tag, sensorsExtra ->
            when (id) {
                // Both gift branches require login first and register this fragment as
                // successListener, so the gift callbacks at the end run. The second branch also
                // passes 2 as an extra positional argument.
                18 ->
                    requireLogin(sourcePage = "reader_end") {
                        GiftsPackVoteFragmentDialog.newInstance(bookId, "reader_end", showGiftNum = true)
                            .also {
                                it.successListener = this
                            }
                            .show(childFragmentManager, null)
                    }
                19 ->
                    requireLogin(sourcePage = "reader_end") {
                        GiftsPackVoteFragmentDialog.newInstance(
                            bookId,
                            "reader_end",
                            showGiftNum = true,
                            2,
                        )
                            .also {
                                it.successListener = this
                            }
                            .show(childFragmentManager, null)
                    }
                20 -> {
                    // Loading is pushed into couponSubject before the request starts, so observers
                    // see it before the success or error forwarder reports on the view model.
                    viewModel.couponSubject.onNext(Resource(ResourceState.Loading))
                    val disposable = SingleDoOnError(
                        SingleDoOnSuccess(
                            viewModel.userStore.getChapter(1, viewModel.bookId),
                            EndEventForwarder(viewModel, 1),
                        ),
                        EndErrorForwarder(viewModel, 1),
                    ).subscribe()
                    // Kept in the view model's disposables, so destroying the view does not cancel
                    // the request.
                    viewModel.disposables.add(disposable)
                    AnalyticsTracker.trackEvent("")
                    WorkManagerHolder.onShareSuccess()
                }
                22 -> {
                    // A selected item opens the reader on its book; an unselected one claims its
                    // prize instead. The !! operators throw if book or event is null.
                    if (data is DedicatedData && data.selected) {
                        ReaderActivity.start(requireContext(), data.book!!.bookId, source = "reader_end")
                    } else if (data is DedicatedData) {
                        val claim = viewModel.repository.claimPrize(data.event!!.eventId, data.event!!.prizeId)
                        viewModel.disposables.add(SingleDoOnError(SingleDoOnSuccess(claim, DispatchConsumer(viewModel, 8)), SwitchConsumer(viewModel, 29)).subscribe())
                    }
                }

                1 -> {
                    // Mark the tapped recommendation as selected and report it
                    val lastRec = controller.getRecommend()
                    if (lastRec != null) {
                        // A null tag means position 0. For example, tag "2" marks the third book
                        // selected and clears selected on all the others. mapIndexed is used only
                        // for that side effect, and its result is dropped.
                        val position = tag?.toInt() ?: 0
                        lastRec.mapIndexed { index, book ->
                            book.selected = index == position
                        }
                        controller.setRecommend(lastRec)
                        // lastRec[position] is read after the flags are set, so the book passed on
                        // has selected set to true.
                        controller.setEndPageBook(lastRec[position])
                        sensorViewModel.reportBook(
                            show = true,
                            "reader_end",
                            ItemSensorData(
                                bookId = "${lastRec[position].bookId}",
                                indexInGroup = position,
                                indexInPage = position,
                                recommendId = "10001",
                            ),
                        )
                    }
                }
                21 -> {
                    if (data is LastPageBookInfo) {
                        // Toggles the follow state: a followStatus of 1 sends 0, and any other
                        // value sends 1.
                        val follow = if (data.followStatus == 1) 0 else 1
                        val disposable = (viewModel.userStore.store.apiService.service as ApiService)
                            .followAuthor(data.userId, follow)
                            .map(ModelMapper.MESSAGE_ENTITY)
                            .compose(i_2.a)
                            .subscribe()
                        viewModel.disposables.add(disposable)
                        // The controller shows the new follow state right away, without waiting
                        // for the request to finish.
                        controller.updateFollow(follow)
                    }
                }
            }
        }

        // The read-now button's click stream stays in viewDisposables like the view-model streams,
        // so it ends with the view.
        viewDisposables.addAll(
            binding.readNowText.clicks()
                .doOnNext(EndActionConsumer(this, 0))
                .subscribe(),
        )
    }

    override fun onDestroyView() {
        // Clearing happens before super so that no subscriber touches views while they are being
        // torn down.
        viewDisposables.clear()
        super.onDestroyView()
    }

    override fun getTrackProperties(): JSONObject? {
        return e_2.f("\$title", "reader_end")
    }

    /**
     * On success the animation shows a local resource chosen by the id the dialog reports.
     */
    override fun onSendGiftSuccess(id: Int) {
        val binding = mBinding
        ImageAnimator.showImageAnimated(
            binding.giftSuccessFrame,
            binding.giftSuccessImage,
            id,
            this,
        )
    }

    /**
     * On failure the image is loaded from the given url instead of a local resource.
     */
    override fun onSendGiftFailed(url: String) {
        val binding = mBinding
        ImageAnimator.loadImageAnimated(
            binding.giftSuccessFrame,
            binding.giftSuccessImage,
            url,
            this,
        )
    }

    /**
     * Dismissing the dialog always shows the same fixed drawable.
     */
    override fun onDialogDismiss() {
        val binding = mBinding
        ImageAnimator.showImageAnimated(
            binding.giftSuccessFrame,
            binding.giftSuccessImage,
            R.drawable.ic_gift_vote_ticket_num,
            this,
        )
    }

    companion object {
    }
}
