/*
 * Maps locales to the supported languages (German, Spanish, French, Portuguese and English), turns
 * them into numeric language ids, and applies AppState's locale to a context's resources.
 * getLocaleIdList and getLanguageNames both split the same de,es,fr,pt list, so their entries line
 * up by position.
 */
package group.deny.app.util

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import app.state.AppState
import java.util.Locale

object LocaleUtils {
    val CHINESE_REGIONS = linkedSetOf("CN", "SG", "MY")
    /**
     * Unknown or null tags fall back to France's locale. The Locale constructor upper-cases the
     * country, so "de" gives de_DE.
     */
    fun localeForTag(languageTag: String?): Locale {
        return when (languageTag) {
            "zh-rCN" -> Locale.SIMPLIFIED_CHINESE
            "zh-rTW" -> Locale.TRADITIONAL_CHINESE

            "de" -> Locale("de", "de")
            "es" -> Locale("es", "es")
            "fr" -> Locale.FRANCE
            "pt" -> Locale("pt", "pt")
            "en" -> Locale.US
            else -> Locale.FRANCE
        }
    }

    /**
     * A null locale uses the default. en, de, es, fr and pt keep their language; every other
     * language becomes Spanish.
     */
    fun toSupportedLocale(incoming: Locale?): Locale {
        val locale = incoming ?: Locale.getDefault()
        val language = locale.language
        val scriptLowerCase = locale.script.lowercase()
        val region = locale.country

        // Only the language is compared, so pt_BR still becomes pt_PT and en_GB becomes en_US.
        return when (language) {
            "de" -> localeForTag("de")
            "es" -> localeForTag("es")
            "fr" -> localeForTag("fr")
            "pt" -> localeForTag("pt")
            "en" -> localeForTag("en")
            else -> localeForTag("es")
        }
    }

    fun getLocaleIdList(): String {
        //support locales
        val supportedList = "de,es,fr,pt".split(",")
        // With this list the zh branch is skipped, and the loop yields "27,9,25,13", the ids for
        // de, es, fr and pt in order.
        val mutableSupportedLocales = supportedList.toMutableList()
        var idString = ""
        if (mutableSupportedLocales.contains("zh-rCN") || mutableSupportedLocales.contains(
                "zh-rTW"
            )
        ) {
            idString = idString + "1,2,"
            mutableSupportedLocales.remove("zh-rCN")
            mutableSupportedLocales.remove("zh-rTW")
        }
        for (index in mutableSupportedLocales.indices) {
            val id = when (mutableSupportedLocales[index]) {
                "en" -> 7
                "es" -> 9
                "de" -> 27
                "fr" -> 25
                "pt" -> 13
                "ru" -> 21
                "th" -> 17
                "tl" -> 23
                "in" -> 11
                "id" -> 11
                else -> throw UnsupportedOperationException("This is not a supported Locale!")
            }
            // A comma follows every id except the last, so the string has no trailing separator.
            idString = idString + (if (index != mutableSupportedLocales.size - 1) "$id," else "$id")
        }
        return idString
    }

    /**
     * API 24 and later read the first entry of the system locale list; older releases read the
     * single locale field.
     */
    fun getSystemLocale() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 7.0
        Resources.getSystem().configuration.locales.get(0)
    } else {
        Resources.getSystem().configuration.locale
    }

    /**
     * Uses the same numbers as getLocaleIdList, plus zh, which maps to 1 whatever its script or
     * region; any other language throws.
     */
    internal fun getLocaleId(locale: Locale) = when (locale.language) {
        "en" -> 7
        "zh" -> "1".toInt()
        "es" -> 9
        "de" -> 27
        "fr" -> 25
        "pt" -> 13
        "id" -> 11
        "in" -> 11
        "ru" -> 21
        "tl" -> 23
        "th" -> 17
        else -> throw UnsupportedOperationException("This is not a supported Locale!")
    }

    /**
     * Changes the resources of the given context in place, so only contexts that call this pick up
     * AppState's user locale.
     */
    fun applyLocale(context: Context) {
        val resources = context.resources
        val configuration = resources.configuration
        val locale = AppState.getLocale()
        // API 24 and later set a one-entry LocaleList; older versions set the single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 7.0
            configuration.setLocales(LocaleList(locale))
        } else {
            configuration.setLocale(locale)
        }
        val displayMetrics = resources.displayMetrics
        // Writes the changed configuration back into these resources and keeps their current
        // display metrics.
        resources.updateConfiguration(configuration, displayMetrics)
    }
    fun getLanguageNames(): List<String> {
        // Names come out in the same order as the ids from getLocaleIdList, so index 0 is Deutsch,
        // matching id 27.
        return "de,es,fr,pt".split(",").map {
            when (it) {
                "de" -> "Deutsch"
                "es" -> "Español"
                "fr" -> "Français"
                "pt" -> "Português"
                else -> throw UnsupportedOperationException("This is not a supported Language!")
            }
        }
    }
}
