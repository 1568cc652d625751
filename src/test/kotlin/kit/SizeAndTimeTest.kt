/*
 * Checks DimenUtils' dp and sp conversions on a forced 440 dpi screen. It also checks the Duration
 * helpers that read a raw Long whose low bit selects milliseconds or nanoseconds, with the
 * infinite values converting to Long.MAX_VALUE and Long.MIN_VALUE.
 */
package kit

import app.ui.DimenUtils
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
    @Config(qualifiers = "440dpi")
    fun dpBecomePixelsAtTheSystemDensityAndRoundHalfUp() {
        // 440 dpi is a density of 2.75: 10 dp is 27.5 px, rounded up to 28.
        assertEquals(27.5f, DimenUtils.dpToPx(10f), 0.001f)
        assertEquals(28, DimenUtils.dpToPxInt(10))
        // At a font scale of 1, sp gives the same 27.5 px as dp.
        assertEquals(27.5f, DimenUtils.spToPx(10f), 0.001f)
    }

    @Test
    fun rawDurationsConvertByTheirUnitBit() {
        // The low bit picks the unit: 1 for milliseconds, 0 for nanoseconds.
        assertEquals(5L, ((5000L shl 1) or 1L).convert(DurationUnit.SECONDS))
        // (3_000_000 shl 1) has low bit 0, so it means 3,000,000 ns, which is 3 ms.
        assertEquals(3L, (3_000_000L shl 1).convert(DurationUnit.MILLISECONDS))
        assertEquals(Long.MAX_VALUE, Duration.INFINITE.convert(DurationUnit.DAYS))
        assertEquals(Long.MIN_VALUE, Duration.NEG_INFINITE.convert(DurationUnit.DAYS))
        assertEquals(true, Duration.NEG_INFINITE.isInfinite())
        assertEquals(false, 0L.isInfinite())
    }
}
