/*
 * Binds one book row of the name-match list, showing the book's name with each part of the typed
 * keyword highlighted and handing the book to onItemClick on a tap. The keyword is split on
 * separators and joined into a case-insensitive alternation, and every match found in the name
 * gets a colored span.
 */
package app.framework.common.ui.search

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.search.model.SearchBook
import app.ui.binding.SearchBookByNameItemBinding

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.storyteller.app.R

import java.util.regex.Pattern

@EpoxyModelClass(layout = R.layout.search_item_book)
abstract class SearchBookByNameItem : ViewBindingEpoxyModelWithHolder<SearchBookByNameItemBinding>() {
  @EpoxyAttribute
  @set:JvmName("assignBook")
  lateinit var book: SearchBook

  @EpoxyAttribute
  @set:JvmName("assignBookName")
  lateinit var bookName: String    //查询的关键字的名称

  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  @JvmField var onItemClick: ((SearchBook) -> Unit)? = null

  override fun SearchBookByNameItemBinding.bind() {
    val name = book.name
    val keyWords = this@SearchBookByNameItem.bookName.trim().toString()
    val builder = SpannableStringBuilder(name)
    // split the keyword into parts and highlight each part found in the book name
    val words = Regex("[^0-9a-zA-Z\u4e00-\u9fa5]").split(keyWords, 0)
    val size = words.size
    val reg = StringBuilder("(")
    words.forEachIndexed { index, word ->
      if (word.isNotEmpty() && !word.isBlank()) {
        reg.append(word)
        if (index < size - 1) {
          reg.append("|")
        }
      }
    }
    val pattern = Pattern.compile(reg.append(")").toString(), Pattern.CASE_INSENSITIVE)
    val matcher = pattern.matcher(name)
    while (matcher.find()) {
      val start = matcher.start()
      val end = matcher.end()
      builder.setSpan(
          ForegroundColorSpan(Color.parseColor("#FF4D5F")),
          start,
          end,
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE
      )
    }
    // Inside the binding receiver, bookName is the binding's view, not the keyword attribute read
    // above.
    bookName.text = builder
    root.setOnClickListener {
      // runCatching discards any exception the callback throws, and a null callback makes the tap
      // do nothing.
      onItemClick?.runCatching {
        invoke(book)
      }
    }
  }
}
