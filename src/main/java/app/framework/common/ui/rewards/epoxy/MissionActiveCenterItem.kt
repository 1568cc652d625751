/*
 * Shows one activity-center event card. bind formats the expiry time, chooses ongoing or expired
 * wording and badge from eventStatus, loads the banner image and wires up the click callback.
 * activityBean must be assigned before bind. The binding is inflated and added to this view on
 * first access.
 */
package app.framework.common.ui.rewards.epoxy

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.framework.common.ui.activitycenter.ActivityAdapter
import com.bumptech.glide.Glide
import com.storyteller.app.R
import app.ui.binding.ActCenterItemBinding
import image.GlideRequestOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.book.model.ActAll as ActAllEvent

@SuppressLint("ViewConstructor")
class MissionActiveCenterItem(
    context: Context
) : FrameLayout(context, null, 0) {

    lateinit var activityBean: ActAllEvent
    var toActiveCenterListener: ((Int, String) -> Unit)? = null

    private val binding: ActCenterItemBinding by lazy {
        ActCenterItemBinding.inflate(LayoutInflater.from(context), this, false).also {
            addView(it.root)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind() {
        // expiryTime is treated as seconds. It is made a Long before the ×1000 to milliseconds, so
        // large values cannot overflow an Int; 90 becomes 90000 ms.
        val date = Date(activityBean.expiryTime.toLong() * 1000)
        val dateString = SimpleDateFormat(
            context.getString(R.string.date_format),
            Locale.getDefault()
        ).format(date)
        // Status 2 picks the expired wording. Every other status, including unknown values, uses
        // the ongoing wording with the same date.
        binding.timeView.text = context
            .getString(
                if (activityBean.eventStatus == 2) R.string.actcenter_expired_time
                else R.string.actcenter_ongoing_time, dateString
            )

        binding.titleView.text = activityBean.eventName

        // Each badge matches a single status value, so a status other than 1 or 2 shows neither
        // badge.
        binding.expiredView.isVisible = activityBean.eventStatus == 2
        binding.ongoingView.isVisible = activityBean.eventStatus == 1

        // Only expired events get the grayscale transform; all others keep the image's colours.
        if (activityBean.eventStatus == 2) {
            Glide.with(binding.imageView).load(activityBean.image)
                .placeholder(R.drawable.placeholder_gray)
                .apply(GlideRequestOptions.create())
                .transform(ActivityAdapter.GrayscaleTransformation())
                .into(binding.imageView)
        } else {
            Glide.with(binding.imageView).load(activityBean.image)
                .placeholder(R.drawable.placeholder_gray)
                .apply(GlideRequestOptions.create())
                .into(binding.imageView)
        }

        // Passes the event id and name to toActiveCenterListener, and does nothing if no listener
        // is set.
        binding.root.setOnClickListener({
            toActiveCenterListener?.invoke(activityBean.eventId, activityBean.eventName)
        })
    }


}
