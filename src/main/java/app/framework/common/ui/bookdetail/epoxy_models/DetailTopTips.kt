/*
 * An Epoxy model that shows a content tip as one text: a colored title followed by an origin or
 * non-origin notice, chosen by the constructor flag, with a tappable report portion. bind rebuilds
 * the spanned string on every bind and then installs a touch listener on the text view.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.storyteller.app.R
import app.ui.binding.CompatTextBinding
import app.ui.view.SpanTouchHelper
import app.ui.view.SpanTouchListener

@SuppressLint("NonConstantResourceId")
abstract class DetailTopTips(
    val origin: Boolean
) : ViewBindingEpoxyModelWithHolder<CompatTextBinding>() {

    /**
     * A callback slot set from outside. The click span below receives this model instance.
     */
    @JvmField var listener:(()-> Unit)? = null

    override fun CompatTextBinding.bind() {
        var titleTip = this@bind.text.context.resources.getString(R.string.book_detail_content_tip_title)
        var orginStr = this@bind.text.context.resources.getString(if (origin) R.string.book_detail_content_tip_origin
        else R.string.book_detail_content_tip_not_origin
        )
        var reportTip = titleTip + orginStr
        var spannable = SpannableString(reportTip)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this@bind.text.context,R.color.color_333333))
        // Only the title prefix gets the color, covering offsets 0 up to its length.
        spannable.setSpan(colorSpan,0,titleTip.length,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        var reportStr = this@bind.text.context.resources.getString(R.string.detail_report_small)
        // indexOf finds the first occurrence in the combined string. If the report text is absent,
        // the tip is shown with no clickable span.
        var reportIndex = reportTip.indexOf(reportStr)
        if(reportIndex != -1) {
            val span2 = TipsClickableSpan(this@DetailTopTips,Color.parseColor("#A3A1A6"),Color.parseColor("#FFA9BEE2"))

            // The span runs from the report text to the end. With a 10-character title, a
            // 30-character notice and report text at offset 32, it covers 32 to 40.
            spannable.setSpan(span2,reportIndex,reportTip.length,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        this@bind.text.text = spannable
        this@bind.text.run {
            // Installed after the text is set; touches on the text are handed to a
            // SpanTouchListener built around this text view.
            setOnTouchListener(SpanTouchListener(SpanTouchHelper(this)))
        }
    }

}
