/*
 * Tab-like view for one genre group. bind shows the title, marks the text selected when selectPos
 * equals realPos, and reports a click with the group and its realPos.
 */
package app.framework.common.ui.genre.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.storyteller.app.R
import app.ui.binding.GenreTopItemBinding
import app.book.model.NewGenreGroup

class GenreTopItem(context: Context) : FrameLayout(context, null, 0) {

    lateinit var group: NewGenreGroup

    @JvmField var realPos = 0

    @JvmField var selectPos = 0

    private val binding by lazy {
        GenreTopItemBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_genre_top, this, false)
                .also(::addView)
        )
    }

    var listener: ((NewGenreGroup, Int) -> Unit)? = null

    fun bind() {
        binding.text.text = group.title
        // Selection is computed only here. With selectPos 2, only the item whose realPos is 2 is
        // selected, and moving the selection takes a new selectPos and another bind on each item.
        binding.text.isSelected = selectPos == realPos

        setOnClickListener { listener?.invoke(group, realPos) }
    }

    companion object {
        const val DEFAULT_POS = 0
    }
}
