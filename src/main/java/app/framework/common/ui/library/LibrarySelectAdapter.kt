/*
 * Binds the library shelf grid, choosing each row's look by bookShelf.bookId: -1 for a recommended
 * entry, 0 for a folder with up to four child covers, and anything else for a book. Selection
 * lives in selectedIds as book ids, each folder's selected count sits in its sortOrder, and the
 * total is published through countState. After changing this state, the adapter's methods refresh
 * rows with notifyItemRangeChanged and an Int payload. convertPayloads maps each payload to a
 * partial redraw, while a full rebind goes through convert.
 */
package app.framework.common.ui.library

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import app.book.model.ExtendBookShelf
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import image.GlideRequestOptions

class LibrarySelectAdapter : BaseQuickAdapter<ExtendBookShelf, BaseViewHolder>(
    R.layout.item_library_grid,
    ArrayList()
) {
    /**
     * Shows the edit shadows when true; rows already bound change only after a payload 4 refresh,
     * such as clearSelection sends.
     */
    var editMode: Boolean = false
    /**
     * Book ids of checked rows; a folder's own id is never added, only its children's, so the
     * set's size is the count selectAll publishes.
     */
    @JvmField
    val selectedIds : HashSet<Int> = HashSet(0)
    /**
     * Selection count, published to its subject by clearSelection and selectAll.
     */
    @JvmField
    val countState= SubjectValue<Int>(0)
    /**
     * Book ids whose rows show the download icon; only the full convert reads it, as no payload
     * redraws that icon.
     */
    @JvmField
    val downloadIds = LinkedHashSet<Int>()

    /**
     * Resets the ids, the published count and every row's sortOrder together, then payload 4
     * redraws checkboxes, shadows and folder counts on all rows.
     */
    fun clearSelection() {
        selectedIds.clear()
        countState.publish(0)
        data.forEach { it.sortOrder = 0 }
        //4: 刷新编辑状态
        notifyItemRangeChanged(0,itemCount, 4)
    }

    /**
     * Selects every book on the shelf, those inside folders included, or none. A folder's count of
     * selected books is kept in its sortOrder, as clearSelection expects.
     */
    fun selectAll(select: Boolean) {
        // Clearing first makes select=false leave the set empty and drops earlier picks.
        selectedIds.clear()
        data.forEach {
            if (it.bookShelf.bookId == 0) {
                if (select) it.list.forEach { book -> selectedIds.add(book.bookShelf.bookId) }
                // Example: a folder of 3 books beside 2 loose books gives 5 ids, the folder shows
                // 3 and 5 is published; repeated book ids collapse, so the count can come out
                // lower.
                it.sortOrder = if (select) it.list.size else 0
            } else if (select) {
                selectedIds.add(it.bookShelf.bookId)
            }
        }
        countState.publish(selectedIds.size)
        // Payloads 0 and 1 redraw the checkboxes and the folders' counts.
        notifyItemRangeChanged(0, itemCount, 0)
        notifyItemRangeChanged(0, itemCount, 1)
    }

    /**
     * Indexes mData directly, so an out-of-range position throws instead of giving null.
     */
    override fun getItem(position: Int): ExtendBookShelf {
        return mData[position]
    }

    override fun convert(helper: BaseViewHolder, item: ExtendBookShelf) {
        val bookShelfId = item.bookShelf.bookId
        // Recommended entry: a book-style tile with name, cover and recommend badge, without
        // reading or update marks.
        if (bookShelfId == -1){
            // setGone(id, true) shows a view and false removes it, as the paired root calls in
            // each branch bear out.
            helper.setGone(R.id.library_book_root, true)
            helper.setGone(R.id.library_folder_root, false)
            val bookShelf = item.bookShelf
            helper.setText(R.id.item_shelf_name, bookShelf.bookName)
                .setGone(R.id.item_shelf_shadow, false)
                .setGone(R.id.iv_updated_logo, false)
                .setGone(R.id.red_dot, false)
                .setGone(R.id.read_progress, false)
                .setGone(R.id.recommend_badge, true)
                .setText(R.id.recommend_badge, bookShelf.badgeText)
                .setGone(R.id.badge, false)
                .setGone(R.id.iv_download, false)
            val view = helper.getView<ImageView>(R.id.item_shelf_cover)
            Glide.with(mContext)
                .load(bookShelf.cover?.vert)
                .apply(EpoxyModelUtils.createRequestOptions(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                .transition(GlideRequestOptions.crossFade())
                .into(view)

            // The badge tint is fixed here, not taken from bookShelf.badgeColor.
            helper.getView<TextView>(R.id.recommend_badge).backgroundTintList  = ColorStateList.valueOf(Color.parseColor("#FFE6C083"))


        } else if (bookShelfId == 0) {
            helper.setGone(R.id.library_book_root, false)
            helper.setGone(R.id.library_folder_root, true)
            // setVisible hides with INVISIBLE, so the shadow keeps its space in the layout.
            helper.setVisible(R.id.item_shelf_shadow_folder, editMode)
                .setText(R.id.item_shelf_name_folder, item.bookShelf.folderName)
                .setVisible(R.id.item_shelf_folder_cover1, false)
                .setVisible(R.id.item_shelf_folder_cover2, false)
                .setVisible(R.id.item_shelf_folder_cover3, false)
                .setVisible(R.id.item_shelf_folder_cover4, false)
                .setGone(R.id.tv_folder_select_count, item.sortOrder != 0)
                .setText(R.id.tv_folder_select_count, item.sortOrder.toString())
                .setGone(R.id.iv_updated_logo_folder, item.bookShelf.bookUpdateState)

            // All four slots were hidden above because holders are recycled: a folder of 2 bound
            // where one of 4 was shown would otherwise keep the old third and fourth covers. Only
            // the first four children get a slot, and each of them needs a non-null cover for the
            // !!.
            item.list.forEachIndexed { index, extendBookShelf ->
                when (index) {
                    0 -> {
                        helper.setVisible(R.id.item_shelf_folder_cover1, true)
                        val bookShelf = extendBookShelf.bookShelf
                        val view = helper.getView<ImageView>(R.id.item_shelf_folder_cover1)
                        Glide.with(mContext)
                            .load(bookShelf.cover!!.vert)
                            .apply(EpoxyModelUtils.createRequestOptions(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                            .transition(GlideRequestOptions.crossFade())
                            .into(view)
                    }

                    1 -> {
                        helper.setVisible(R.id.item_shelf_folder_cover2, true)
                        val bookShelf = extendBookShelf.bookShelf
                        val view = helper.getView<ImageView>(R.id.item_shelf_folder_cover2)
                        Glide.with(mContext)
                            .load(bookShelf.cover!!.vert)
                            .apply(EpoxyModelUtils.createRequestOptions(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                            .transition(GlideRequestOptions.crossFade())
                            .into(view)
                    }

                    2 -> {
                        helper.setVisible(R.id.item_shelf_folder_cover3, true)
                        val bookShelf = extendBookShelf.bookShelf
                        val view = helper.getView<ImageView>(R.id.item_shelf_folder_cover3)
                        Glide.with(mContext)
                            .load(bookShelf.cover!!.vert)
                            .apply(EpoxyModelUtils.createRequestOptions(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                            .transition(GlideRequestOptions.crossFade())
                            .into(view)
                    }

                    3 -> {
                        helper.setVisible(R.id.item_shelf_folder_cover4, true)
                        val bookShelf = extendBookShelf.bookShelf
                        val view = helper.getView<ImageView>(R.id.item_shelf_folder_cover4)
                        Glide.with(mContext)
                            .load(bookShelf.cover!!.vert)
                            .apply(EpoxyModelUtils.createRequestOptions(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                            .transition(GlideRequestOptions.crossFade())
                            .into(view)
                    }
                }
            }
        } else {
            helper.setGone(R.id.library_book_root, true)
            helper.setGone(R.id.library_folder_root, false)

            val bookShelf = item.bookShelf
            // Progress runs up to bookChapters: indexPosition 4 with 20 chapters shows 5 of 20.
            helper.setText(R.id.item_shelf_name, bookShelf.bookName)
                .setChecked(R.id.item_shelf_checkbox,selectedIds.contains(bookShelf.bookId))
                .setVisible(R.id.item_shelf_shadow, editMode)
                .setGone(R.id.recommend_badge, false)
                .setGone(R.id.iv_updated_logo, bookShelf.bookUpdateState)
                .setGone(R.id.red_dot, bookShelf.bookUpdateState)
                .setGone(R.id.iv_download,downloadIds.contains( bookShelf.bookId))
                .setProgress(
                    R.id.read_progress,
                    //chapterTitle 为空时进度为 0
                    if (item.chapterTitle.isNullOrEmpty()) 0 else item.indexPosition + 1,
                    bookShelf.bookChapters
                )

            val view = helper.getView<ImageView>(R.id.item_shelf_cover)
            Glide.with(mContext).load(bookShelf.cover?.vert)
                .apply(EpoxyModelUtils.createRequestOptions(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                .transition(GlideRequestOptions.crossFade())
                .into(view)

            // The text badge appears only when there is no update mark and badgeText is non-empty,
            // so the two never show together.
            val withBadge = !bookShelf.bookUpdateState && bookShelf.badgeText.isNotEmpty() == true

            helper.setGone(R.id.badge, withBadge)
            if (withBadge) {
                helper.setText(R.id.badge, bookShelf.badgeText)
                // mutate gives this view its own drawable state, so the tint leaves other views
                // sharing the background untouched; badgeColor must parse with Color.parseColor or
                // it throws.
                DrawableCompat.wrap(helper.getView<TextView>(R.id.badge).background).mutate()
                    .setTint(Color.parseColor(bookShelf.badgeColor))
            }

        }

    }

    override fun convertPayloads(
        helper: BaseViewHolder,
        item: ExtendBookShelf,
        payloads: MutableList<Any>
    ) {
        // Each Int payload redraws only its own views, in the order given, and other payload types
        // are ignored. The numbers match those sent by clearSelection, selectAll and
        // LibraryDiffCallback.
        payloads.forEach {
            if (it is Int) {
                when (it) {

                    //勾选状态
                    0 -> {
                        // Refreshes only the checkbox; folder counts need payload 1.
                        helper.setChecked(R.id.item_shelf_checkbox, selectedIds.contains(item.bookShelf.bookId))
                    }

                    //文件夹名称
                    2 -> {
                        val bookShelf = item.bookShelf
                        // Sent by LibraryDiffCallback for renamed folders; book rows ignore it.
                        if (bookShelf.bookId == 0) {
                            helper.setText(R.id.item_shelf_name_folder, bookShelf.folderName)
                        }
                    }

                    //文件夹选中数量
                    1 -> {
                        if (item.bookShelf.bookId == 0) {
                            helper.setGone(R.id.tv_folder_select_count, item.sortOrder != 0)
                                .setText(R.id.tv_folder_select_count, item.sortOrder.toString())
                        }
                    }

                    //编辑状态
                    4 -> {
                        // Recommended rows (-1) keep their book shadow hidden, as in convert.
                        if (item.bookShelf.bookId != -1) {
                            helper.setVisible(R.id.item_shelf_shadow, editMode)
                        }
                        helper.setVisible(R.id.item_shelf_shadow_folder, editMode)
                        helper.setChecked(R.id.item_shelf_checkbox, selectedIds.contains(item.bookShelf.bookId))
                        if (item.bookShelf.bookId == 0) {
                            helper.setGone(R.id.tv_folder_select_count, item.sortOrder != 0)
                                .setText(R.id.tv_folder_select_count, item.sortOrder.toString())
                        }
                    }

                    //更新角标
                    3 -> {
                        val bookShelf = item.bookShelf
                        // Mirrors convert's update marks: folders get only their logo, books their
                        // logo, dot and text badge, and recommended rows stay as they are.
                        if (bookShelf.bookId == 0) {
                            helper.setGone(R.id.iv_updated_logo_folder, bookShelf.bookUpdateState)
                        } else if (bookShelf.bookId != -1) {
                            helper.setGone(R.id.iv_updated_logo, bookShelf.bookUpdateState)
                                .setGone(R.id.red_dot, item.bookShelf.bookUpdateState)
                            val withBadge = !bookShelf.bookUpdateState && bookShelf.badgeText.isNotEmpty() == true

                            helper.setGone(R.id.badge, withBadge)
                            if (withBadge) {
                                helper.setText(R.id.badge, item.bookShelf.badgeText)
                                DrawableCompat.wrap(helper.getView<TextView>(R.id.badge).background).mutate()
                                    .setTint(Color.parseColor(item.bookShelf.badgeColor))
                            }

                        }
                    }

                    //书籍更新角标
                    5 -> {
                        val bookShelf = item.bookShelf
                        // The same book redraw as payload 3, limited to positive ids, so folders
                        // and recommended rows are skipped.
                        if (bookShelf.bookId > 0) {
                            helper.setGone(R.id.iv_updated_logo, bookShelf.bookUpdateState)
                                .setGone(R.id.red_dot, item.bookShelf.bookUpdateState)
                            val withBadge = !bookShelf.bookUpdateState && bookShelf.badgeText.isNotEmpty() == true
                            helper.setGone(R.id.badge, withBadge)
                            if (withBadge) {
                                helper.setText(R.id.badge, item.bookShelf.badgeText)
                                DrawableCompat.wrap(helper.getView<TextView>(R.id.badge).background).mutate()
                                    .setTint(Color.parseColor(item.bookShelf.badgeColor))
                            }
                        }
                    }
                }
            }
        }

    }

    //保存初始值，publish 时通过 subject 发出新值
    inner class SubjectValue<T : Any>(initValue:T) {
        /**
         * Created empty, so a subscriber gets nothing until the first publish, and after that the
         * latest value when it subscribes.
         */
        val subject : io.reactivex.subjects.BehaviorSubject<T> = io.reactivex.subjects.BehaviorSubject.create()
        /**
         * Keeps the constructor's value; publish does not assign it, so it does not track later
         * publishes.
         */
        var value : T = initValue

        fun publish(value : T) {
            subject.onNext(value)
        }
    }
}
