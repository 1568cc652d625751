/*
 * Hosts the genre page: a horizontal tab strip driven by GenreTopController sits above a 3-column
 * grid driven by GenreController, and the page's state comes from GenreViewModel's stateSubject.
 * Tapping a tab scrolls the grid to that group's title. When scrolling stops, GenreScrollListener
 * moves the tab selection to whichever group is now on top. The fragment and the listener
 * coordinate through the public flags syncTopSelection, pendingScroll and pendingPosition.
 */
package app.framework.common.ui.genre

import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.h_2
import androidx.constraintlayout.core.widgets.analyzer.e_2
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.DispatchCallback
import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.bookdetail.SwitchConsumer
import app.framework.common.ui.genre.more.GenreMoreActivity
import app.framework.common.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import app.ui.binding.GenrePageBinding
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import io.reactivex.internal.functions.Functions
import org.json.JSONObject
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import app.ui.StatusBarUtils
import androidx.viewbinding.ViewBinding

class GenreFragment : BaseFragment<GenrePageBinding>(), ScreenAutoTracker {

  val viewModel by lazy {
    ViewModelProvider(
      this,
      GenreViewModel.GenreViewModelFactory()
    )[GenreViewModel::class.java]
  }

  val controller by lazy {
    GenreController().apply {
      // A genre tap starts GenreMoreActivity with the genre's name and its group id as a string,
      // then logs the click to the analytics trackers.
      setOnGenreItemClickedListener { genre ->
        val context = requireContext()
        val intent = Intent(context, GenreMoreActivity::class.java)
        intent.putExtra("genre_name", genre.group_name)
        intent.putExtra("genre_id", genre.group_id.toString())
        context.startActivity(intent)
        AnalyticsTracker.mFbLogger.logEvent("genres_click")
        AnalyticsTracker.mAnalytics.logGenresClick()
        val properties = JSONObject()
        properties.put("genres_id", genre.group_id.toString())
        SensorsAnalytics.sensorsDataApi?.track("view_genres", properties)
      }
    }
  }
  val topController by lazy {
    GenreTopController().apply {
      setOnGenreItemClickedListener {
        setSelect(it)
        // Clearing this flag stops the scroll listener from overriding the tapped tab while this
        // scroll settles. A group missing from topMap falls back to position 0.
        syncTopSelection = false
        scrollToPosition(
          getBinding(this@GenreFragment).pageList,
          controller.topMap[it] ?: 0
        )
      }
    }
  }

  /**
   * True while the grid's scroll position should drive the tab selection; it is false only between
   * a tab tap and the next idle scroll state.
   */
  var syncTopSelection = true
  /**
   * Set when the target was below the visible rows, so the scroll listener repeats the alignment
   * toward pendingPosition once scrolling stops.
   */
  var pendingScroll = false
  var pendingPosition = DEFAULT_POSITION
  lateinit var stateHelper: DefaultStateHelper

  override fun onResume() {
    super.onResume()
    StatusBarUtils.setLightStatusBar(activity?.window, true)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    getBinding(this).topList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    getBinding(this).topList.setAdapter(topController.adapter)
    getBinding(this).pageList.layoutManager = GridLayoutManager(requireContext(), 3).apply {
      // Applies each Epoxy model's span override, so titles fill all 3 spans.
      spanSizeLookup = controller.spanSizeLookup
    }
    getBinding(this).pageList.setAdapter(controller.adapter)
    getBinding(this).pageList.addItemDecoration(GenreDividerDecoration(
      ContextCompat.getColor(requireContext(), R.color.color_genre_decoration)
    ))
    getBinding(this).pageList.addOnScrollListener(GenreScrollListener(this))
    stateHelper = DefaultStateHelper(getBinding(this).stateLayout).also { helper ->
      helper.attachTo(viewLifecycleOwner)
      helper.setEmptyContent(
        R.drawable.img_list_empty_state, getString(
          R.string.there_is_nothing
        )
      )
      helper.setErrorContent(getString(R.string.something_went_wrong), ActionClickListener(this, 9))
    }
    disposables.add(getBinding(this).refreshLayout.refreshes()
      .doOnNext(SwitchConsumer(this, 8))
      .subscribe())

    val searchDispose = getBinding(this).searchIcon.clicks()
      .subscribe(BookDetailDispatcher(this, 12), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
    disposables.add(searchDispose)
    // The view model's state subject is observed on the main thread, and disposables collects
    // every subscription made in this method.
    disposables.addAll(h_2.c(viewModel.stateSubject, viewModel.stateSubject).observeOn(
      AndroidSchedulers.mainThread()
    ).doOnNext(DispatchCallback(this, 9)).subscribe())
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GenrePageBinding {
    return GenrePageBinding.bind(inflater.inflate(R.layout.genre_frag, container, false))
  }

  override fun getTrackProperties(): JSONObject = e_2.f("\$title", "genres")
  override fun getScreenUrl(): String = "genres"

  // Scrolls so that the given adapter position becomes the first visible item; when the
  // target is below the visible range, the alignment is finished once scrolling stops.
  fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
    // The layout positions of the first and last attached children bound the rows currently on
    // screen.
    val first = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
    val end = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
    if (position <= first) {
      recyclerView.smoothScrollToPosition(position)
    } else if (position <= end) {
      // A visible target reaches the top when the grid scrolls by its child's top offset. For
      // example, first 10 and position 13 give gap 3, so the grid scrolls by the fourth child's
      // top.
      val gap = position - first
      if (gap in 0 until recyclerView.childCount) {
        recyclerView.smoothScrollBy(0, recyclerView.getChildAt(gap).top)
      }
    } else {
      // A target below the screen is only brought into view, so it is saved here.
      // GenreScrollListener calls this method again on idle, and the visible case then applies.
      recyclerView.smoothScrollToPosition(position)
      pendingPosition = position
      pendingScroll = true
    }
  }

  companion object {
    const val DEFAULT_POSITION = 0

    /**
     * The !! throws if binding is null, so callers need the fragment's view to exist.
     */
    fun getBinding(fragment: GenreFragment) = fragment.binding!! as GenrePageBinding
  }
}
