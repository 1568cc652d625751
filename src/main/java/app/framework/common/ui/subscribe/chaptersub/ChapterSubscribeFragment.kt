/*
 * Shows one book's chapter unlock records as a paged list with pull-to-refresh, load-more and a
 * loading, empty and error state view. The book id comes from the fragment arguments and keys the
 * view model. The view model's chapters subject emits Loading, Done and Error states.
 * onViewCreated wires up the list first and then subscribes, turning each state into adapter and
 * state-view updates. Paging passes the current row count as lastId. A batch row's detail button
 * opens the batch log for that row.
 */
package app.framework.common.ui.subscribe.chaptersub

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseFragment
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeLogActivity
import app.framework.common.widgets.DefaultStateHelper
import com.storyteller.app.R
import app.ui.binding.SubscribeRecordBinding
import decoration.SpaceItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import app.book.model.CostDetail
import resource.ResourceState
import app.ui.DimenUtils
import app.ui.StatusBarUtils

class ChapterSubscribeFragment : BaseFragment<SubscribeRecordBinding>() {

  /**
   * Falls back to 0 when the fragment was created without arguments.
   */
  private val bookId by lazy { arguments?.getInt("book_id") ?: 0 }
  /**
   * Built on first access, which in onViewCreated is the chapters subscription. The factory
   * carries bookId, and ViewModelProvider keeps the same instance for this fragment across
   * configuration changes.
   */
  val viewModel: ChapterSubscribeViewModel by lazy {
    ViewModelProvider(
      this, ChapterSubscribeViewModel.ViewModelFactory(bookId)
    ).get(ChapterSubscribeViewModel::class.java)
  }
  val adapter: ChapterSubscribeAdapter by lazy {
    ChapterSubscribeAdapter()
  }
  /** The chapter list's adapter, for the merged DispatchCallback load-more callback. */
  val quickAdapter: ChapterSubscribeAdapter get() = adapter
  /**
   * Assigned in onViewCreated before the state subscription is set up, so every state handler
   * finds it initialised.
   */
  lateinit var stateHelper: DefaultStateHelper

  /** The record page's state helper (set up in onViewCreated). */
  val mStateHelper: DefaultStateHelper
    get() = stateHelper

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SubscribeRecordBinding {
    return SubscribeRecordBinding.inflate(inflater, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    StatusBarUtils.setLightStatusBar(requireActivity().window, true)
    with(binding as SubscribeRecordBinding) {
      toolbar.title = getString(R.string.my_unlocked_title)
      recordList.apply {
        layoutManager = LinearLayoutManager(requireContext())
        addItemDecoration(SpaceItemDecoration(DimenUtils.dpToPx(14f).toInt(), DimenUtils.dpToPx(0f).toInt()))
        adapter = this@ChapterSubscribeFragment.adapter
      }
      recordRefresh.setScollUpChild(recordList)
      stateHelper = DefaultStateHelper(subPageState).apply {
        attachTo(viewLifecycleOwner)
        // Retry clears the rows and reloads from lastId 0. loadChapters emits Loading itself, so
        // the state view switches to loading through the subscription.
        setErrorContent(getString(R.string.something_went_wrong)) {
          adapter.setNewData(null)
          viewModel.loadChapters(defaultInt)
        }
      }
      toolbar.setNavigationOnClickListener {
        activity?.finish()
      }

      adapter.run {
        bindToRecyclerView(recordList)
        disableLoadMoreIfNotFullPage()
      }

      recordRefresh.setOnRefreshListener(ChapterSubscribeRefreshListener(this@ChapterSubscribeFragment))
      recordList.addOnScrollListener(ChapterSubscribeScrollListener())
      adapter.setOnItemChildClickListener { adapter, view, position ->
        run {
          // The clicked row is cast to CostDetail, the only type this adapter renders. A batch
          // row's details are the batch's chapters.
          startActivity(
            Intent(requireContext(), BatchSubscribeLogActivity::class.java)
              .putExtra("book_id", bookId)
              .putExtra("batch_id", (adapter.data[position] as CostDetail).chapterId)
          )
        }
      }
      // The row count becomes lastId. For example, after 20 rows the next request asks for lastId
      // 20.
      adapter.setOnLoadMoreListener({
        viewModel.loadChapters(adapter.data.size)
      }, recordList)

      // hide() exposes the subject only as an Observable. observeOn moves each state to the main
      // thread, because every branch touches views.
      disposables.add(
        viewModel.chapters.hide()
          .observeOn(AndroidSchedulers.mainThread()).subscribe { state ->
            when (state.state) {
              ResourceState.Loading -> {
                stateHelper.showLoading()
              }
              ResourceState.Done -> {
                // A refresh replaces the rows; the first page and later pages are appended.
                val refresh = recordRefresh.isRefreshing
                with(recordRefresh) {
                  // A finished refresh turns load-more back on. Otherwise the pending load-more is
                  // marked complete so the footer can fire again.
                  if (isRefreshing) {
                    isRefreshing = false
                    adapter.setEnableLoadMore(true)
                  } else adapter.loadMoreComplete()
                }
                state.data?.let {
                  if (it.isNotEmpty()) {
                    stateHelper.showContent()
                    if (refresh) adapter.setNewData(it) else adapter.addData(it)
                  } else {
                    // Example: a first load that returns nothing shows the empty state. An empty
                    // page after 40 loaded rows keeps those rows and marks the end of the list
                    // instead.
                    if (refresh || adapter.data.isEmpty()) stateHelper.showEmpty() else adapter.loadMoreEnd()
                  }
                }
              }
              ResourceState.Error -> {
                // The same refresh and footer reset as in Done runs here, so no spinner stays on.
                // The error view's retry then reloads from lastId 0.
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
}
