/*
 * Shows the reading history list, with an edit mode for selecting and deleting entries. The
 * toolbar menu switches edit mode through setEditMode, which shows the selection bar and the row
 * checkboxes. Row taps go to HistoryItemClickListener, which either toggles the selection or opens
 * the reader. The selection lives in HistorySelectAdapter, and its selectedCount subject enables
 * the delete button. The delete button opens HistoryDeleteDialog, and its confirm reaches
 * HistoryViewModel.deleteSelected through HistoryDeleteListener. Every Rx subscription goes into
 * disposables, which is cleared in onDestroyView.
 */
package app.framework.common.ui.history

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.widgets.DefaultStateHelper
import app.ui.binding.HistoryBinding
import app.ui.view.GridSpacingDecoration
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import work.WorkManagerHolder

class HistoryFragment : BaseFragment<HistoryBinding>(), ScreenAutoTracker {

    companion object {
    }

    lateinit var stateHelper: DefaultStateHelper

    /**
     * HistoryItemClickListener and HistoryDeleteListener only hold the fragment, and they read the
     * selection through this adapter.
     */
    val mAdapter: HistorySelectAdapter by lazy { HistorySelectAdapter() }

    val mViewModel: HistoryViewModel by viewModels { HistoryViewModel.Factory() }

    /**
     * One dialog per fragment instance, reused by every click on the delete button.
     */
    val deleteDialog = HistoryDeleteDialog()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HistoryBinding {
        return HistoryBinding.inflate(inflater)
    }


    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.toolbar.inflateMenu(R.menu.history_manager_menu)
        // The first two items of history_manager_menu start out hidden.
        mBinding.toolbar.menu.getItem(0).isVisible = false
        mBinding.toolbar.menu.getItem(1).isVisible = false
        mBinding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.manager_select -> setEditMode(true)

                R.id.exit_manager -> setEditMode(false)
            }
            // Returning false reports the click as not consumed by this listener.
            false
        }

        with(mBinding.historyList) {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            // With no item animator, the notify calls made on selection changes redraw rows
            // without animation.
            itemAnimator = null
            adapter = mAdapter
            val decoration = GridSpacingDecoration.Builder().apply {
                leftEdge = 20
                rightEdge = 20
                topEdge = 14
                bottomEdge = 14
                gap = 14
                innerGap = 14
            }
            addItemDecoration(GridSpacingDecoration(decoration))
            // Row taps are detected through this touch listener, which reaches the adapter, the
            // binding and the context through the fragment.
            addOnItemTouchListener(HistoryItemClickListener(this@HistoryFragment))
        }

        stateHelper = DefaultStateHelper(mBinding.historyListState).apply {
            attachTo(viewLifecycleOwner)
            setEmptyContent(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            setErrorContent(
                getString(R.string.something_went_wrong)
            ) { mViewModel.loadBooks() }
        }

        mBinding.toolbar.setNavigationOnClickListener {
            activity?.finish()
        }

        // The new dialog gets a listener. A dialog the fragment manager restored under the same
        // tag is a different instance from deleteDialog, so it gets a listener as well.
        deleteDialog.listener = HistoryDeleteListener(this)
        (parentFragmentManager.findFragmentByTag("history_delete_dialog") as? HistoryDeleteDialog)
            ?.listener = HistoryDeleteListener(this)

        // The delete button is enabled only while at least one book is selected. Because
        // selectedCount wraps a BehaviorSubject, a new subscription receives the last emitted
        // count, if there is one.
        addDisposables(
            mAdapter.selectedCount.subject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { count ->
                    mBinding.deleteGroup.isEnabled = count > 0
                }
        )

        // For each book list, the select-all icon is active only when the number of selected ids
        // equals the list size, for example 5 selected out of 5. An empty selection with an empty
        // list also counts as all selected.
        addDisposables(
            mViewModel.booksSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(app.framework.common.ui.bookdetail.SwitchCallback(this, 16))
                .subscribe { books ->
                    if (mAdapter.selectedIds.size == books.size) {
                        mBinding.selectAllCheckBox.setButtonDrawable(R.drawable.ic_select_all_active)
                    } else {
                        mBinding.selectAllCheckBox.setButtonDrawable(R.drawable.ic_select_all)
                    }
                }
        )

        // True arrives here from the select-all click and false from the view model after a
        // delete. observeOn moves the false, which is sent on the io scheduler, to the main
        // thread.
        addDisposables(
            mViewModel.selectAllState.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (it) {
                        mBinding.selectAllCheckBox.setButtonDrawable(R.drawable.ic_select_all_active)
                    } else {
                        mBinding.selectAllCheckBox.setButtonDrawable(R.drawable.ic_select_all)
                    }
                }
                .subscribe()
        )

        addDisposables(
            mBinding.selectAllGroup
                .clicks()
                .subscribe {
                    // Clearing first means repeated taps do not add duplicate positions.
                    // clearSelection emits 0, and the loop then adds every book id with its index
                    // before the full count is emitted.
                    mAdapter.clearSelection()
                    mAdapter.data.forEachIndexed { position, item ->
                        mAdapter.selectedIds.add(item.bookId)
                        mAdapter.selectedPositions.add(position)
                    }
                    mAdapter.selectedCount.emit(mAdapter.selectedIds.size)
                    mAdapter.notifyDataSetChanged()
                    mViewModel.selectAllState.onNext(true)
                }
        )

        // The title string is passed as the dialog's message and appears in its hint.
        addDisposables(
            mBinding.deleteGroup
                .clicks()
                .subscribe { deleteDialog.show(parentFragmentManager, getString(R.string.history_delete_title)) }
        )

        WorkManagerHolder.start()
    }

    override fun getScreenUrl(): String {
        return "history"
    }

    override fun getTrackProperties(): JSONObject {
        // The dollar sign is escaped so that the key is the literal text $title.
        return JSONObject().put("\$title", "history")
    }

    override fun onDestroyView() {
        // The subscriptions write to bindings of this view, so they are dropped together with it.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Entering or leaving edit mode always drops the selection. The notifyDataSetChanged inside
     * clearSelection redraws the rows so their checkboxes follow editMode.
     */
    fun setEditMode(editMode: Boolean) {
        mBinding.selectGroup.isVisible = editMode
        mAdapter.editMode = editMode
        mAdapter.clearSelection()
    }

    override fun onResume() {
        super.onResume()
        // Reports a consumed vertical scroll of -24 px now and +24 px after 300 ms, so
        // nested-scrolling parents get an offset and then its reversal each time the screen
        // resumes.
        mBinding.historyList.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
        mBinding.historyList.dispatchNestedScroll(0, -24, 0, 0, null)
        mBinding.historyList.stopNestedScroll()
        mBinding.historyList.postOnAnimationDelayed({
            mBinding.historyList.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            mBinding.historyList.dispatchNestedScroll(0, 24, 0, 0, null)
            mBinding.historyList.stopNestedScroll()
        }, 300)
    }

}
