/*
 * Binds a mutable chapter list to an Android list view. Each row is inflated once and keeps its
 * views in a Holder stored as the row's tag. A row shows the chapter title in color_333333 when
 * its id is in selectedIds and in color_A3A1A6 otherwise. Its lock or unlock icon is chosen from
 * vip, editMode and unlockedChapters. These are read only at bind time, so the list must be
 * refreshed after a caller changes them.
 */
package app.framework.common.ui.bookdetail.index

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.storyteller.app.R
import java.util.LinkedHashSet
import app.book.model.Chapter

class CatalogAdapter(
    val context: Context,
    val catalog: MutableList<Chapter>
) : BaseAdapter() {

    /**
     * Ids of the VIP chapters that are already unlocked.
     */
    @JvmField
    val unlockedChapters = LinkedHashSet<Int>()
    /**
     * Holds ids as strings, while unlockedChapters holds ints, so getView converts item.id with
     * toString before this lookup.
     */
    val selectedIds = LinkedHashSet<String>()
    @JvmField
    var editMode = false


    override fun getCount(): Int = catalog.size

    override fun getItem(position: Int): Any = catalog[position]

    /**
     * The chapter id, widened to Long, serves as the row id.
     */
    override fun getItemId(position: Int): Long = catalog[position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row already carries its Holder, so findViewById runs only when a row is first
        // inflated.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_book_index, parent, false)
            .apply {
                tag = Holder(this)
            }
        val item = catalog[position]
        val holder = view.tag as Holder

        holder.nameView.text = item.title
        holder.nameView.setTextColor(
            if (selectedIds.contains(item.id.toString())) ContextCompat.getColor(context, R.color.color_333333)
            else ContextCompat.getColor(context, R.color.color_A3A1A6)
        )

        // Branch order decides the icons. Outside edit mode, a chapter with vip == 1 shows unlock
        // or lock depending on unlockedChapters, and in edit mode every row shows only the unlock
        // icon. For example, vip 1 with id 7 not unlocked and editMode false gives the lock icon.
        // Every branch sets both icons, so a recycled row never keeps a stale one.
        when {
            item.vip == 1 && !editMode -> {
                if (unlockedChapters.contains(item.id)) {
                    holder.unlockIcon.visibility = View.VISIBLE
                    holder.lockIcon.visibility = View.GONE
                } else {
                    holder.unlockIcon.visibility = View.GONE
                    holder.lockIcon.visibility = View.VISIBLE
                }
            }
            editMode -> {
                holder.unlockIcon.visibility = View.VISIBLE
                holder.lockIcon.visibility = View.GONE
            }
            else -> {
                holder.unlockIcon.visibility = View.GONE
                holder.lockIcon.visibility = View.GONE
            }
        }
        return view
    }

    class Holder(itemView: View) {
        val nameView: TextView = itemView.findViewById(R.id.item_index_name)
        val lockIcon: AppCompatImageView = itemView.findViewById(R.id.item_vip_lock)
        val unlockIcon: AppCompatImageView = itemView.findViewById(R.id.item_vip_unlock)
    }
}
