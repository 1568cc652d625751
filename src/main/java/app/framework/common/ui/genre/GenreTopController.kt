/*
 * Renders one tab per genre group, passing each tab its index and the selected index, and reports
 * taps by position.
 */
package app.framework.common.ui.genre

import app.framework.common.ui.genre.epoxy_models.genreTopItemModel
import com.airbnb.epoxy.TypedEpoxyController
import app.book.model.NewGenreGroup

class GenreTopController : TypedEpoxyController<List<NewGenreGroup>>() {

  var selected = 0
  fun setSelect(position: Int) {
    selected = position
    // Rebuilds from the list saved by the last buildModels, so every tab is redrawn against the
    // new selection.
    setData(list)
  }

  var list: List<NewGenreGroup>? = null

  override fun buildModels(data: List<NewGenreGroup>) {
    list = data
    data.forEachIndexed { index, genreGroup ->
      genreTopItemModel {
        id("genreTopItem ${genreGroup.title}")
        withRealPos(index)
        withSelectPos(selected)
        withGroup(genreGroup)
        withListener { _, position ->
          topClickedListener?.invoke(position)
        }
      }
    }
  }

  private var topClickedListener: ((position: Int) -> Unit)? = null
  fun setOnGenreItemClickedListener(listener: ((position: Int) -> Unit)?) {
    topClickedListener = listener
  }

  companion object {
    const val TAG = "GenreTopController"
  }
}
