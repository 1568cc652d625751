/*
 * Builds the genre grid from a NewGenreList: each group becomes a full-row title followed by one
 * single-span cell per genre. Two maps link group indexes and adapter positions, so the fragment
 * and its scroll listener can move between the top tab strip and the grid. Genre taps go to the
 * listener set with setOnGenreItemClickedListener.
 */
package app.framework.common.ui.genre

import app.framework.common.ui.genre.epoxy_models.genreItemModel
import app.framework.common.ui.genre.epoxy_models.genreTitleItem
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.TypedEpoxyController
import app.book.model.NewGenreItem
import app.book.model.NewGenreList
import app.shape.DimenUtil

class GenreController : TypedEpoxyController<NewGenreList>() {

  // 真正的item index 对应 position 的 index
  val topMap = mutableMapOf<Int, Int>()

  // position 对应真正的item index
  val groupOfPosition = mutableMapOf<Int, Int>()

  /**
   * A span of 3 fills a whole row of the fragment's 3-column grid, so each title sits on its own
   * row, while genres take 1 span each and sit three to a row.
   */
  private val defaultSpanSize =
    EpoxyModel.SpanSizeOverrideCallback { totalSpanCount, position, itemCount -> 3 }
  private val itemSpanSize =
    EpoxyModel.SpanSizeOverrideCallback { totalSpanCount, position, itemCount -> 1 }

  override fun buildModels(data: NewGenreList) {
    // Each group takes one position for its title plus one per item. With groups of 4 and 2 items,
    // the titles land at 0 and 5, topMap becomes {0:0, 1:5}, and positions 1 to 4 map to group 0.
    var position = 0
    data.list.forEachIndexed { index, bean ->
      topMap[index] = position
      groupOfPosition[position] = index
      genreTitleItem {
        id("genreTitleItem ${bean.title} $index")
        withGroup(bean)
        withRealPos(
          if (index == 0) {
            DimenUtil.dpToPx(12)
          } else {
            DimenUtil.dpToPx(32)
          }
        )
        spanSizeOverride(defaultSpanSize)
      }
      bean.item.forEachIndexed { subIndex, item ->
        position++
        groupOfPosition[position] = index
        genreItemModel {
          id("genreItem ${bean.title} ${bean.item.size} ${item.group_id} $index")
          setGenre(item)
          setRealPos(subIndex)
          setSize(bean.item.size)
          setListener { bookItemClickedListener?.invoke(it) }
          spanSizeOverride(itemSpanSize)
        }
      }
      // This skips past the group's last item, so the next title gets its own position.
      position++
    }
  }

  private var bookItemClickedListener: ((book: NewGenreItem) -> Unit)? = null
  fun setOnGenreItemClickedListener(listener: ((book: NewGenreItem) -> Unit)?) {
    bookItemClickedListener = listener
  }

  companion object {
    const val TAG = "DiscountController"
  }
}
