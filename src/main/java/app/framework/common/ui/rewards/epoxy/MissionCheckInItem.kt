/*
 * Drives a seven-day check-in strip. Callers set sign and todayPosition, then call render, which
 * marks signed days, sets the button's state and text, and schedules animateIfUnsigned. That
 * method pulses and shakes today's icon and reposts itself every 2400 ms until today's welfare
 * item reports "signed". A single main-thread handler carries the loop. A re-render restarts the
 * loop rather than adding a second one, and detaching stops it.
 */
package app.framework.common.ui.rewards.epoxy

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.storyteller.app.R
import app.ui.binding.CheckinBinding
import app.book.model.WelfareSign
import app.book.model.WelfareSignItem

@SuppressLint("ViewConstructor")
class MissionCheckInItem(
    context: Context
) :
    FrameLayout(context, null, 0) {
    lateinit var sign: WelfareSign
    var checkInListener: ((WelfareSignItem) -> Unit)? = null

    private val binding: CheckinBinding by lazy {
        CheckinBinding.inflate(LayoutInflater.from(context), this, false).also {
            addView(it.root)
        }
    }
    private var selectedDayIndex = 0

    /** Today's day slot as the epoxy model sets it: the same index as selectedDayIndex. */
    var todayPosition: Int
        get() = selectedDayIndex
        set(value) {
            selectedDayIndex = value
        }
    private var selectedDayView: View? = null
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    private val days by lazy {
        listOf(
            binding.day1Parent,
            binding.day2Parent,
            binding.day3Parent,
            binding.day4Parent,
            binding.day5Parent,
            binding.day6Parent,
            binding.day7Parent,
        )
    }

    /**
     * Icons are in day order, with index 0 as day 1. render indexes this list by welfareList
     * position, so welfareList may hold at most seven entries.
     */
    private val dayIvs by lazy {
        listOf(
            binding.day1Icon,
            binding.day2Icon,
            binding.day3Icon,
            binding.day4Icon,
            binding.day5Icon,
            binding.day6Icon,
            binding.day7Icon,
        )
    }

    fun animateIfUnsigned() {
        // Ends the loop once today's item is signed. The status is read fresh on each run, so a
        // changed status stops the loop on the next pass.
        if (sign.welfareList[selectedDayIndex].status == "signed") return

        // Repeat the hint animation while the day is still unsigned
        handler.postDelayed({ animateIfUnsigned() }, 2400)

        // render sets selectedDayView. Before the first render it is null, so only the repost
        // happens.
        selectedDayView?.let { view ->
            val scaleX =
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.1f, 1.0f)
            val scaleY =
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.1f, 1.0f)
            ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY).apply {
                duration = 800
                interpolator = LinearInterpolator()
                start()
            }

            val shake = ObjectAnimator.ofFloat(
                view, View.ROTATION,
                0f, -5f, 0f, 5f, 0f, -5f, 0f
            )
            // The pivot is at the bottom centre, so the ±5° rotation rocks the icon about its
            // base.
            view.pivotX = view.width / 2f
            view.pivotY = view.height * 1.0f
            shake.duration = 800
            shake.interpolator = AccelerateDecelerateInterpolator()
            shake.start()
        }
    }

    fun render() {
        selectedDayView = dayIvs[selectedDayIndex]
        val isCheckin = sign.welfareList[selectedDayIndex].status == "signed"
        // A signed day makes the button selected and disabled. An unsigned day enables it and
        // shows the earn-rewards text.
        binding.checkinButton.isSelected = isCheckin
        binding.checkinButton.isEnabled = !isCheckin
        if (!isCheckin) {
            binding.checkinButton.text =
                context.resources.getString(R.string.account_center_earn_rewards)
        }

        sign.welfareList.forEachIndexed { index, item ->
            if (isCheckin && (selectedDayIndex in 0..5 && index == selectedDayIndex + 1 || selectedDayIndex == 6 && index == 0)) {
                binding.checkinButton.text = String.format(context.getString(R.string.mission_checked_button_text), item.finalPremium)
            }
            dayIvs[index].isSelected = item.status == "signed"
        }
        // Clearing pending callbacks first keeps a repeated render from starting a second loop.
        // The first round waits 800 ms.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ animateIfUnsigned() }, 800)
        binding.checkinButton.setOnClickListener {
            // The index is read at click time, so a todayPosition change made after render still
            // applies.
            sign.welfareList[selectedDayIndex].let {
                checkInListener?.invoke(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Drops pending animation callbacks so the loop stops once the view leaves the window.
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }
}
