/*
 * Binds event entries into item_activity rows: a formatted expiry date with status-dependent
 * wording, the title, a status label and a Glide-loaded image. Entries whose eventStatus is 2 get
 * the expired wording, and their image is center-cropped and then passed through the nested
 * grayscale transformation; all others load the image in color.
 */
package app.framework.common.ui.activitycenter

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import app.book.model.ActAll as ActAllEvent
import image.GlideRequestOptions
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ActivityAdapter : BaseQuickAdapter<ActAllEvent, BaseViewHolder>(R.layout.item_activity) {

    override fun convert(holder: BaseViewHolder, item: ActAllEvent) {
        val context = holder.itemView.context
        val formatter = SimpleDateFormat(
            context.getString(R.string.date_format),
            Locale.getDefault()
        )
        // expiryTime is read as seconds and scaled to milliseconds before formatting, so 1500
        // becomes 1500000 ms.
        val date = formatter.format(Calendar.getInstance().apply { timeInMillis = item.expiryTime * 1000L }.time)
        holder.setText(
            R.id.item_actcenter_time,
            context.getString(
                if (item.eventStatus == 2) R.string.actcenter_expired_time else R.string.actcenter_ongoing_time,
                date
            )
        )
            .setText(R.id.item_actcenter_title, item.eventName)
            .setGone(R.id.item_actcenter_expired, item.eventStatus == 2)
            .setGone(R.id.item_actcenter_ongoing, item.eventStatus == 1)

        // Status 2 adds CenterCrop followed by GrayscaleTransformation, so the crop is applied
        // before the color is removed.
        if (item.eventStatus == 2) {
            Glide.with(holder.itemView)
                .load(item.image)
                .placeholder(R.drawable.placeholder_gray)
                .apply(GlideRequestOptions.centerCrop())
                .transform(CenterCrop(), GrayscaleTransformation())
                .into(holder.getView<ImageView>(R.id.item_actcenter_image))
        } else {
            Glide.with(holder.itemView)
                .load(item.image)
                .placeholder(R.drawable.placeholder_gray)
                .apply(GlideRequestOptions.centerCrop())
                .into(holder.getView<ImageView>(R.id.item_actcenter_image))
        }

    }

    class GrayscaleTransformation : BitmapTransformation() {

        override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int
        ): Bitmap {
            val width = toTransform.width
            val height = toTransform.height
            val pixels = IntArray(width * height)
            toTransform.getPixels(pixels, 0, width, 0, 0, width, height)
            for (i in 0 until height) {
                for (j in 0 until width) {
                    val index = i * width + j
                    // Pixels equal to 0 are left as they are; every other pixel is rewritten as
                    // fully opaque, discarding its original alpha.
                    if (pixels[index] != 0) {
                        val red = pixels[index] and 0xff0000 shr 16
                        val green = pixels[index] and 0x00ff00 shr 8
                        val blue = pixels[index] and 0x0000ff shr 0
                        // Weights 0.44, 0.45 and 0.11 sum to 1, so gray stays within 0..255; for
                        // red 200, green 100 and blue 50 it is 88 + 45 + 5.5 = 138.5, truncated to
                        // 138.
                        val gray = blue * 0.11 + (green * 0.45 + red * 0.44)
                        val grey = gray.toInt()
                        // -0x1000000 is 0xFF000000, the opaque alpha byte, and the same gray value
                        // fills red, green and blue, giving 0xFF8A8A8A for 138.
                        pixels[index] = -0x1000000 or (grey shl 16) or (grey shl 8) or grey
                    }
                }

            }
            // The result is a new ARGB_8888 bitmap at the source size rather than outWidth by
            // outHeight, and the pool is not used.
            val dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            dest.setPixels(pixels, 0, width, 0, 0, width, height)
            return dest
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {

        }
    }

}
