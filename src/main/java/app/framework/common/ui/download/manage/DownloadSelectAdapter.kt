/*
 * Lists Download rows and supports a selection mode. Selection is held in two id sets, and count
 * changes are pushed through selectionChanges, which the fragment subscribes to. convert chooses
 * each row's text and which controls show from downloadState and selectMode. getItem offsets
 * positions by the header count.
 */
package app.framework.common.ui.download.manage

import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import io.reactivex.subjects.BehaviorSubject
import java.util.HashSet
import image.GlideRequestOptions
import app.book.model.Download

class DownloadSelectAdapter : BaseQuickAdapter<Download, BaseViewHolder>(mutableListOf()) {
    /**
     * Read in convert, so a change only appears after the rows are redrawn.
     */
    var selectMode: Boolean = false

    val selectedIds = HashSet<Int>(0)

    val deselectedIds = HashSet<Int>(0)

    /**
     * emit pushes into the subject but never updates value. The !! makes a null T throw. The
     * subject starts empty, so a subscriber sees only later emissions and the most recent one.
     */
    inner class SubjectHolder<T>(
        var value: T,
    ) {
        val subject: BehaviorSubject<T> = BehaviorSubject.create()
        fun emit(newValue: T) {
            subject.onNext(newValue!!)
        }
    }

    val selectionChanges = SubjectHolder(0)

    // The names ChapterItemClickListener uses for the selection.

    val selectedBookIds: HashSet<Int> get() = selectedIds

    /** The raw adapter positions of the selected rows; clearSelection empties them with the ids. */
    val selectedPositions: HashSet<Int> get() = deselectedIds

    /**
     * The fragment can report a new selected count here, which forwards it to selectionChanges.
     */
    val selectListener = SelectListener()

    inner class SelectListener {
        fun onSelectedCountChanged(count: Int) {
            selectionChanges.emit(count)
        }
    }

    /**
     * Empties both sets, reports a count of 0 and redraws all rows.
     */
    fun clearSelection() {
        selectedIds.clear()
        deselectedIds.clear()
        selectionChanges.emit(0)
        notifyDataSetChanged()
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        createBaseViewHolder(parent, R.layout.item_download_list)

    /**
     * State 0 shows the downloaded text with downloadedChapterNum. State 1 shows the
     * to-be-downloaded text, and any other state the downloading text, both with
     * downloadingChapterNum. For example, state 1 with downloadingChapterNum 12 formats the
     * to-be-downloaded string with 12. The state icon and cancel button show only outside select
     * mode and when the state is not 0. The checkbox shows only in select mode. The cancel click
     * is routed to the item-child listener.
     */
    override fun convert(helper: BaseViewHolder, item: Download) {
        val checked = item.bookId in selectedIds
        helper
            .setText(
                R.id.download_item_book_name,
                item.bookName
            )
            .setText(R.id.download_item_book_subclass, item.subClassName)
            .setText(
                R.id.download_item_book_chapter_num,
                mContext.getString(
                    when (item.downloadState) {
                        0 -> R.string.download_list_chapter_downloaded
                        1 -> R.string.download_list_chapter_to_be_downloaded
                        else -> R.string.download_list_chapter_downloading
                    },
                    when (item.downloadState) {
                        0 -> item.downloadedChapterNum
                        else -> item.downloadingChapterNum
                    },
                )
            )
            .setChecked(R.id.download_item_book_checkbox, checked)
            .setGone(R.id.download_item_state, !selectMode && item.downloadState != 0)
            .setGone(R.id.download_item_cancel, !selectMode && item.downloadState != 0)
            .setGone(R.id.download_item_book_checkbox, selectMode)
            .addOnClickListener(R.id.download_item_cancel)

        helper.getView<ImageView>(R.id.download_item_book_cover).let {
            Glide.with(it).load(item.cover?.vert)
                .apply(RequestOptions().placeholder(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                .transition(GlideRequestOptions.crossFade())
                .into(it)
        }
        // Only visible when the state is not 0, so the pending image covers every other
        // non-downloading state.
        helper.getView<ImageView>(R.id.download_item_state).apply {
            if (item.downloadState == Download.DOWNLOADING) {
                setImageResource(R.drawable.ic_edit_download_state_downloading)
            } else {
                setImageResource(R.drawable.ic_edit_download_state_pending)
            }
        }
    }

    /**
     * position includes header rows; with one header, position 3 reads mData[2], and a header
     * position gives a negative index and throws.
     */
    override fun getItem(position: Int): Download =
        mData[position - headerLayoutCount]
}
