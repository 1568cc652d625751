package kit

import app.shape.DimenUtil
import app.ui.DimenUtils
import com.bumptech.glide.f_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import time.duration.Duration
import time.duration.Duration.Companion.convert
import time.duration.Duration.Companion.isInfinite
import kotlin.time.DurationUnit

@RunWith(RobolectricTestRunner::class)
class SizeAndTimeTest {

    @Test
    @Config(qualifiers = "xxhdpi")
    fun dpBecomeWholePixelsAtTheSystemDensity() {
        assertEquals(30, DimenUtil.dpToPxInt(10))
        assertEquals(30, DimenUtil.dp2px(10))
        assertEquals(0, DimenUtil.dp(0))
        assertEquals(6f, f_2.n(2f))
        assertEquals(16.5f, DimenUtils.dpToPx(5.5f))
        // Half a pixel rounds up.
        assertEquals(17, DimenUtil.dpToPx(5.5f))
    }

    @Test
    fun rawDurationsConvertByTheirUnitBit() {
        // The low bit picks the unit: 1 for milliseconds, 0 for nanoseconds.
        assertEquals(5L, ((5000L shl 1) or 1L).convert(DurationUnit.SECONDS))
        assertEquals(3L, (3_000_000L shl 1).convert(DurationUnit.MILLISECONDS))
        assertEquals(Long.MAX_VALUE, Duration.INFINITE.convert(DurationUnit.DAYS))
        assertEquals(Long.MIN_VALUE, Duration.NEG_INFINITE.convert(DurationUnit.DAYS))
        assertEquals(true, Duration.NEG_INFINITE.isInfinite())
        assertEquals(false, 0L.isInfinite())
    }
}
