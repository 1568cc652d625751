/*
 * Epoxy model for a section title row that shows a genre group's title, with a top margin supplied
 * per model.
 */
package app.framework.common.ui.genre.epoxy_models

import android.view.ViewGroup
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.storyteller.app.R
import app.ui.binding.ItemTitleBinding
import app.book.model.NewGenreGroup

@EpoxyModelClass(layout = R.layout.item_title)
abstract class GenreTitleItem : ViewBindingEpoxyModelWithHolder<ItemTitleBinding>() {

    @EpoxyAttribute
    lateinit var group: NewGenreGroup

    @EpoxyAttribute
    @JvmField var marginTop = 0

    override fun ItemTitleBinding.bind() {
        // The cast assumes the parent gives the root margin layout params; assigning layoutParams
        // back makes the view lay out again with the new margin.
        val lp = root.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = marginTop
        root.layoutParams = lp
        title.text = group.title
    }
}
