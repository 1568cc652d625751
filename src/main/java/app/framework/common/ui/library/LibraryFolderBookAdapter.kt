/*
 * Binds the grid of books inside an open library folder; each item is typed Any and cast to
 * ExtendBookShelf. A full bind sets the name, check box, edit shadow, update markers, download
 * icon, reading progress, cover and badge. Int payloads 0 to 4 refresh single parts instead of the
 * whole row. Selection lives in selectedBookIds and selectionMap, while counts and the title are
 * pushed through BehaviorSubject wrappers, so late subscribers get the latest value. editMode and
 * downloadingIds are only read at bind time, so callers must notify after changing them.
 */
package app.framework.common.ui.library

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import androidx.core.graphics.drawable.DrawableCompat
import image.GlideRequestOptions
import io.reactivex.subjects.BehaviorSubject
import app.book.model.ExtendBookShelf

class LibraryFolderBookAdapter : BaseQuickAdapter<Any, BaseViewHolder>(
    R.layout.item_library_folder_grid,
    arrayListOf(),
) {
    @JvmField
    var folderTitle: String = ""
    /**
     * These are the checked book ids, read by convert and by payloads 0 and 4.
     */
    val selectedBookIds =
        HashSet<Int>(0)
    @JvmField
    val titleSubject = ObservableValue<Pair<String, Int>>()
    /**
     * The 0 is stored in value only; the subject holds nothing until the first emit.
     */
    val selectedCountSubject = ObservableValue<Int>(0)
    @JvmField
    val selectionMap = mutableMapOf<String, Int>()

    /** A long click on a book of the open folder: the book and its position. */
    val bookLongClick = ObservableValue<Pair<Any, Int>>()

    /**
     * A book's download icon visibility depends on whether its bookId is in this set.
     */
    @JvmField
    val downloadingIds = mutableSetOf<Any>()
    /**
     * Changing this has no effect until rows are rebound, for example with payload 4.
     */
    var editMode = false

    /**
     * Resets every piece of selection state and emits a count of 0 along with the title. It then
     * rebinds all rows with payload 4, which refreshes only the shadow and the check box.
     */
    fun clearSelection() {
        selectedBookIds.clear()
        selectedCountSubject.emit(0)
        selectionMap.clear()
        titleSubject.emit(Pair(folderTitle, 0))
        notifyItemRangeChanged(0, itemCount, 4)
    }

    override fun convert(holder: BaseViewHolder, item: Any): Unit {
        val extendBookShelf: ExtendBookShelf = item as ExtendBookShelf
        // Each setGone flag here works as a show flag. The root is always shown, and the update
        // logo and red dot show when bookUpdateState is true.
        holder.setGone(R.id.library_book_root, true)
            .setText(
                R.id.item_shelf_name,
                extendBookShelf.bookShelf.bookName
            )
            .setChecked(
                R.id.item_shelf_checkbox,
                selectedBookIds.contains(extendBookShelf.bookShelf.bookId)
            )
            .setVisible(
                R.id.item_shelf_shadow,
                editMode
            )
            .setGone(
                R.id.iv_updated_logo,
                extendBookShelf.bookShelf.bookUpdateState
            )
            .setGone(
                R.id.red_dot,
                extendBookShelf.bookShelf.bookUpdateState
            )
            .setGone(
                R.id.iv_download, downloadingIds.contains(
                    extendBookShelf.bookShelf.bookId
                )
            )
            .setProgress(
                R.id.read_progress,
                extendBookShelf.indexPosition,
                extendBookShelf.bookShelf.bookChapters
            )
        // The placeholder shows while the vertical cover loads, and default_cover replaces it on
        // error.
        val cover = holder.getView<ImageView>(R.id.item_shelf_cover)

        com.bumptech.glide.f_2.B(mContext)
            .load(extendBookShelf.bookShelf.cover?.vert)
            .apply(
                EpoxyModelUtils.createRequestOptions(R.drawable.place_holder_cover).error(R.drawable.default_cover)
            )
            .transition(GlideRequestOptions.defaultTransition())
            .into(cover)
        // The badge appears only when there is no update marker and badgeText is non-empty, so the
        // two never show together.
        val showBadge = !extendBookShelf.bookShelf.bookUpdateState &&
                extendBookShelf.bookShelf.badgeText.isNotEmpty()
        holder.setGone(R.id.badge, showBadge)
        if (showBadge) {
            holder.setText(
                R.id.badge,
                extendBookShelf.bookShelf.badgeText
            )
            // mutate() keeps the tint on this row's background only. badgeColor must be a format
            // Color.parseColor accepts, such as "#FF5722", or the call throws.
            DrawableCompat.wrap(holder.getView<TextView>(R.id.badge).background).mutate()
                .setTint(
                    Color.parseColor(
                        extendBookShelf.bookShelf.badgeColor
                    )
                )
        }
    }

    /**
     * Payloads mean: 0 is the check box, 1 the folder select count, 2 the folder name, 3 the
     * update markers, and 4 the edit shadow plus check box. Non-Int payloads are ignored.
     */
    override fun convertPayloads(holder: BaseViewHolder, item: Any, payloads: List<Any>) {
        val extendBookShelf: ExtendBookShelf = item as ExtendBookShelf
        for (payload in payloads) {
            if (payload is Int) {
                when (payload) {
                    0 -> {
                        holder.setChecked(
                            R.id.item_shelf_checkbox,
                            selectedBookIds.contains(
                                extendBookShelf.bookShelf.bookId
                            )
                        )
                    }
                    // This applies to entries with bookId 0 only. The count view shows when
                    // sortOrder is nonzero, so a sortOrder of 3 displays "3".
                    1 -> if (extendBookShelf.bookShelf.bookId == 0) {
                        holder.setGone(
                            R.id.tv_folder_select_count,
                            extendBookShelf.sortOrder != 0
                        ).setText(
                            R.id.tv_folder_select_count,
                            extendBookShelf.sortOrder.toString()
                        )
                    }
                    2 -> if (extendBookShelf.bookShelf.bookId == 0) {
                        holder.setText(
                            R.id.item_shelf_name_folder,
                            extendBookShelf.bookShelf.folderName
                        )
                    }
                    4 -> {
                        holder.setVisible(
                            R.id.item_shelf_shadow,
                            editMode
                        )
                        holder.setChecked(
                            R.id.item_shelf_checkbox,
                            selectedBookIds.contains(extendBookShelf.bookShelf.bookId)
                        )
                    }
                    3 -> {
                        holder.setGone(
                            R.id.iv_updated_logo,
                            extendBookShelf.bookShelf.bookUpdateState
                        ).setGone(
                            R.id.red_dot,
                            extendBookShelf.bookShelf.bookUpdateState
                        )
                    }
                }
            }
        }
    }

    override fun getItem(position: Int): ExtendBookShelf? {
        // Positions include header rows, so with one header, position 1 reads mData[0].
        return mData[position - headerLayoutCount] as ExtendBookShelf
    }

    /**
     * Wraps a BehaviorSubject so observers receive the last emitted value as soon as they
     * subscribe.
     */
    inner class ObservableValue<T>(
        var value: T? = null
    ) {
        @JvmField
        val subject = BehaviorSubject.create<T>()

        fun emit(item: T) {
            // The non-null assertion means emitting null throws before anything reaches the
            // subject.
            subject.onNext(item!!)
        }
    }
}
