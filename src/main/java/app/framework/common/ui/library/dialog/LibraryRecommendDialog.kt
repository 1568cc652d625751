/*
 * Shows a centered popup with a horizontally scrolling, center-snapping list of the books in the
 * passed Recommend, built by an Epoxy controller. The controller's click and visibility callbacks
 * open book details, add books to the library and report analytics. Two view model streams,
 * selected ids and loading state, make the controller rebuild its models. The RecyclerView is
 * configured and given its data in onViewCreated before the streams are subscribed, and those
 * subscriptions are cleared again in onDestroyView.
 */
package app.framework.common.ui.library.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.DetailCache
import app.framework.common.ui.home.SensorReportViewModel
import app.framework.common.ui.library.ActionTypeSixViewModel
import com.airbnb.epoxy.EpoxyVisibilityTracker
import app.widget.GravitySnapHelper
import com.storyteller.app.R
import app.ui.binding.RecommendDialogBinding
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.book.model.Book
import app.book.model.BookDetailTopBook
import app.book.model.BookDetailViewPagerInfo
import app.book.model.Recommend

// The default gives the no-argument constructor that the FragmentManager re-creates a restored
// dialog with (after a rotation or a process restart); that dialog lists no books.
class LibraryRecommendDialog(
    private val recommend: Recommend = Recommend("", emptyList(), 0, 0L, 0)
) : DialogFragment() {

    private lateinit var mBinding: RecommendDialogBinding
    /**
     * Holds only the view-scoped stream subscriptions; the library-add subscription is kept in the
     * view model's own container instead.
     */
    private val disposables = CompositeDisposable()
    private var shelfData: BookDetailViewPagerInfo? = null

    /**
     * Scoped to this fragment and seeded with the recommend's book list; the lazy delegate defers
     * creation until first use, after the fragment is attached.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            ActionTypeSixViewModel.Factory(
                recommend.data
            )
        ).get(ActionTypeSixViewModel::class.java)
    }
    private val epoxyVisibilityTracker by lazy {
        EpoxyVisibilityTracker()
    }

    private val sensorViewModel by lazy {
        ViewModelProvider(this, SensorReportViewModel.ViewModelFactory())
            .get(SensorReportViewModel::class.java)
    }

    /**
     * Every click, whatever its type, ends with a popup-click event for the dialog's own
     * recommend.
     */
    private val controller by lazy {
        RecommendDialogController().apply {
            setOnEpoxyItemClickedListener { type, item, _, data ->
                when (type) {
                    1 -> {
                        if (item is Pair<*, *>) {
                            // Both casts are unchecked; any Pair whose parts are not a Book and a
                            // Recommend throws here.
                            val book = item.first as Book
                            // This local shadows the constructor's recommend only inside this
                            // block; the popup-click event below still uses the dialog's
                            // recommend.
                            val recommend = item.second as Recommend

                            // Each book of the clicked recommend becomes one top book, with an
                            // empty cover when it has no vertical cover; for example, three books
                            // give three entries. The info is cached under the recommend id.
                            shelfData = BookDetailViewPagerInfo(
                                book.id.toString(),
                                topBooks = recommend.data.map {
                                    BookDetailTopBook(
                                        it.cover?.vert ?: "",
                                        it.id,
                                        totalPv = it.totalPv
                                    )
                                },
                                rankType = "14"
                            ).also { info ->
                                DetailCache.put(
                                    recommend.id.toString(),
                                    info
                                )
                            }

                            BookDetailActivity.Launcher.start(
                                requireContext(),
                                bookId = book.id.toString(),
                                sourcePage = "popup",
                            )

                            // Positions fall back to 0 when the click carries no position data.
                            SensorsAnalytics.trackItemClickShort(
                                data?.indexInGroup ?: 0,
                                data?.indexInPage ?: 0,
                                recommend.id.toString(),
                                "popup",
                                book.id.toString()
                            )
                        }
                    }
                    12 -> {
                        if (item is Book) {
                            // add the book to the shelf in the background
                            val shelfViewModel = viewModel
                            // Runs on the io scheduler without an observer; shelf listeners are
                            // notified only when the add completes.
                            val disposable = shelfViewModel.libraryRepository.addToLibrary(item.id)
                                .subscribeOn(Schedulers.io())
                                .doOnComplete { shelfViewModel.onShelfChanged(null) }
                                .subscribe()
                            // Tying the work to the view model rather than to this dialog lets it
                            // keep running after the dialog's view is destroyed.
                            shelfViewModel.disposables.add(disposable)
                            AnalyticsTracker.addToWishlist(item.id.toString())
                            SensorsAnalytics.trackAddToLibrary(
                                item.id.toString(),
                                item.status.toString(),
                                true,
                                "0"
                            )
                        }
                    }
                    else -> {}
                }

                SensorsAnalytics.trackPopupClick(
                    recommend.id.toString(),
                    "1",
                    "init_bookshelf",
                    "",
                    "",
                )
            }
            // Impression events for single books and for the whole recommend row are forwarded
            // with the "popup" source.
            setOnBookItemVisibleChangeListener { isVisible, sensorData ->
                sensorViewModel.reportBook(isVisible, "popup", sensorData)
            }
            setOnBookItemFullVisibleChangeListener { recommendId, isFull, position ->
                sensorViewModel.reportRecommend(isFull, recommendId, "popup", position)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = RecommendDialogBinding.bind(
            inflater.inflate(R.layout.dialog_user_action_type6, container, false)
        )
        mBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // visibility
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
        epoxyVisibilityTracker.attach(mBinding.recommendList)
        // recommend list
        mBinding.recommendList.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = controller.adapter
            addItemDecoration(ItemSpacingDecoration())
        }
        // Flings settle with one card centered.
        GravitySnapHelper(Gravity.CENTER).attachToRecyclerView(mBinding.recommendList)

        // The initial models are set before the streams below can request rebuilds.
        controller.setData(recommend)

        // track popup show
        SensorsAnalytics.trackPopupShow(
            recommend.id.toString(),
            "1",
            "init_bookshelf",
            "",
            "",
        )

        mBinding.btnClose.setOnClickListener {
            dismiss()
        }

        // set data source
        viewModel.selectedIdsSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                controller.requestModelBuild()
            }
            .subscribe()
            .let { disposables.add(it) }

        viewModel.loadingSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { isLoading ->
                if (isLoading) {
                    // The controller reads this flag on its next build, so the rebuild follows the
                    // assignment.
                    controller.isMoreLoading = true
                } else {
                    controller.isMoreLoading = false
                }
                controller.requestModelBuild()
            }
            .subscribe()
            .let { disposables.add(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() rather than dispose() leaves the container usable, so a recreated view can
        // subscribe again.
        disposables.clear()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading)
        // setCanceledOnTouchOutside(true) below sets the dialog cancelable again, so an outside
        // tap still cancels it.
        dialog.setCancelable(false)
        // 设置可取消
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Runs after the window exists: full width, height fitted to the content and a transparent
        // background so only the layout's own background shows.
        this.dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.dialog?.window?.setGravity(Gravity.CENTER)
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }


}
