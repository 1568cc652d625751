/*
 * A FrameLayout row that shows one SearchBook, with its name, intro, score, page views, completion
 * label, cover and up to five tag chips. bind() reads everything from the book field, so book must
 * be set before bind() or dispatchEvent(5) or dispatchEvent(6) runs. The row layout is inflated on
 * the first binding access and added as this view's child. Tag TextViews are pooled in
 * recycledViews, so rebinding a reused row fills old chips instead of inflating new ones. Outside
 * code sets the listener, flItemClick and visibleChangeListener callbacks.
 */
package app.framework.common.ui.search.result

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import app.framework.common.ui.home.more.MoreItemClickListener
import app.search.model.SearchBook
import app.ui.binding.SearchItemBookBinding
import com.bumptech.glide.f_2
import com.storyteller.app.R
import image.GlideRequestOptions

class SearchResultItem @JvmOverloads constructor(
  context: Context,
) : FrameLayout(context, null, 0) {
  /**
   * The first access inflates item_search_list and adds it to this row exactly once.
   */
  private val binding by lazy {
    val root = LayoutInflater.from(context).inflate(R.layout.item_search_list, this, false)
    addView(root)
    SearchItemBookBinding.bind(root)
  }

  fun dumpState() {
    binding.root.toString()
    System.identityHashCode(this)
  }

  lateinit var book: SearchBook
  /**
   * This holds tag chips detached from the flow layout until a later bind reuses them.
   */
  @JvmField val recycledViews = ArrayDeque<View>()

  @JvmField var position: Int = 0
  @JvmField var listener: ((SearchBook, Int) -> Unit)? = null
  // Epoxy model binds through this setter and reads the field directly.
  fun setListener(value: ((SearchBook, Int) -> Unit)?) {
      listener = value
  }
  var visibleChangeListener: ((Boolean, SearchBook) -> Unit)? = null
  @JvmField var flItemClick: ((String, String) -> Unit)? = null
  // Epoxy model binds through this setter and reads the field directly.
  fun setFlItemClick(value: ((String, String) -> Unit)?) {
      flItemClick = value
  }

  fun dispatchEvent(event: Int) {
    // Only states 5 and 6 report the item's visibility to the listener.
    when (event) {
      0 -> rootView.toString()
      1 -> binding.root.toString()
      2 -> binding.root.toString()
      3 -> binding.root.toString()
      4 -> binding.root.toString()
      5 -> {
        visibleChangeListener?.invoke(true, book)
        binding.root.toString()
      }
      6 -> {
        visibleChangeListener?.invoke(false, book)
        binding.root.toString()
      }
    }
  }

  fun bind() {
    binding.searchItemBookName.text = book.name
    binding.searchItemBookDesc.text = book.intro
    // The score is shown with one decimal in the default locale, so 8.66 becomes "8.7".
    binding.bookScore.text = String.format("%.1f", book.roundedBookScore)
    // Visibility depends on the raw bookScore, so a score of 0 hides the label even though its
    // text was set.
    binding.bookScore.isVisible = book.bookScore > 0
    binding.bookHot.text = book.totalPv
    // Page views are hidden when they are blank or exactly "0".
    binding.bookHot.isVisible = book.totalPv.isNotBlank() && book.totalPv != "0"
    // Only status 2 gets the completion text and the filled background. Any other status gets
    // empty text on a transparent background.
    binding.searchItemBookState.text = if (book.status == 2) {
      context.resources.getString(R.string.ranking_compelete)
    } else {
      ""
    }
    binding.searchItemBookState.setBackgroundResource(
      if (book.status == 2) {
        R.drawable.bg_btn_solid_4d000_6
      } else {
        android.R.color.transparent
      },
    )

    // The cover request shows place_holder_cover while loading and default_cover on failure, with
    // a cross-fade in between.
    f_2.C(binding.searchItemBookCover)
      .load(book.cover?.vert)
      .apply(
        EpoxyModelUtils.createRequestOptions(R.drawable.place_holder_cover).error(R.drawable.default_cover)
      ).transition(GlideRequestOptions.crossFade())
      .into(binding.searchItemBookCover)
    setOnClickListener(ResultClickListener(this, 1))

    val flTags = binding.searchItemBookFl
    // Tags are one comma-separated string. A blank string hides the whole tag row.
    if (book.tags.isNotBlank()) {
      flTags.isVisible = true
      val tagList = book.tags.split(",")
      // Keep the current tag views for reuse before clearing the layout.
      recycledViews.addAll(flTags.children)
      flTags.removeAllViews()
      tagList.forEach { tag ->
        if (tag.isNotBlank() && flTags.childCount <= 4) {
          // This takes a pooled chip if one is left, otherwise it inflates a new one.
          val tagView = recycledViews.removeFirstOrNull() as TextView?
            ?: LayoutInflater.from(context).inflate(R.layout.item_book_tab_light, flTags, false) as TextView
          tagView.text = tag
          tagView.setOnClickListener(MoreItemClickListener(this, tag, 2))
          flTags.addView(tagView)
        }
      }
    } else {
      flTags.isVisible = false
    }
  }

  companion object {
    const val DEFAULT_TYPE = 0
  }
}
