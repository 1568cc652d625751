/*
 * Shows one channel's recommendation feed in a 12-span grid. The channel id from the arguments
 * feeds ChannelViewModel: its stateSubject replaces the whole page, and its booksSubject appends
 * pages that LoadMoreListener fetches. Item clicks go to ChannelItemClickListener, and visibility
 * callbacks go to SensorReportViewModel tagged "channel". Pull-to-refresh and the error retry both
 * call loadChannel. Several lazy members read mBinding, so they must first be touched only after
 * the view exists.
 */
package app.framework.common.ui.home.channel

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.ui.home.HomeController
import app.framework.common.ui.home.SensorReportViewModel
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import app.framework.common.widgets.DefaultStateHelper
import app.ui.binding.BookListBinding
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.storyteller.app.R
import io.reactivex.android.schedulers.AndroidSchedulers

class ChannelRecommendFragment : BaseFragment<BookListBinding>() {

  /**
   * Assigned in onViewCreated; reading it before then throws UninitializedPropertyAccessException.
   */
  lateinit var mStateHelper: DefaultStateHelper
  /**
   * The factory receives mChannelId, so the arguments are read when the view model is first used.
   */
  val mViewModel: ChannelViewModel by lazy {
    ViewModelProvider(
        this,
        ChannelViewModel.ChannelViewModelFactory(mChannelId)
    )[ChannelViewModel::class.java]
  }
  private val mChannelId: String by lazy {
    // A missing "channel_id" argument becomes an empty string.
    arguments?.getString("channel_id").orEmpty()
  }
  private val saViewModel: SensorReportViewModel by lazy {
    ViewModelProvider(
        this,
        SensorReportViewModel.ViewModelFactory()
    )[SensorReportViewModel::class.java]
  }
  private val epoxyVisibilityTracker: EpoxyVisibilityTracker by lazy {
    EpoxyVisibilityTracker()
  }
  val channelController: HomeController by lazy {
    HomeController("ChannelRecommend").apply {
      setOnEpoxyItemClickedListener(ChannelItemClickListener(this@ChannelRecommendFragment))
      setOnBookItemVisibleChangeListener { isVisible, sensorData ->
        saViewModel.reportBook(isVisible, "channel", sensorData)
      }
      setOnBookItemFullVisibleChangeListener { recommendId, visible, index ->
        saViewModel.reportRecommend(visible, recommendId, "channel", index)
      }
      setOnBannerVisibleChangeListener { bannerType, bannerId, bannerPosition, isVisible, eventId, groupId ->
        saViewModel.reportBanner(bannerType, bannerId, bannerPosition, isVisible, eventId, groupId)
      }
    }
  }
  /**
   * This takes the RecyclerView's current layout manager and falls back to a 6-span grid only when
   * none is set. The first access is in addOnScrollListener below, after the 12-span grid is
   * installed, so the listener gets that grid.
   */
  val loadmoreListener: LoadMoreRecyclerViewScrollListener by lazy {
    val gridLayoutManager = mBinding.recyclerView.layoutManager ?: GridLayoutManager(
        requireContext(),
        6
    )
    LoadMoreListener(this, gridLayoutManager)
  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    mStateHelper = DefaultStateHelper(mBinding.statusLayout).apply {
      attachTo(viewLifecycleOwner)
      setEmptyContent(
          R.drawable.img_list_empty_state,
          getString(R.string.there_is_nothing)
      )
      setErrorContent(
          getString(R.string.something_went_wrong),
          object : View.OnClickListener {
            override fun onClick(v: View?) {
              mViewModel.loadChannel()
            }
          }
      )
    }
    // Clearing the models and showing loading before the reload means a failed refresh finds the
    // controller empty and shows the error state.
    mBinding.refreshLayout.setOnRefreshListener {
      channelController.models.clear()
      channelController.showLoading()
      mViewModel.loadChannel()
    }

    mBinding.toolbar.setNavigationOnClickListener {
      requireActivity().setResult(Activity.RESULT_OK)
      requireActivity().finish()
    }
    // An item counts as a partial impression once 75% of it is visible
    epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
    epoxyVisibilityTracker.attach(mBinding.recyclerView)
    val recyclerView = mBinding.recyclerView
    recyclerView.setItemAnimator(null)
    // Twelve spans with the controller's spanSizeLookup let each model choose its own width in
    // span units.
    recyclerView.layoutManager =
        GridLayoutManager(requireContext(), 12).also {
          it.spanSizeLookup = channelController.spanSizeLookup
        }
    recyclerView.setAdapter(channelController.adapter)
    recyclerView.addItemDecoration(ChannelItemDecoration())
    recyclerView.addOnScrollListener(loadmoreListener)

    // Every emission stops the refresh spinner. Non-null data replaces the page, while null data
    // shows the error only when nothing is displayed, so a failed retry keeps existing content
    // visible.
    addDisposables(
        mViewModel.stateSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource ->
              mBinding.refreshLayout.isRefreshing = false
              val data = resource.data
              if (data != null) {
                channelController.setHomePage(data.recommends)
                mStateHelper.showContent()
              } else if (channelController.models.isEmpty()) {
                mStateHelper.showError()
              }
            }
            .subscribe()
    )

    // The load-more flag is cleared first so later scrolling can trigger another fetch. A null or
    // empty page marks the list as ended.
    addDisposables(
        mViewModel.booksSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource ->
              loadmoreListener.setIsLoadMore(false)
              val books = resource.data
              if (!books.isNullOrEmpty()) {
                channelController.addMoreBooks(books)
              } else {
                channelController.showLoadMoreEnded()
              }
            }
            .subscribe()
    )
  }

  /**
   * Inflated with a null parent and attachToRoot false, so the container's layout params are not
   * applied to the root view.
   */
  override fun createBinding(
      inflater: LayoutInflater,
      container: ViewGroup?
  ): BookListBinding =
    BookListBinding.bind(
        inflater.inflate(
            R.layout.sub_recommend_fragment,
            null,
            false
        )
    )

  companion object
}
