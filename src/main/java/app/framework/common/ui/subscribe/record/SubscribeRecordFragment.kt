/*
 * Shows the user's unlock records per book as a paged list with pull-to-refresh, load-more and a
 * loading, empty and error state view. It also reports itself for screen tracking under
 * "unlocked". The view model's stateSubject drives the list: Loading shows the loading view, Done
 * replaces or appends rows, and Error resets the spinners and shows the error view. Paging passes
 * the current row count to loadPage, while refresh and retry start from defaultInt. A row's detail
 * button opens that book's chapter unlock records.
 */
package app.framework.common.ui.subscribe.record

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseFragment
import app.framework.common.ui.subscribe.chaptersub.ChapterSubscribeActivity
import app.framework.common.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import app.ui.binding.SubscribeRecordBinding
import decoration.SpaceItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import app.book.model.CostBook
import org.json.JSONObject
import resource.ResourceState
import app.ui.DimenUtils

class SubscribeRecordFragment : BaseFragment<SubscribeRecordBinding>(), ScreenAutoTracker {

  /**
   * Created lazily through Factory on first use in onViewCreated. ViewModelProvider keeps the
   * instance across configuration changes.
   */
  val viewModel: SubscribeRecordViewModel by lazy {
    ViewModelProvider(
      this, SubscribeRecordViewModel.Factory()
    ).get(SubscribeRecordViewModel::class.java)
  }
  val adapter: SubscribeRecordAdapter by lazy {
    SubscribeRecordAdapter()
  }
  /** The record list's adapter under the name the merged DispatchCallback click callback reads. */
  val recordAdapter: SubscribeRecordAdapter get() = adapter
  /**
   * Assigned in onViewCreated before the state subscription is set up, so every state handler
   * finds it initialised.
   */
  lateinit var stateHelper: DefaultStateHelper
  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SubscribeRecordBinding {
    return SubscribeRecordBinding.inflate(inflater, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(binding as SubscribeRecordBinding) {
      toolbar.title = getString(R.string.my_unlocked_title)
      toolbar.setNavigationOnClickListener {
        activity?.finish()
      }
      recordList.apply {
        layoutManager = LinearLayoutManager(requireContext())
        addItemDecoration(SpaceItemDecoration(DimenUtils.dpToPx(8f).toInt(), DimenUtils.dpToPx(16f).toInt()))
        adapter = this@SubscribeRecordFragment.adapter
      }
      recordRefresh.setScollUpChild(recordList)
      stateHelper = DefaultStateHelper(subPageState).apply {
        attachTo(viewLifecycleOwner)
        setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
        // Retry empties the list and shows loading at once, then requests the first page again.
        setErrorContent(getString(R.string.something_went_wrong)) {
          adapter.setNewData(null)
          showLoading()
          viewModel.loadPage(defaultInt)
        }
      }
      adapter.run {
        bindToRecyclerView(recordList)
        disableLoadMoreIfNotFullPage()
        // Whole-row touches go to SubscribeRecordItemClickListener along with this fragment. The
        // detail button is handled separately below.
        recordList.addOnItemTouchListener(SubscribeRecordItemClickListener(this@SubscribeRecordFragment))
        setOnItemChildClickListener { adapter, _, position ->
          (adapter.data[position] as? CostBook)?.let {
            startActivity(Intent(requireContext(), ChapterSubscribeActivity::class.java).putExtra("book_id", it.bookId))
          }
        }
        setOnLoadMoreListener({
          // Example: with 15 rows shown, the next page is requested with 15.
          viewModel.loadPage(data.size)
        }, recordList)
      }

      recordRefresh.setOnRefreshListener {
        // Pull-to-refresh requests the first page. The Done branch then sees isRefreshing set and
        // replaces the rows.
        viewModel.loadPage(defaultInt)
      }
      disposables.add(
        viewModel.stateSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe { state ->
          when (state.state) {
            ResourceState.Loading -> {
              stateHelper.showLoading()
            }
            ResourceState.Done -> {
              state.data?.let {
                // A refresh replaces the rows; the first page and later pages are appended.
                val refresh = recordRefresh.isRefreshing
                // refresh was captured just above, because this block clears isRefreshing.
                with(recordRefresh) {
                  if (isRefreshing) {
                    isRefreshing = false
                    adapter.setEnableLoadMore(true)
                  } else adapter.loadMoreComplete()
                }
                if (it.isEmpty()) {
                  // An empty page shows the empty state when refreshing or when nothing is loaded
                  // yet. Otherwise loadMoreEnd keeps the rows and marks the end of the list.
                  if (refresh || adapter.data.isEmpty()) stateHelper.showEmpty() else adapter.loadMoreEnd()
                } else {
                  stateHelper.showContent()
                  if (refresh) adapter.setNewData(it) else adapter.addData(it)
                }
              }
            }
            ResourceState.Error -> {
              // Resets whichever spinner was active, as in Done, before the error view replaces
              // the list.
              with(recordRefresh) {
                if (isRefreshing) {
                  isRefreshing = false
                  adapter.setEnableLoadMore(true)
                } else adapter.loadMoreComplete()
              }
              stateHelper.showError()
            }
            else -> {}
          }
        }
      )
    }
  }

  companion object {
    const val defaultInt = 0
  }

  /**
   * The screen name ScreenAutoTracker attaches to this page's automatic view events.
   */
  override fun getScreenUrl(): String {
    return "unlocked"
  }

  override fun getTrackProperties(): JSONObject? {
    // The backslash stops Kotlin string templating, so the key is the literal "$title".
    return JSONObject().put("\$title", "unlocked")
  }
}
