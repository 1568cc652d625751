package kit

import group.deny.app.util.LocaleUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

class LocaleUtilsTest {

    @Test
    fun onlyTheAppLanguagesKeepTheirLanguage() {
        assertEquals(Locale("de", "de"), LocaleUtils.toSupportedLocale(Locale.GERMANY))
        // The region is not kept: Canadian French is France's French.
        assertEquals(Locale.FRANCE, LocaleUtils.toSupportedLocale(Locale.CANADA_FRENCH))
        // English (the app's own strings) stays English, with its number format; every other
        // language falls to Spanish.
        assertEquals(Locale.US, LocaleUtils.toSupportedLocale(Locale.UK))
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
