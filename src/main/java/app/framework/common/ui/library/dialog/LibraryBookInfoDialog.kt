/*
 * Shows a bottom-anchored action dialog for one shelf entry. The caller sets bookItem and the
 * callback lambdas before the view is created. onViewCreated fills the cover, title, class, status
 * and latest-read position from bookItem, and gives each action view a shared listener object
 * built from this dialog and an integer kind. onStart then makes the window transparent, full
 * width and pinned to the bottom, and the is_folder_book argument picks the move-into label.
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
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.framework.common.ui.activitycenter.ActivityCenterClickListener
import app.framework.common.ui.activitycenter.ViewClickHandler
import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.bookdetail.BookDetailMultiClickListener
import app.framework.common.ui.bookdetail.ClickDispatcher
import app.framework.common.ui.bookdetail.CloseClickListener as OnClickDispatcher
import app.framework.common.ui.bookdetail.ViewClickDispatcher
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import com.bumptech.glide.f_2
import com.bumptech.glide.request.RequestOptions
import com.storyteller.app.R
import app.ui.binding.BookActionsBinding
import app.book.model.ExtendBookShelf
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class LibraryBookInfoDialog : DialogFragment() {
    /**
     * Inflated once, on first access and with no parent, so onCreateView returns this same root
     * every time it runs.
     */
    private val mBinding: BookActionsBinding by lazy {
        BookActionsBinding.bind(
            layoutInflater.inflate(
                R.layout.dialog_book_info,
                null,
                false
            )
        )
    }

    /**
     * False when no arguments were set or the key is absent.
     */
    private val isFolderBook by lazy {
        arguments?.getBoolean("is_folder_book", false) ?: false
    }

    /**
     * Read only in onViewCreated; if it is still null then, the views keep their layout defaults
     * while the click listeners are still attached.
     */
    var bookItem: ExtendBookShelf? = null
    /**
     * Every callback defaults to a no-op, so any callback the caller leaves unset does nothing
     * when invoked.
     */
    var onOpenDetail: (ExtendBookShelf) -> Unit = {}
    var onOpenCatelog: (ExtendBookShelf) -> Unit = {}
    var onDelete: (ExtendBookShelf) -> Unit = {}
    var onReadNow: (ExtendBookShelf) -> Unit = {}
    var onMoveInto: (ExtendBookShelf) -> Unit = {}
    var onRemove: (ExtendBookShelf) -> Unit = {}
    var unlikeRecommendBook: (ExtendBookShelf) -> Unit = {}

    // Set by LibraryFragment.showBookInfoDia; each closes the dialog and reloads the shelf.
    var onRenameClick: (ExtendBookShelf) -> Unit = {}
    var onTopClick: (ExtendBookShelf) -> Unit = {}
    var onShareClick: (ExtendBookShelf) -> Unit = {}

    /** [bookItem] and [onDelete] under the names the shared click handler (ViewClickHandler kind 12) reads. */
    val book: ExtendBookShelf?
        get() = bookItem
    val deleteListener: (ExtendBookShelf) -> Unit
        get() = onDelete

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()

        // The window exists only once the dialog has been created, so it is sized here; the
        // transparent backgrounds let the layout's own background show.
        dialog?.let { dialog ->
            dialog.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.decorView.setBackgroundColor(Color.TRANSPARENT)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // BookActionsBinding names several views otherwise than their ids: readProgress is
        // action_book_unlike, collectProgress action_book_delete, folderProgress action_book_detail,
        // bookAuthor book_class, bookDesc book_latest_reading and readStatus read_now.
        bookItem?.let { item ->
            mBinding.readProgress.isVisible = item.bookShelf.bookId == -1
            mBinding.collectProgress.isVisible = item.bookShelf.bookId != -1
            mBinding.bookTitle.text = item.bookShelf.bookName
            mBinding.bookAuthor.text = item.bookShelf.subClassName

            val bookStatus = item.bookShelf.bookStatus
            // Status 2 shows the finished text; every other value shows the updating text.
            mBinding.bookStatus.text =
                if (bookStatus == 2) getString(R.string.book_finished_briefness) else getString(
                    com.tapjoy.sdk.R.string.updating
                )

            val readingFormat = requireContext().getString(R.string.dialog_book_info_latest_read)
            // The position is shown one-based, so indexPosition 4 displays as 5 in the latest-read
            // text.
            val readingIndex = item.indexPosition + 1
            mBinding.bookDesc.text = String.format(readingFormat, readingIndex)

            // Move-out appears only for a book with a non-empty folderName.
            if (item.bookShelf.folderName.isNotEmpty()) {
                mBinding.moveOutProgress.visibility = View.VISIBLE
            } else {
                mBinding.moveOutProgress.visibility = View.GONE
            }

            val requestManager = f_2.D(this)
            val cover = item.bookShelf.cover
            val transitionOptions = DrawableTransitionOptions()
            transitionOptions.crossFade()
            // Loads the vertical cover with a crossfade, showing place_holder_cover while loading
            // and default_cover if the load fails.
            requestManager
                .load(cover?.vert)
                .transition(transitionOptions)
                .apply((EpoxyModelUtils.createRequestOptions(R.drawable.place_holder_cover) as RequestOptions).error(R.drawable.default_cover))
                .into(mBinding.bookCover)
        }

        // Each listener object gets this dialog and an integer that selects its action inside that
        // class. The same kind can mean different actions in different classes, as 11 and 12 each
        // appear twice here.
        mBinding.folderProgress.setOnClickListener(OnClickDispatcher(this, 17))
        mBinding.catalogProgress.setOnClickListener(ViewClickDispatcher(this, 11))
        mBinding.readProgress.setOnClickListener(BookDetailMultiClickListener(this, 12))
        mBinding.collectProgress.setOnClickListener(ViewClickHandler(this, 12))
        mBinding.readStatus.setOnClickListener(ActivityCenterClickListener(this, 11))

        // isFolderBook changes only this label; the listener on moveToProgress is the same either
        // way.
        val text = getString(
            if (isFolderBook) R.string.move_into_other_collection else R.string.move_into_collection
        )
        mBinding.moveToProgress.setText(text)
        mBinding.moveToProgress.setOnClickListener(ActionClickListener(this, 16))
        mBinding.moveOutProgress.setOnClickListener(ClickDispatcher(this, 13))
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain Dialog with the BottomDialog style; a tap outside the panel cancels it, and
        // onStart later sizes its window.
        return Dialog(requireContext(), R.style.BottomDialog).apply {
            setCanceledOnTouchOutside(true)
        }
    }
}
