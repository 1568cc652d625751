/*
 * A banner view that lazily inflates its own layout, loads an activity image into it and passes
 * taps and visibility changes to the owner through callbacks. The first read of binding inflates
 * the layout and adds it as this frame's only child. refresh and handleEventType mostly just read
 * the binding so that inflation has happened. act is lateinit, so it must be assigned before
 * loadBanner runs.
 */
package app.framework.common.ui.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.storyteller.app.R
import app.ui.binding.PaymentBannerBinding
import image.GlideRequestOptions
import java.util.Objects
import app.book.model.ActOperation

class PaymentBanner(context: Context) : FrameLayout(context, null, 0) {

    /**
     * The layout is inflated with attachToRoot false and then added by hand; because the lazy
     * block runs once, exactly one child is ever added.
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_google_play_header_new, this, false)
        addView(view)
        PaymentBannerBinding.bind(view)
    }

    var listener: (() -> Unit)? = null
    var visibleChangeListener: ((Boolean) -> Unit)? = null
    lateinit var act: ActOperation

    fun refresh() {
        // Reading the binding makes sure the layout is inflated
        Objects.toString(binding.rootView)
        System.identityHashCode(this)
    }

    /**
     * Only states 5 and 6 reach visibleChangeListener, with true and false. States 1 to 4 only
     * force inflation. State 0 reads this frame's own rootView and so does not inflate the banner.
     * Any other value does nothing.
     */
    fun handleEventType(state: Int) {
        when (state) {
            0 -> Objects.toString(this.rootView)
            1 -> Objects.toString(binding.rootView)
            2 -> Objects.toString(binding.rootView)
            3 -> Objects.toString(binding.rootView)
            4 -> Objects.toString(binding.rootView)
            5 -> {
                Objects.toString(binding.rootView)
                visibleChangeListener?.invoke(true)
            }
            6 -> {
                Objects.toString(binding.rootView)
                visibleChangeListener?.invoke(false)
            }
        }
    }

    fun loadBanner() {
        // If act.image fails to load, Glide shows the bundled placeholder; the click lambda reads
        // listener when tapped, so assigning it later still takes effect.
        Glide.with(binding.paymentActOperationBanner)
            .load(act.image)
            .error(R.drawable.banner_placeholder)
            .transition(GlideRequestOptions.noTransition())
            .into(binding.paymentActOperationBanner)
        binding.paymentActOperationBanner.setOnClickListener { listener?.invoke() }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
