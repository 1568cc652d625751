package kit

import group.deny.app.util.LocaleUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

class LocaleUtilsTest {

    @Test
    fun onlyTheFourAppLanguagesKeepTheirLanguage() {
        assertEquals(Locale("de", "de"), LocaleUtils.toSupportedLocale(Locale.GERMANY))
        // The region is not kept: Canadian French is France's French.
        assertEquals(Locale.FRANCE, LocaleUtils.toSupportedLocale(Locale.CANADA_FRENCH))
        // Every other language, English included, falls to Spanish.
        assertEquals(Locale("es", "es"), LocaleUtils.toSupportedLocale(Locale.US))
        assertEquals(Locale("es", "es"), LocaleUtils.toSupportedLocale(Locale.JAPAN))
    }

    @Test
    fun sectionIdsFollowTheLanguage() {
        assertEquals("27,9,25,13", LocaleUtils.getLocaleIdList())
        // Indonesian answers to both of its codes.
        assertEquals(11, LocaleUtils.getLocaleId(Locale("in")))
        assertEquals(11, LocaleUtils.getLocaleId(Locale("id")))
        try {
            LocaleUtils.getLocaleId(Locale.JAPANESE)
            throw AssertionError("Japanese has no section")
        } catch (e: UnsupportedOperationException) {
            assertEquals("This is not a supported Locale!", e.message)
        }
    }
}
