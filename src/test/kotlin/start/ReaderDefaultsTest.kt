/*
 * Builds reader options from readerStore for an empty id and for "night_theme", then checks the
 * theme id, the night-mode flag and one color for each.
 */
package start

import config.AppConfig
import group.deny.reader.config.OptionLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reader's default options, built at start from the theme store as MatrixApplication does. */
@RunWith(RobolectricTestRunner::class)
class ReaderDefaultsTest {

    @Test
    fun noSavedThemeGivesTheWhiteDayThemeAndTheNightIdGivesNightMode() {
        // An empty id gives the default theme "theme.4".
        val option = OptionLoader.createConfig(AppConfig.readerStore.read(""))
        assertEquals("theme.4", option.themeId)
        assertFalse(option.isNightMode)
        assertEquals(0xFFA3A1A6.toInt(), option.borderColor)

        // A known id is kept as given and switches night mode on.
        val night = OptionLoader.createConfig(AppConfig.readerStore.read("night_theme"))
        assertEquals("night_theme", night.themeId)
        assertTrue(night.isNightMode)
        assertEquals(0x99FFFFFF.toInt(), night.textColor)
    }
}
