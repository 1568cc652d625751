/*
 * Shows a book's chapter catalog in a list, with pull-to-refresh, a back button, a download button
 * and a state view for empty and error content. onAttach reads the book id from the arguments, and
 * that id feeds the view model factory. onResume then requests the book detail and calls
 * fetchValue. onViewCreated subscribes on the main thread to the ranks, info, book and tags
 * subjects of the view model and keeps each subscription through addDisposables. Every click
 * listener and emission handler there is built from this fragment and an integer selector.
 * Downloading needs a login check first, and an OK result for the download request code opens the
 * download screen again.
 */
package app.framework.common.ui.bookdetail.index

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.room.b_2
import androidx.room.DispatchCallback
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseFragment.Companion.requireLoginFrom
import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.bookdetail.CloseClickListener
import app.framework.common.ui.bookdetail.BookDetailMultiClickListener
import app.framework.common.ui.bookdetail.UiEventConsumer
import app.framework.common.ui.bookdetail.DetailClickListener
import app.framework.common.ui.bookdetail.SwitchCallback
import app.framework.common.ui.bookdetail.ObserverDispatcher
import app.framework.common.ui.download.ChapterDownloadActivity
import app.framework.common.ui.payment.UpToFragment
import app.framework.common.widgets.DefaultStateHelper
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import app.ui.binding.BookIndexBinding
import app.book.model.Book

class BookIndexFragment : UpToFragment<BookIndexBinding>(4), ScreenAutoTracker {

    /**
     * Empty until onAttach reads the arguments. An empty id makes onResume skip loading, but any
     * other non-numeric value throws at each toInt call.
     */
    var bookId: String = ""
    /**
     * Not assigned in this class. When it is null, the download screen receives a null name.
     */
    var book: Book? = null
    /**
     * Set in onViewCreated and tied to viewLifecycleOwner rather than to the fragment.
     */
    var stateHelper: DefaultStateHelper? = null

    /**
     * The factory runs on the first read of detailViewModel, so bookId must already hold a number by
     * then; otherwise toInt throws NumberFormatException.
     */
    val detailViewModel by viewModels<BookDetailViewModel> {
        BookDetailViewModel.BookDetailViewModelFactory(bookId.toInt())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onResume, so bookId is filled before the guarded read of
        // detailViewModel.
        val args = arguments
        if (args != null) bookId = args.getString(ARG_BOOK_ID) ?: ""
    }

    override fun onResume() {
        super.onResume()
        // Without this guard, reading detailViewModel would call toInt on an empty string and
        // throw.
        if (bookId.isNotEmpty()) {
            val vm = detailViewModel
            // Every resume starts a new detail request. Its disposable goes into the view model's
            // set, not the fragment's, and the request uses the view model's own bookId.
            val disposable = vm.repository.getBookDetail(vm.bookId)
                .doOnSuccess(SwitchCallback(vm, 4))
                .subscribe()
            vm.disposables.add(disposable)
            fetchValue(bookId.toInt(), true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bindingView = binding as BookIndexBinding
        bindingView.refresh.setScollUpChild(bindingView.list)
        bindingView.list.adapter = adapter
        stateHelper = DefaultStateHelper(bindingView.state).apply {
            attachTo(viewLifecycleOwner)
            setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            setErrorContent(
                getString(R.string.something_went_wrong),
                BookDetailMultiClickListener(this@BookIndexFragment, 2)
            )
        }
        bindingView.backButton.setOnClickListener(ActionClickListener(this, 3))
        // Each pull-to-refresh gesture is handed to IndexUpdateConsumer with selector 0.
        addDisposables(
            bindingView.refresh.refreshes()
                .doOnNext(IndexUpdateConsumer(this, 0))
                .subscribe()
        )
        bindingView.downloadBook.setOnClickListener(CloseClickListener(this, 2))
        bindingView.list.setOnItemClickListener(IndexItemClickListener(this))

        // hide stops the subject from being cast back and fed from here. observeOn moves delivery
        // to the main thread, so the two doOnNext handlers run in order on each ranks emission
        // before SwitchCallback receives it.
        addDisposables(
            detailViewModel.ranksSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ObserverDispatcher(this, 3))
                .doOnNext(UiEventConsumer(this, 1))
                .subscribe(SwitchCallback(this, 3))
        )
        addDisposables(
            detailViewModel.infoSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(IndexUpdateConsumer(this, 1))
                .subscribe()
        )
        addDisposables(
            detailViewModel.bookSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(DispatchCallback(this, 3))
                .doOnNext(BookDetailDispatcher(this, 3))
                .subscribe()
        )
        addDisposables(
            detailViewModel.tagsSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(b_2(this, 7))
                .subscribe()
        )
    }

    /**
     * The title property and getScreenUrl report the same page name.
     */
    override fun getTrackProperties(): JSONObject = JSONObject().apply {
        put("\$title", "catalog")
    }

    override fun getScreenUrl(): String = "catalog"

    /**
     * onActivityResult repeats this same download start for REQUEST_CODE_DOWNLOAD_CHAPTER when the
     * result is RESULT_OK.
     */
    fun onDownloadClick(view: View) {
        requireLoginFrom(this, REQUEST_CODE_DOWNLOAD_CHAPTER) {
            ChapterDownloadActivity.start(requireContext(), bookId.toInt(), 0, book?.name)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code is ignored, and a cancelled result for the download code opens
        // nothing.
        when (requestCode) {
            REQUEST_CODE_DOWNLOAD_CHAPTER -> {
                if (resultCode == Activity.RESULT_OK) {
                    ChapterDownloadActivity.start(
                        requireContext(),
                        bookId.toInt(),
                        0,
                        book?.name
                    )
                }
            }
        }
    }

    override fun onUpToValueChanged(value: Int) {

    }

    /**
     * The text is set on every call, but the label only shows for values 1 through 99. For
     * example, 30 shows it, while 0 or 100 make it INVISIBLE, so it still takes its layout space.
     */
    override fun onDownloadValueChanged(value: Int) {
        val vb = binding as BookIndexBinding
        vb.upTo.text = getString(R.string.download_discount_off, value)
        vb.upTo.visibility = if (value in 1..99) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The adapter needs a context, so its first read must come after attach. onViewCreated makes
     * that first read when it sets the list adapter.
     */
    val adapter by lazy { CatalogAdapter(requireContext(), mutableListOf()) }

    /**
     * attachToRoot is false because the fragment itself adds the returned view to the container.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BookIndexBinding =
        BookIndexBinding.bind(
            inflater.inflate(
                R.layout.book_index_list_frag,
                container,
                false
            )
        )

    companion object {

        // Shared by the activity's intent extra and the fragment arguments, so both sides read the
        // same key.
        const val ARG_BOOK_ID = "book_id"
        private const val REQUEST_CODE_DOWNLOAD_CHAPTER = 0x29a

    }
}
