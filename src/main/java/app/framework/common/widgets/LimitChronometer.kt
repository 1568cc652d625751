/*
 * A text view that counts down to an end time and redraws the remaining time once a second. The
 * end time is kept in seconds on the elapsed-realtime clock, so changing the device clock does not
 * move it. It is set either as a duration from now or from a wall-clock deadline corrected by a
 * server offset. The inner ticker runs on the view's message queue while running is true.
 * Attaching the view or calling startCountdown begins it, detaching stops it, and reaching zero
 * calls the finish listener or shows OVER.
 */
package app.framework.common.widgets

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.storyteller.app.R
import com.elritix.common.network.ApiClient
import java.util.Formatter
import kotlin.jvm.internal.q_2
import app.state.AppState
import app.widget.ColorSpan

// android.text.format.DateUtils counts in milliseconds; the ticker counts in seconds.
private const val DAY_IN_SECONDS = DateUtils.DAY_IN_MILLIS / 1000
private const val HOUR_IN_SECONDS = DateUtils.HOUR_IN_MILLIS / 1000
private const val MINUTE_IN_SECONDS = DateUtils.MINUTE_IN_MILLIS / 1000

class LimitChronometer : AppCompatTextView {
    private val ticker = CountdownTicker()
    /**
     * Zero means no deadline is set; neither startCountdown nor attaching starts the ticker until
     * one is.
     */
    private var endTime = 0L
    private var onTimerFinish: (() -> Unit)? = null
    private var timePattern: String? = null
    private var timeInMinAndSecond = false
    /**
     * Receives the built text on each tick and may return a replacement; a null result keeps the
     * built text.
     */
    var spannableListener: ((SpannableStringBuilder) -> SpannableStringBuilder?)? = null
    private var styled: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    @Synchronized
    fun startCountdown() {
        // The running check stops a second ticker from being queued while one is already pending.
        if (endTime != 0L && !running) {
            running = true
            post(ticker)
        }
    }

    fun setLimitDuring(duration: Long) {
        // Duration is in seconds. Example: elapsedRealtime 5,000,000 ms and a duration of 90 give
        // endTime 5090.
        endTime = SystemClock.elapsedRealtime() / 1000 + duration
    }

    /**
     * elapseTime is a wall-clock deadline in seconds. Example: a deadline 600 s after the local
     * clock, with a server offset of 5, gives an endTime 605 s after the current elapsed-realtime
     * second.
     */
    fun setElapseTime(elapseTime: Long) {
        val sysTime = SystemClock.elapsedRealtime() / 1000

        val localTime = System.currentTimeMillis() / 1000
        val diff = elapseTime - localTime
        // Corrects the local clock by the offset reported by the server
        val netDiff = diff + (AppState.store.apiService.client as ApiClient).getHeaderInterceptor().serverTimeOffset
        endTime = sysTime + netDiff
    }

    fun setOnTimerFinishListener(onTimerFinish: (() -> Unit)?) {
        this.onTimerFinish = onTimerFinish
    }

    fun setTimePatterIsMinAndSecond(isMinAndSecond: Boolean) {
        timeInMinAndSecond = isMinAndSecond
    }

    fun setStyled(styled: Boolean) {
        this.styled = styled
        requestLayout()
        invalidate()
    }

    fun setTimePattern(timePattern: String?) {
        this.timePattern = timePattern
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Reattaching after the countdown has ended also reaches this point, because endTime stays
        // set. The ticker then runs once and the finish branch fires again.
        if (endTime != 0L && !running) {
            running = true
            post(ticker)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        running = false
        removeCallbacks(ticker)
    }

    private var running = false

    private inner class CountdownTicker : Runnable {
        override fun run() {
            var minutes: Long
            var seconds: Long
            val now = SystemClock.elapsedRealtime() / 1000
            val diff = Math.max(endTime - now, 0L)
            if (diff > 0) {
                val pattern = timePattern
                val countTime = if (pattern == null) {
                    q_2.i(diff, "%1\$02d:%2\$02d:%3\$02d:%4\$02d")
                } else {
                    if (timeInMinAndSecond) {
                        // Whole days and whole hours are dropped, leaving minutes and seconds as
                        // the pattern's first and second arguments. Example: 90,061 minus 86,400
                        // is 3,661, minus 3,600 is 61, which gives 1 minute and 1 second.
                        var seconds1 = diff
                        if (seconds1 >= DAY_IN_SECONDS) {
                            seconds1 -= ((seconds1 / DAY_IN_SECONDS).toInt() * DAY_IN_SECONDS.toInt()).toLong()
                        }
                        if (seconds1 >= HOUR_IN_SECONDS) {
                            seconds1 -= seconds1 / HOUR_IN_SECONDS * HOUR_IN_SECONDS
                        }
                        minutes = 0
                        if (seconds1 >= MINUTE_IN_SECONDS) {
                            minutes = seconds1 / MINUTE_IN_SECONDS
                            seconds1 -= minutes * MINUTE_IN_SECONDS
                        }
                        seconds = seconds1
                        val formatter = Formatter(StringBuilder(11)).format(pattern, minutes, seconds)
                        val formatted = formatter.toString()
                        formatter.close()
                        formatted
                    } else {
                        q_2.i(diff, pattern)
                    }
                }

                // Styled spans sit at the fixed offsets 0–2, 5–7, 10–12 and 15–17, so the text
                // must be at least 17 characters long or setSpan throws.
                SpannableStringBuilder(countTime).apply {
                    if (styled) {
                        setSpan(ColorSpan(ContextCompat.getColor(context, R.color.colorAccent), Color.WHITE), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        setSpan(ColorSpan(ContextCompat.getColor(context, R.color.colorAccent), Color.WHITE), 5, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        setSpan(ColorSpan(ContextCompat.getColor(context, R.color.colorAccent), Color.WHITE), 10, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        setSpan(ColorSpan(ContextCompat.getColor(context, R.color.colorAccent), Color.WHITE), 15, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    val spannableStringBuilder = spannableListener?.invoke(this) ?: this
                    text = spannableStringBuilder
                }

                // Each tick recomputes the remaining time from endTime, so a late tick does not
                // push the deadline back.
                postDelayed(this, 1000)
            } else {
                running = false
                if (onTimerFinish != null) onTimerFinish?.invoke()
                else {
                    setText("OVER")
                }
            }
        }
    }
}
