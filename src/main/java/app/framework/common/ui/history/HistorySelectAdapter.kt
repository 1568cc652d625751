/*
 * Binds ReadLogItem rows for the history list and holds the multi-selection state used in edit
 * mode. The selection is kept as book ids and as adapter positions, and the count is published
 * through selectedCount for the fragment to observe. convert reads selectedIds and editMode to set
 * each row's checkbox. Callers change the sets directly, then emit the count and notify the
 * adapter themselves.
 */
package app.framework.common.ui.history

import android.view.ViewGroup
import android.widget.ImageView
import androidx.collection.ArraySet
import app.book.model.ReadLogItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import io.reactivex.subjects.BehaviorSubject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HistorySelectAdapter: BaseQuickAdapter<ReadLogItem, BaseViewHolder>(ArrayList<ReadLogItem>()) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        createBaseViewHolder(
            parent,
            R.layout.item_history_list
        )

    var editMode = false

    /**
     * Checkbox state in convert is decided by these ids, not by positions.
     */
    val selectedIds = ArraySet<Int>()

    val selectedPositions = ArraySet<Int>()

    val selectedCount = SubjectValue<Int>(0)

    override fun convert(helper: BaseViewHolder, item: ReadLogItem) {
        // readTime is in seconds and is multiplied by 1000 for Date, so 90 becomes 90000 ms. The
        // chapter code is formatted into the progress string.
        helper
            .setText(R.id.history_item_book_name, item.bookName)
            .setText(
                R.id.history_item_book_time,
                SimpleDateFormat(mContext.getString(R.string.datetime_format_seconds), Locale.getDefault())
                    .format(Date(item.readTime * 1000L))
            )
            .setText(R.id.history_item_book_chapter, String.format(mContext.getString(R.string.history_read_progress), item.chapterCode))
            .setChecked(R.id.history_item_book_checkbox, selectedIds.contains(item.bookId))
            .setVisible(R.id.history_item_book_checkbox, editMode)

        val cover = helper.getView<ImageView>(R.id.history_item_book_cover)
        Glide.with(mContext).load(item.bookCover)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.place_holder_cover)
                    .error(R.drawable.default_cover)
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(cover)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Binds every holder through convert with the header-adjusted item, without calling the
        // base implementation.
        convert(holder, getItem(position))
    }

    public override fun getItem(position: Int): ReadLogItem {
        // Adapter positions include header views, so the header count is subtracted: with one
        // header, position 1 maps to data[0].
        return data[position - headerLayoutCount]
    }

    fun clearSelection() {
        selectedIds.clear()
        selectedPositions.clear()
        // Emits 0 and redraws every row so that all checkboxes clear.
        selectedCount.emit(0)
        notifyDataSetChanged()
    }

    /**
     * A late subscriber to subject receives the last value passed to emit. The initial argument is
     * stored in value and is not pushed to subscribers.
     */
    inner class SubjectValue<T : Any>(initial: T) {

        val subject = BehaviorSubject.create<T>()

        var value: T = initial

        fun emit(data: T) {
            subject.onNext(data)
        }

    }

}
