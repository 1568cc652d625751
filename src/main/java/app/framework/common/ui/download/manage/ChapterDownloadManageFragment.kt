/*
 * Shows one book's downloads in a list that can switch into a selection mode. The book id comes
 * from the fragment arguments and keys the view model. onViewCreated wires the toolbar, the state
 * helper, the RecyclerView and the Rx subscriptions. The handlers are objects built from the
 * fragment and a number. View-model streams are moved to the main thread before those handlers
 * run. Selection lives in the adapter. The delete dialog reads the selected ids from it and
 * removes books through the view model.
 */
package app.framework.common.ui.download.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.DispatchCallback
import androidx.room.UiEventHandler
import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.bookdetail.ClickDispatcher
import app.framework.common.ui.bookdetail.ObserverDispatcher
import app.framework.common.ui.bookdetail.SwitchCallback
import app.framework.common.ui.bookdetail.SwitchConsumer
import app.framework.common.ui.bookdetail.UiEventConsumer
import app.framework.common.ui.bookdetail.epoxy_models.CloudBookMapper
import app.framework.common.ui.dialog.NormalDialog
import app.framework.common.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import com.jakewharton.rxbinding3.view.clicks
import group.deny.app.data.worker.DownloadChaptersWorkerNovelCat
import org.json.JSONObject
import app.ui.binding.DownloadListBinding
import io.reactivex.android.schedulers.AndroidSchedulers

class ChapterDownloadManageFragment : BaseFragment<DownloadListBinding>(), ScreenAutoTracker {

    /**
     * Read lazily on first use, so arguments must already be set; absent arguments or key give 0.
     */
    private val currentBookId by lazy {
        arguments?.getInt("book_id", 0) ?: 0
    }

    /**
     * The factory receives the book id only when the provider first creates the model for this
     * fragment; later gets return that same instance.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this, DownloadManageViewModel.DownloadManageViewModelFactory(currentBookId))
            .get(DownloadManageViewModel::class.java)
    }
    private val mAdapter by lazy {
        DownloadSelectAdapter()
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    lateinit var stateHelper: DefaultStateHelper
    private val mEmptyAdapter by lazy {
        DownloadListEmptyRecommendAdapter()
    }

    companion object {

        /**
         * An extension on the fragment, so it is called with a fragment receiver. It does nothing
         * when no row is selected. The selected ids are read when the positive button is pressed,
         * not when the dialog opens.
         */
        fun ChapterDownloadManageFragment.showDeleteDialog() {
            if (selectAdapter.selectedIds.isNotEmpty()) {
                val title = getString(R.string.tips)
                val desc = getString(R.string.download_list_delete_desc)
                val negative = getString(R.string.cancel_cap)
                val positive = getString(R.string.delete_cap)
                val dialog = NormalDialog()
                val bundle = Bundle()
                bundle.putString("dia_title", title)
                bundle.putString("dia_desc", desc)
                bundle.putString("dia_negative", negative)
                bundle.putString("dia_positive", positive)
                dialog.arguments = bundle
                // Every selected id goes to deleteBooks. Only the ids other than the worker's
                // current book get deleteDownloadChapter. For example, with selection {3, 5} and
                // worker book 5, deleteBooks gets {3, 5}, downloadState becomes 2, and
                // deleteDownloadChapter runs only for 3.
                dialog.onPositive = {
                    viewModel.deleteBooks(selectAdapter.selectedIds)
                    if (selectAdapter.selectedIds.contains(DownloadChaptersWorkerNovelCat.bookId)) {
                        // signal the worker to stop the book it is downloading
                        DownloadChaptersWorkerNovelCat.downloadState = 2
                    }
                    // 下载缓存中的书籍
                    val otherBooks =
                        selectAdapter.selectedIds.toHashSet()
                    otherBooks.remove(DownloadChaptersWorkerNovelCat.bookId)

                    otherBooks.forEach {
                        viewModel.deleteDownloadChapter(it)
                    }
                }
                dialog.show(childFragmentManager, null)
            }
        }
    }

    /**
     * clearSelection also emits a count of 0 and redraws every row, so the checkboxes follow the
     * new mode.
     */
    fun setSelectMode(select: Boolean) {
        mBinding.selectGroup.isVisible = select
        selectAdapter.selectMode = select
        selectAdapter.clearSelection()
    }

    override fun getScreenUrl(): String {
        return "download_list"
    }

    /**
     * The dollar sign is escaped, so the key is the literal "$title".
     */
    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("\$title", "download_list")
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.toolbar.inflateMenu(R.menu.download_manager_menu)
        // Hides the first two items of the inflated menu by position, so this depends on the item
        // order in the menu resource.
        mBinding.toolbar.menu.getItem(0).isVisible = false
        mBinding.toolbar.menu.getItem(1).isVisible = false
        mBinding.toolbar.setOnMenuItemClickListener(CloudBookMapper(this, 3))
        mBinding.toolbar.setNavigationOnClickListener(ActionClickListener(this, 7))

        // Bound to the view lifecycle; the empty state uses the image with blank text.
        stateHelper = DefaultStateHelper(mBinding.downloadListState).apply {
            attachTo(viewLifecycleOwner)
            setEmptyContent(R.drawable.img_list_empty_state, "")
            setErrorContent(getString(R.string.something_went_wrong), ClickDispatcher(this@ChapterDownloadManageFragment, 4))
        }

        mBinding.downloadList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Same instance as mAdapter, through the public accessor.
            adapter = this@ChapterDownloadManageFragment.selectAdapter
            // DownloadItemClickListener handles the cancel button's child clicks in each row.
            addOnItemTouchListener(DownloadItemClickListener(this@ChapterDownloadManageFragment))
            addOnItemTouchListener(ChapterItemClickListener(this@ChapterDownloadManageFragment))
        }

        // Starts at 0 before the selection stream emits anything.
        mBinding.downloadDeleteCheckbox.text =
            String.format(getString(R.string.download_delete_num), 0)

        // The subject is created without an initial value, so this subscriber gets nothing until
        // the adapter emits a count; hide() exposes it only as an Observable.
        addDisposables(
            selectAdapter.selectionChanges.subject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DispatchCallback(this, 7))
        )

        addDisposables(
            mBinding.selectAllGroup.clicks()
                .subscribe(BookDetailDispatcher(this, 8))
        )

        // Each view-model stream is observed on the main thread because its handler touches views.
        disposables.add(
            viewModel.downloadListSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(UiEventHandler(this, 11))
                .subscribe()
        )

        disposables.add(
            viewModel.statusSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SwitchCallback(this, 9))
        )

        addDisposables(
            viewModel.refreshSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(UiEventConsumer(this, 7))
                .subscribe()
        )

        addDisposables(
            viewModel.scrollSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ObserverDispatcher(this, 9))
                .subscribe()
        )

        addDisposables(
            mBinding.taskDelete.clicks()
                .subscribe(SwitchConsumer(this, 4))
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DownloadListBinding {
        // Inflated without attaching to the container; the fragment machinery adds the view.
        return DownloadListBinding.bind(
            inflater.inflate(
                R.layout.download_manage_layout,
                container,
                false
            )
        )
    }

    /**
     * These public accessors expose the lazy private fields to the companion extension and to the
     * listener classes.
     */
    val selectAdapter: DownloadSelectAdapter
        get(): DownloadSelectAdapter = mAdapter

    val emptyAdapter: DownloadListEmptyRecommendAdapter
        get(): DownloadListEmptyRecommendAdapter = mEmptyAdapter

    val viewModel: DownloadManageViewModel
        get(): DownloadManageViewModel = mViewModel
}
