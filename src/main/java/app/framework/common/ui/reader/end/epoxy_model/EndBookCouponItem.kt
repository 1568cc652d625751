/*
 * Binds one DedicatedData into the coupon row: the book's cover and name, the prize value written
 * into the coupon text, and a button whose label and background depend on whether the data is
 * selected. Button taps reach clickListener, throttled.
 */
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

@EpoxyModelClass
abstract class EndBookCouponItem : ViewBindingEpoxyModelWithHolder<EndCouponBinding>() {

    @EpoxyAttribute
    @set:JvmName("assignDedicatedData") lateinit var dedicatedData: DedicatedData

    @EpoxyAttribute
    lateinit var clickListener: Function0<Unit>

    override fun EndCouponBinding.bind() {
        f_2.C(cover)
            .load(dedicatedData.book?.bookCover)
            .transition(GlideRequestOptions.defaultTransition())
            .apply( EpoxyModelUtils.createRequestOptions(R.drawable.place_holder_cover).error(R.drawable.default_cover))
            .into(cover)

        name.text = dedicatedData.book?.bookName

        // event must not be null here, or binding the row throws; prizeValue fills the format
        // placeholder in the coupon string.
        gems.text = root.context.getString(R.string.end_book_coupon_content).format(dedicatedData.event!!.prizeValue)
        button.text = if (dedicatedData.selected) root.context.getString(R.string.detail_start_reading)
        else root.context.getString(R.string.claim)
        button.setBackgroundResource(
            if (dedicatedData.selected) R.drawable.end_book_coupon_read_bg
            else R.drawable.end_book_coupon_claim_bg
        )

        // Only the first tap in each 1000 ms window reaches clickListener, so a quick double tap
        // claims or opens once.
        button.clicks().throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
              clickListener.invoke()
        }
    }
}
