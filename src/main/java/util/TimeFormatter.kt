package util

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The date and time that lists show for a moment (a comment, a gift, a voucher's end): epoch
 * milliseconds as "yyyy-MM-dd HH:mm" in the device's time zone.
 */
object TimeFormatter {

    @JvmStatic
    fun format(context: Context, timeMillis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(timeMillis))

    @JvmStatic
    fun formatTime(context: Context, timeMillis: Long): String = format(context, timeMillis)
}
