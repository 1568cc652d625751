package app.framework.common.ui.reader.end.epoxy_model

import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.f_2
import com.storyteller.app.R
import app.ui.binding.EndCouponBinding
import com.jakewharton.rxbinding3.view.clicks
import image.GlideRequestOptions
import java.util.concurrent.TimeUnit
import app.book.model.DedicatedData

/**
 * Binds one coupon offer. The selected flag switches the button between start reading and claim.
 */
@EpoxyModelClass
abstract class EndBookCouponItem : ViewBindingEpoxyModelWithHolder<EndCouponBinding>() {

    @EpoxyAttribute
    lateinit var dedicatedData: DedicatedData

    @EpoxyAttribute
    lateinit var clickListener: Function0<Unit>

    override fun EndCouponBinding.bind() {
        f_2.C(cover)
            .load(dedicatedData.book.bookId)
            .transition(GlideRequestOptions().apply { applyDefaults() })
            .apply( EpoxyModelUtils.createRequestOptions(R.drawable.place_holder_cover).i(R.drawable.default_cover))
            .into(cover)

        name.text = dedicatedData.book.label

        // The event count fills the format placeholder in the coupon text.
        gems.text = root.context.getString(R.string.end_book_coupon_content).format(dedicatedData.event.count )
        // The button label and background both follow selected, so they must change together.
        endCouponButton.text = if (dedicatedData.selected) root.context.getString(R.string.detail_start_reading)
        else root.context.getString(R.string.claim)
        endCouponButton.setBackgroundResource(
            if (dedicatedData.selected) R.drawable.end_book_coupon_read_bg
            else R.drawable.end_book_coupon_claim_bg
        )

        endCouponButton.clicks().j(1000, TimeUnit.MICROSECONDS).g {
              clickListener.invoke()
        }
    }
}
