/*
 * Builds the rows of the reader's chapter catalogue list, one Chapter from items per row. Each row
 * shows the title in a colour chosen by reading state and night mode, and VIP chapters also get a
 * lock or unlock icon. The owner fills items, readChapterIds and unlockedIds and sets the flags
 * directly. Rows already shown keep their old look until they are rebound, for example after
 * notifyDataSetChanged.
 */
package app.framework.common.ui.reader

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.storyteller.app.R

import group.deny.reader.config.OptionConfig

import app.book.model.Chapter

class ChapterIndexAdapter(val context: Context, mSetting: OptionConfig) : BaseAdapter() {
    var nightMode = false
    var currentChapterId: Int = 0
    @JvmField var allUnlocked: Boolean = false
    @JvmField val items = ArrayList<Chapter>()
    /**
     * Chapter ids are stored as decimal strings, so getView matches a row with id.toString().
     */
    @JvmField val readChapterIds = linkedSetOf<String>()
    @JvmField val unlockedIds = hashSetOf<Int>()
    /** Set once the catalogue's chapters have been filled in (ReaderStateConsumer). */
    @JvmField var ready = false


    override fun getItem(position: Int): Chapter = items[position]

    override fun getItemId(position: Int): Long = items[position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A newly inflated row gets its Holder as tag here, and the cast below relies on that tag
        // for recycled rows too.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_reader_index, parent, false).also { it.tag = Holder(it) }
        val item = getItem(position)
        val id = item.id
        val title = item.title
        val isVip = item.vip
        val holder = view.tag as Holder
        holder.nameView.text = title
        // The current chapter wins, then read chapters, then unread ones by night mode. For
        // example, chapter 12 that is current and also read still gets colorAccentSub.
        when {
            id == currentChapterId -> holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.colorAccentSub))
            readChapterIds.contains(id.toString()) ->
                if (nightMode) {
                    holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.color_99fff))
                } else {
                    holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                }
            nightMode -> holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.color_4dfff))
            else -> holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.color_4d000))
        }
        // Non-VIP rows leave the icon image untouched, and the visibility line below hides it for
        // them.
        if (isVip != 0) {
            holder.vipView.setImageResource(
                if (allUnlocked || id in unlockedIds) {
                    if (nightMode) R.drawable.ic_unlock_vip_darktheme else R.drawable.ic_unlock_vip
                } else {
                    if (nightMode) R.drawable.ic_lock_vip_darktheme else R.drawable.ic_lock_vip
                }
            )
        }
        // INVISIBLE keeps the icon's space in the layout, unlike GONE.
        holder.vipView.visibility = if (isVip == 0) View.INVISIBLE else View.VISIBLE
        return view
    }

    override fun getCount(): Int = items.size

    /**
     * Looks the views up once per inflated row, so later binds skip findViewById.
     */
    class Holder(content: View) {
        val nameView: CheckedTextView = content.findViewById(R.id.reader_index_name)
        val vipView: ImageView = content.findViewById(R.id.reader_index_vip)

        init {
            val line: View = content.findViewById(R.id.reader_index_line)
        }
    }
}
