/*
 * Renders a home section header from a StoreRecommend: its name, and either a countdown
 * chronometer or a "more" link whose taps are forwarded to listener. The caller sets recommend and
 * listener, then calls bindRecommend(). The layout is inflated lazily and added to this frame the
 * first time the binding is read.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.binding.StoreItemChronoBinding
import com.storyteller.app.R
import app.book.model.StoreRecommend

class TitleItem(context: Context) : FrameLayout(context, null, 0) {
    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Inflation and addView run once, on first access, so repeated binds reuse the same child
     * view.
     */
    private val binding: StoreItemChronoBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_title_new, this, false)
        addView(view)
        StoreItemChronoBinding.bind(view)
    }

    fun setTopMargin(topMargin: Int) {
        // Precondition: a parent must already have set MarginLayoutParams, or the cast fails.
        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.topMargin = topMargin
        }
    }

    lateinit var recommend: StoreRecommend
    var listener: ((recommendTitle: String) -> Unit)? = null

    fun bindRecommend() {
        // The hint is always hidden, even though its text is still set from the subtitle.
        binding.hint.visibility = View.GONE
        binding.name.text = recommend.name
        binding.hint.text = recommend.subtitle
        // A positive limitTime takes precedence. The limit countdown replaces the more link and
        // uses the styled main_time_pattern.
        if (recommend.limitTime > 0) {
            binding.moreView.visibility = View.GONE
            binding.discountChronometer.visibility = View.VISIBLE
            binding.discountChronometer.setElapseTime(recommend.limitTime)
            binding.discountChronometer.setTimePattern(resources.getString(R.string.main_time_pattern))
            binding.discountChronometer.setStyled(true)
            binding.discountChronometer.startCountdown()
        } else {
            // The more link shows only when both actionName and action are non-empty.
            binding.moreView.visibility = if (recommend.actionName.isNotEmpty() &&
                recommend.action.isNotEmpty()
            ) View.VISIBLE else View.GONE
            binding.more.text = recommend.actionName
            binding.discountChronometer.visibility = View.GONE
        }

        // The discount countdown is used only when the limit countdown is not showing. For
        // example, limitTime 0 and discountTime 3600 show it with the limit-time pattern, and both
        // 0 leave the chronometer hidden.
        if (binding.discountChronometer.visibility != View.VISIBLE) {
            val showDiscountTime: Boolean = recommend.discountTime > 0
            binding.discountChronometer.visibility = if (showDiscountTime) View.VISIBLE else View.GONE
            if (showDiscountTime) {
                binding.discountChronometer.setElapseTime(recommend.discountTime)
                binding.discountChronometer.setTimePattern(resources.getString(R.string.main_limittime_pattern))
                binding.discountChronometer.startCountdown()
            }
        }

        // The click handler is reset on every bind and reads recommend when the tap happens, so it
        // uses the latest bound section.
        binding.moreView.setOnClickListener {
            // The callback receives the section's link (action), which the click opens.
            listener?.invoke(recommend.action)
        }
    }
}
