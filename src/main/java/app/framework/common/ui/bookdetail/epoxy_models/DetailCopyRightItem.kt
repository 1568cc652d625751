package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.binding.BookInfoBinding
import com.storyteller.app.R
import app.book.model.Book
import app.state.AppState
import java.text.DecimalFormat

class DetailCopyRightItem(context: Context) : FrameLayout(context, null, 0) {

    var listener: ((Boolean) -> Unit)? = null
    var listenerReport: (() -> Unit)? = null
    lateinit var book: Book

    private val binding: BookInfoBinding by lazy {
        BookInfoBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.book_detail_item_copy_right, this, false)
                .also {
                    addView(it)
                }
        )
    }

    fun bindCopyRight() {
        binding.apply {

            // Abbreviates the word count, with Spanish unit names for a Spanish locale
            val wordCount = book.wordCount
            val locale = AppState.getLocale()
            // value and unit come from the first branch that matches, checked from the largest
            // threshold down.
            val value: Float
            val unit: String
            // Only Spanish gets a billions unit. Other languages fall through to millions; for
            // example, 2,500,000,000 words give 2500 with "M".
            if (wordCount >= 1000000000 && "es" == locale.language) {
                value = wordCount / 1E9f
                unit = "mil millones"
            } else if (wordCount >= 1000000) {
                value = wordCount / 1E6f
                unit = if ("es" == locale.language) "millones" else "M"
            } else if (wordCount >= 1000) {
                value = wordCount / 1000f
                unit = if ("es" == locale.language) "mil" else "K"
            } else {
                value = wordCount.toFloat()
                unit = ""
            }
            // The pattern ####.# keeps at most one fractional digit. For example, 12,345 words
            // give 12.345, which shows as 12.3 followed by K, or by mil in Spanish.
            wordInfo.text = context.resources.getString(
                R.string.detail_word_info,
                DecimalFormat("####.#").format(value).replaceFirst(Regex("\\.[0]+$"), "") + unit
            )
            ageInfo.text = context.getString(R.string.detail_age_info, book.ageClass)
            copyrightAuthor.text = context.getString(
                R.string.detail_author_info,
                book.authorName.ifEmpty { "-- --" }
            )
            // The author line is hidden when the name is empty.
            copyrightAuthor.isVisible = book.authorName.isNotEmpty()
            publishInfo.text = if (book.copyright.isNotEmpty()) {
                context.getString(
                    R.string.published_info,
                    context.getString(com.tapjoy.sdk.R.string.app_name),
                    book.copyright
                )
            } else {
                "-- --"
            }
            detailBottomReportView.setOnClickListener {
                listenerReport?.invoke()
            }
            val bookCreatorWithName =
                book.isOriginal == 1 && book.userId > 0 && book.authorName.isNotEmpty()
            val contentText = context.resources.getString(R.string.book_detail_content_tip_title)
            val copyRightText = context.resources.getString(
                if (bookCreatorWithName) R.string.detail_copy_right_origin
                else R.string.detail_copy_right_not_origin
            )
            val text = contentText + copyRightText
            val spannable = SpannableString(text)
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333)),
                0, contentText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            tvOriginDes.text = spannable
        }


    }

    companion object {
        const val viewType = 0
    }


}
