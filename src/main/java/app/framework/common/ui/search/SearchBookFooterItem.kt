/*
 * Declares the Epoxy model for the search_more layout, holding the keyword as bookName and one
 * ClickSpan per model. ClickSpan hands Color.BLACK, its given color and false to
 * ClickableTextSpan.
 */
package app.framework.common.ui.search

import android.graphics.Color
import android.view.View

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.SearchMoreBinding
import ui.ClickableTextSpan

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.storyteller.app.R

@EpoxyModelClass(layout = R.layout.search_more)
abstract class SearchBookFooterItem : ViewBindingEpoxyModelWithHolder<SearchMoreBinding>() {
  @EpoxyAttribute
  lateinit var bookName: String

  private val clickSpan = ClickSpan(Color.parseColor("#AB52FF"))

  override fun SearchMoreBinding.bind() {
    val ctx = root.context
    val keyWords = bookName
  }

  class ClickSpan(
    color: Int,
  ) : ClickableTextSpan(Color.BLACK, color, false) {
    override fun onClick(widget: View) {
    }
  }
}
