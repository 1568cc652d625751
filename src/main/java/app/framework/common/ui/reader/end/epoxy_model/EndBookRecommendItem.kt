/*
 * Fills a recommended-book row from an EndPageBook. It sets the name, category, rating and cover,
 * and, when the book has chapters, an excerpt from the first chapter with a language tag chosen by
 * the book's section.
 */
package app.framework.common.ui.reader.end.epoxy_model

import android.view.View
import androidx.recyclerview.widget.c0_2
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.f_2
import com.storyteller.app.R
import app.ui.binding.RecommendBookBinding
import image.GlideRequestOptions
import app.book.model.EndPageBook

@EpoxyModelClass
abstract class EndBookRecommendItem : ViewBindingEpoxyModelWithHolder<RecommendBookBinding>() {
    @EpoxyAttribute
    @set:JvmName("assignBook") lateinit var book: EndPageBook

    override fun RecommendBookBinding.bind() {
        bookName.text = book.name
        // The book id is stored on the name view as its tag.
        bookName.tag = book.bookId
        category.text = book.subclassName
        rating.rating = book.score

        c0_2.g(f_2.C(cover), book.cover?.vert ?: "", R.drawable.default_cover, R.drawable.place_holder_cover)
            .transition(GlideRequestOptions.defaultTransition())
            .into(cover)

        // Null and empty chapter lists both hide the whole chapter block, and only the first
        // chapter is ever shown.
        if (!book.chapters.isNullOrEmpty()) {
            chapter.visibility = View.VISIBLE
            chapterTitle.text = book.chapters!![0].title
            // If the first chapter's content is empty, chapterContent's text and lang are cleared.
            if (book.chapters!![0].content.isNotEmpty()) {
                chapterContent.setText(book.chapters!![0].content)
                // The book's section decides the language of the excerpt
                chapterContent.setLang(when (book.sectionId) {
                    1,
                    2 -> "zh"
                    7 -> "en"
                    9 -> "es"
                    17 -> "th"
                    21 -> "ru"
                    else -> ""
                })
            } else {
                // Both text and lang are reset, so a reused view keeps no excerpt from the book it
                // showed before.
                chapterContent.setText("")
                chapterContent.setLang("")
            }
        } else {
            chapter.visibility = View.GONE
        }
    }


}
