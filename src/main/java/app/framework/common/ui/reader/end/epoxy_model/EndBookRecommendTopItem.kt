/*
 * Shows one recommended book as a cover card. The selected book is raised and tinted with the
 * accent colour while the others lie flat on white, and a tap on the card calls clickListener.
 */
package app.framework.common.ui.reader.end.epoxy_model

import androidx.core.content.ContextCompat
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.f_2
import com.storyteller.app.R
import app.ui.binding.BookCoverBinding
import image.GlideRequestOptions
import app.book.model.EndPageBook

@EpoxyModelClass
abstract class EndBookRecommendTopItem : ViewBindingEpoxyModelWithHolder<BookCoverBinding>() {
    @EpoxyAttribute
    lateinit var endPageBook: EndPageBook

    @EpoxyAttribute
    lateinit var clickListener: Function0<Unit>

    override fun BookCoverBinding.bind() {
        f_2.C(cover)
            .load(endPageBook.cover?.vert)
            .transition(GlideRequestOptions.defaultTransition())
            .apply(EpoxyModelUtils.createRequestOptions(R.drawable.place_holder_cover).error(R.drawable.default_cover))
            .into(cover)

        // Both branches set elevation and colour, so a reused card never keeps the look of a book
        // selected earlier. A selected book gets elevation 10 and the accent colour, and an
        // unselected one gets 0 and white.
        cardView.cardElevation = if(endPageBook.selected) 10f else 0f
        cardView.setCardBackgroundColor(if(endPageBook.selected) ContextCompat.getColor(cardView.context, R.color.colorAccent)
                                        else ContextCompat.getColor(cardView.context, R.color.white))

        root.setOnClickListener {
            clickListener.invoke()
        }
    }
}
