/*
 * Shows one recommend channel as a twelve-span Epoxy grid and routes taps and impressions from its
 * items. The recommend id travels from the arguments into the view-model factory. The view model
 * fetches when it is created, and onViewCreated observes its resultSubject to drive the refresh
 * spinner, the DefaultStateHelper and the HomeController's models. Item clicks are dispatched by
 * an integer type to book detail, URL routing, tag lists or login, and visibility callbacks are
 * forwarded to SensorReportViewModel with the "channel" source.
 */
package app.framework.common.ui.home.recommend

import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.DetailCache
import app.framework.common.ui.home.HomeController
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.SensorReportViewModel
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.home.tag.TagBookListActivity
import app.framework.common.ui.login.LoginActivity
import app.framework.common.widgets.DefaultStateHelper
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.storyteller.app.R
import app.navigation.UrlRouter
import group.deny.app.analytics.SensorsAnalytics
import io.reactivex.internal.functions.Functions
import resource.Resource
import resource.ResourceState
import app.ui.binding.BookListBinding
import app.book.model.Book
import app.book.model.BookDetailTopBook
import app.book.model.BookDetailViewPagerInfo
import app.book.model.StoreRecommend
import app.book.model.StoreRecommendBanner

class SubRecommendFragment : BaseFragment<BookListBinding>() {

    /**
     * Read lazily from the arguments set by newInstance. It is -1 only when there are no arguments
     * at all; a Bundle that lacks the key yields getInt's default of 0.
     */
    private val mRecommendId by lazy { arguments?.getInt("recommend_id") ?: -1 }

    /**
     * Scoped to this fragment, so the factory and its first fetch run once per fragment instance,
     * and the view model survives configuration changes. The first direct access is the
     * resultSubject read in onViewCreated.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this, SubRecommendViewModel.SubRecommendViewModelFactory(mRecommendId))
            .get(SubRecommendViewModel::class.java)
    }

    private val saViewModel by lazy {
        ViewModelProvider(this, SensorReportViewModel.ViewModelFactory()).get(SensorReportViewModel::class.java)
    }

    /**
     * Null until onViewCreated runs; mStateHelper throws if it is read before then.
     */
    var stateHelper: DefaultStateHelper? = null

    /** The page's state helper once the view is created, for the merged DispatchCallback (kind 16). */
    val mStateHelper: DefaultStateHelper get() = stateHelper!!

    /** The page's view model, for the merged retry click and refresh listeners. */
    val viewModel: SubRecommendViewModel get() = mViewModel

    val channelController by lazy {
        HomeController("SubRecommend").apply {
            setOnEpoxyItemClickedListener(object : EpoxyOnItemClickListener {
                // Type values with no branch below do nothing.
                override fun onClick(type: Int, data: Any?, channel: String?, itemSensorData: ItemSensorData?) {
                    when (type) {
                        1 -> {
                            (data as? Pair<*, *>)?.let {
                                val bookId = it.first as String
                                val books = ArrayList<Book>()
                                val recommendId = when (it.second) {
                                    is String -> {
                                        it.second as String
                                    }
                                    is StoreRecommend -> {
                                        (it.second as StoreRecommend).let {
                                            // With a StoreRecommend, its books become the detail
                                            // pager's top books and its posId becomes the
                                            // recommend id.
                                            books.addAll(it.books)
                                            "${it.posId}"
                                        }
                                    }
                                    else -> {
                                        "0"
                                    }
                                }
                                // Cached under the same recommendId string that is passed to the
                                // launcher below, and before the launch. When the second element
                                // is a plain String, the top-book list is empty.
                                DetailCache.put(
                                        recommendId, BookDetailViewPagerInfo(
                                        bookId = bookId,
                                        topBooks = books.map { book ->
                                            BookDetailTopBook(
                                                    vert = book.cover?.vert ?: "",
                                                    id = book.id,
                                                    totalPv = book.totalPv
                                            )
                                        }
                                )
                                )
                                // recommendId must parse as an Int at this point.
                                BookDetailActivity.Launcher.start(this@SubRecommendFragment.requireContext(), bookId, recommendId = recommendId.toInt())
                                SensorsAnalytics.trackItemClickShort(
                                        itemSensorData?.indexInGroup ?: 0, itemSensorData?.indexInPage ?: 0,
                                        recommendId, "channel", bookId
                                )
                            }
                        }
                        7 -> {
                            // Type 7: when UrlRouter reports that it could not open the banner's
                            // appLink, the login screen opens instead.
                            if (data is StoreRecommendBanner) {
                                if (UrlRouter().openUrl(this@SubRecommendFragment.requireContext(), data.appLink, "channel").not()) {
                                    this@SubRecommendFragment.startActivity(
                                        Intent(this@SubRecommendFragment.requireContext(), LoginActivity::class.java)
                                    )
                                }
                            }
                        }
                        8 -> {
                            // Type 8: both Pair elements are cast to String and passed as the tag
                            // arguments.
                            if(data is Pair<*,*>){
                                TagBookListActivity.navigateToTagBooks(
                                    this@SubRecommendFragment.requireContext(),
                                    data.first as String,
                                    data.second as String
                                )
                            }
                        }
                        0 -> {
                            // Type 0 routes the same way as type 7 but without the "channel"
                            // source. Type 9 below ignores the router's result.
                            if(data is String){
                                UrlRouter().run {
                                    if(this.openUrl(this@SubRecommendFragment.requireContext(), data).not()){
                                        this@SubRecommendFragment.startActivity(
                                            Intent(this@SubRecommendFragment.requireContext(), LoginActivity::class.java)
                                        )
                                    }
                                }
                            }
                        }
                        9 -> {
                            if (data is String) {
                                UrlRouter().openUrl(this@SubRecommendFragment.requireContext(), data, "channel")
                            }
                        }
                    }
                }
            })
            // Impression callbacks from the controller, each forwarded to the sensor view model
            // with the channel source.
            setOnBookItemVisibleChangeListener { visible, sensorData ->
                saViewModel.reportBook(visible, "channel", sensorData)
            }
            setOnBookItemFullVisibleChangeListener { recommendId, visible, position ->
                saViewModel.reportRecommend(visible, recommendId, "channel", position)
            }
            setOnBannerVisibleChangeListener { bannerType, bannerId, bannerPosition, visible, eventId, groupId ->
                saViewModel.reportBanner(bannerType, bannerId, bannerPosition, visible, eventId, groupId)
            }
        }
    }

    private val epoxyVisibilityTracker by lazy {
        EpoxyVisibilityTracker()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mBinding comes from BaseFragment; the cast relies on createBinding below having produced
        // it.
        val binding = mBinding!! as BookListBinding
        // Empty and error panels over statusLayout; the error panel's retry runs another fetch.
        DefaultStateHelper(binding.statusLayout).apply {
            attachTo(viewLifecycleOwner)
            setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            setErrorContent(getString(R.string.something_went_wrong)) {
                mViewModel.fetchData()
            }
        }.also {
            stateHelper = it
        }
        epoxyVisibilityTracker.run {
            // An item counts as partially visible once 75 percent of it is on screen.
            partialImpressionThresholdPercentage = 75
            attach(binding.recyclerView)
        }
        binding.recyclerView.run {
            val spanCount = 12
            // Per-item widths come from the controller's spanSizeLookup, on HomeController's
            // twelve spans (a full-width model takes 12).
            val layoutManager = GridLayoutManager(requireContext(), spanCount)
            // Without this lookup, every model would take one of the twelve spans.
            layoutManager.spanSizeLookup = channelController.spanSizeLookup
            setLayoutManager(layoutManager)
            setAdapter(channelController.adapter)
            // Sets insets per model type and realPos, as described in RecommendItemDecoration.
            addItemDecoration(RecommendItemDecoration())
        }
        // Pull-to-refresh reruns the fetch; the spinner is cleared by the next Resource that
        // arrives.
        binding.refreshLayout.setOnRefreshListener {
            mViewModel.fetchData()
        }
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        // A BehaviorSubject, so a new subscription receives the latest Resource at once, including
        // after the view is recreated.
        val resultSubject = mViewModel.resultSubject
        // Emissions are handled on the main thread. Stream errors go to RxJava's missing-error
        // handler, and the subscription is handed to addDisposables.
        androidx.appcompat.widget.h_2.c(resultSubject, resultSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                // Every emission first stops the refresh spinner. The first matching state then
                // wins, in the order error, success, loading, empty, so a success without data
                // still shows content.
                it?.let { data ->
                    binding.refreshLayout.isRefreshing = false
                    stateHelper?.apply {
                        when {
                            data.isError -> {
                                showError()
                            }
                            data.isSuccess -> {
                                // rank is a SubRecommend; its recommends replace the controller's
                                // models.
                                data.data?.let { rank -> channelController.setHomePage(rank.recommends) }
                                showContent()
                            }
                            data.isLoading -> {
                                showLoading()
                            }
                            data.state == ResourceState.Empty -> {
                                showEmpty()
                            }
                        }
                    }
                }
            },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION
        ).let { addDisposables(it) }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BookListBinding {
        // Inflated without a parent, so no parent layout params apply at inflation.
        // BookListBinding binds to the views in sub_recommend_fragment.
        return BookListBinding.bind(inflater.inflate(R.layout.sub_recommend_fragment, null, false))
    }

    companion object {
        /**
         * Stores the id in the arguments, which the framework restores with the fragment, so
         * mRecommendId survives recreation.
         */
        fun newInstance(recommendId: Int): SubRecommendFragment = SubRecommendFragment().apply {
            arguments = Bundle().apply {
                putInt("recommend_id", recommendId)
            }
        }
    }
}
