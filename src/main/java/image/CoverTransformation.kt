package image

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs a book cover for the backdrop behind the book detail header. The callers load the cover
 * at 90x120, so a small box blur run three times (close to a Gaussian) is enough to leave only the
 * cover's colours.
 */
class CoverTransformation(
    // The callers pass the application context; the blur itself needs none.
    @Suppress("UNUSED_PARAMETER") context: Context,
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val pixels = IntArray(width * height)
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height)
        val buffer = IntArray(pixels.size)
        repeat(PASSES) {
            blurRows(pixels, buffer, width, height)
            blurColumns(buffer, pixels, width, height)
        }
        val result = pool.get(width, height, toTransform.config ?: Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    /** Averages each pixel with [RADIUS] neighbours on either side in its row, clamped at the edges. */
    private fun blurRows(src: IntArray, dst: IntArray, width: Int, height: Int) {
        for (y in 0 until height) {
            val row = y * width
            for (x in 0 until width) {
                dst[row + x] = average(src, row, 1, x, width)
            }
        }
    }

    private fun blurColumns(src: IntArray, dst: IntArray, width: Int, height: Int) {
        for (x in 0 until width) {
            for (y in 0 until height) {
                dst[y * width + x] = average(src, x, width, y, height)
            }
        }
    }

    private fun average(src: IntArray, start: Int, step: Int, index: Int, length: Int): Int {
        var a = 0
        var r = 0
        var g = 0
        var b = 0
        for (offset in -RADIUS..RADIUS) {
            val i = (index + offset).coerceIn(0, length - 1)
            val color = src[start + i * step]
            a += color ushr 24
            r += (color shr 16) and 0xff
            g += (color shr 8) and 0xff
            b += color and 0xff
        }
        val count = RADIUS * 2 + 1
        return ((a / count) shl 24) or ((r / count) shl 16) or ((g / count) shl 8) or (b / count)
    }

    override fun equals(other: Any?): Boolean = other is CoverTransformation

    override fun hashCode(): Int = ID.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    private companion object {
        const val ID = "image.CoverTransformation.1"
        const val RADIUS = 4
        const val PASSES = 3
    }
}
