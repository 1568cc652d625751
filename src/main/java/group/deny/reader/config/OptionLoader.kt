/*
 * Builds a default reader configuration from the system display metrics and the default locale,
 * and writes a configuration's values to a private SharedPreferences file. createConfig assigns
 * nonzero sizes through the delegated setters, which marks the new config dirty. Its first
 * notifyObservers therefore reports a layout change, plus a language change when something other
 * than zh_CN was picked. save and saveOptions write the same keys and differ only in how they
 * store the theme id. PrefKey holds the file name and key strings both of them use.
 */
package group.deny.reader.config

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.util.TypedValue
import java.util.Locale

object OptionLoader {
    /**
     * A mutable shared slot that createConfig does not assign, so callers must set it themselves.
     */
    var currentConfig: OptionConfig? = null

    fun createConfig(theme: Theme): OptionConfig {
        val config = OptionConfig(theme)

        // Converts 18sp to pixels with the system metrics, which include the font scale. Adding
        // 0.5 before toInt rounds to the nearest pixel, so 40.5 px at density 2.25 becomes 41.
        config.primaryFontSize =
            (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                18F,
                Resources.getSystem().displayMetrics
            ) + 0.5F).toInt()
        config.secondaryFontSize =
            (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                12F,
                Resources.getSystem().displayMetrics
            ) + 0.5F).toInt()
        // dp2px already adds 0.5, so toInt rounds to the nearest pixel. For example, 8dp at
        // density 2.75 is 22.0, plus 0.5, which truncates to 22.
        config.marginTop = dp2px(8F).toInt()
        config.marginStart = dp2px(16F).toInt()
        config.marginEnd = dp2px(16F).toInt()
        config.marginBottom = dp2px(8F).toInt()
        config.lineSpaceExtra = dp2px(12F).toInt()
        config.paragraphSpaceExtra = dp2px(8F).toInt()
        config.headerMarginTop = dp2px(32F).toInt()
        config.headerMarginBottom = dp2px(32F).toInt()
        config.marginTopExtra = dp2px(24F).toInt()
        config.indent = true
        config.justify = true
        // Language is checked first. English and Spanish map directly, and every other language,
        // Chinese included, falls through to the country check. A device set to ja_JP therefore
        // ends up with zh_TW.
        val countryCode = Locale.getDefault().country
        val locale = Locale.getDefault()
        val language = locale.language
        when (language) {
            "en" -> {
                config.lang = OptionConfig.LANG.en_US
            }
            "es" -> {
                config.lang = OptionConfig.LANG.es_ES
            }
            else -> {
                // Only CN, MY and SG give zh_CN. TW, HK, MO and any unlisted country give zh_TW.
                when (countryCode) {
                    "TW", "HK", "MO" -> {
                        config.lang = OptionConfig.LANG.zh_TW
                    }
                    "CN", "MY", "SG" -> {
                        config.lang = OptionConfig.LANG.zh_CN
                    }
                    else -> {
                        config.lang = OptionConfig.LANG.zh_TW
                    }
                }
            }
        }
        return config
    }

    /**
     * Uses Resources.getSystem(), so no Context is needed. The result already includes +0.5, so
     * callers that truncate with toInt get nearest-integer pixels.
     */
    fun dp2px(dp: Float): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp,
        Resources.getSystem().displayMetrics
    ) + 0.5f

    /**
     * Queues every value and commits with apply, which writes asynchronously and reports no
     * failure. Because of the night-theme check below, KEY_THEME never holds "default.night" after
     * this method runs.
     */
    fun save(context: Context, option: OptionConfig) {
        val preferences = getPreferences(context)
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putInt(PrefKey.KEY_PRIMARY_FONT_SIZE, option.primaryFontSize)
        editor.putInt(PrefKey.KEY_SECONDARY_FONT_SIZE, option.secondaryFontSize)
        editor.putInt(PrefKey.KEY_MARGIN_TOP, option.marginTop)
        editor.putInt(PrefKey.KEY_MARGIN_START, option.marginStart)
        editor.putInt(PrefKey.KEY_MARGIN_END, option.marginEnd)
        editor.putInt(PrefKey.KEY_MARGIN_BOTTOM, option.marginBottom)
        editor.putInt(PrefKey.KEY_LINE_SPACE_EXTRA, option.lineSpaceExtra)
        editor.putInt(PrefKey.KEY_PARAGRAPH_SPACE_EXTRA, option.paragraphSpaceExtra)
        editor.putInt(PrefKey.KEY_HEADER_MARGIN_TOP, option.headerMarginTop)
        editor.putInt(PrefKey.KEY_HEADER_MARGIN_BOTTOM, option.headerMarginBottom)
        editor.putInt(PrefKey.KEY_MARGIN_TOP_EXTRA, option.marginTopExtra)
        editor.putBoolean(PrefKey.KEY_INDENT, option.indent)
        editor.putBoolean(PrefKey.KEY_JUSTIFY, option.justify)
        editor.putString(PrefKey.KEY_RESTORE_THEME, option.restoreTheme)
        // 夜间主题存为默认主题
        if (option.themeId == "default.night") {
            editor.putString(PrefKey.KEY_THEME, "default.theme")
        } else {
            editor.putString(PrefKey.KEY_THEME, option.themeId)
        }
        // Stores the enum's lowercase code, not its name.
        editor.putString(PrefKey.KEY_LANG, option.lang.getValue())
        editor.apply()
    }

    /**
     * Writes the same keys and values as save, except that the theme id is stored as it is, night
     * theme included.
     */
    fun saveOptions(context: Context, option: OptionConfig) {
        val preferences = getPreferences(context)
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putInt(PrefKey.KEY_PRIMARY_FONT_SIZE, option.primaryFontSize)
        editor.putInt(PrefKey.KEY_SECONDARY_FONT_SIZE, option.secondaryFontSize)
        editor.putInt(PrefKey.KEY_MARGIN_TOP, option.marginTop)
        editor.putInt(PrefKey.KEY_MARGIN_START, option.marginStart)
        editor.putInt(PrefKey.KEY_MARGIN_END, option.marginEnd)
        editor.putInt(PrefKey.KEY_MARGIN_BOTTOM, option.marginBottom)
        editor.putInt(PrefKey.KEY_LINE_SPACE_EXTRA, option.lineSpaceExtra)
        editor.putInt(PrefKey.KEY_PARAGRAPH_SPACE_EXTRA, option.paragraphSpaceExtra)
        editor.putInt(PrefKey.KEY_HEADER_MARGIN_TOP, option.headerMarginTop)
        editor.putInt(PrefKey.KEY_HEADER_MARGIN_BOTTOM, option.headerMarginBottom)
        editor.putInt(PrefKey.KEY_MARGIN_TOP_EXTRA, option.marginTopExtra)
        editor.putBoolean(PrefKey.KEY_INDENT, option.indent)
        editor.putBoolean(PrefKey.KEY_JUSTIFY, option.justify)
        editor.putString(PrefKey.KEY_RESTORE_THEME, option.restoreTheme)
        editor.putString(PrefKey.KEY_THEME, option.themeId)
        editor.putString(PrefKey.KEY_LANG, option.lang.getValue())
        editor.apply()
    }

    /**
     * Both save methods write to this one private file, so whichever runs last sets the values
     * under each key.
     */
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PrefKey.PREF_READER_OPTION, Context.MODE_PRIVATE)

    /**
     * Turns a stored theme name into a Theme instance.
     */
    interface ThemeFactory {
        fun createTheme(name: String): Theme
    }
}

/**
 * These strings are the on-disk keys. Renaming one leaves any value already stored under the old
 * string out of reach of the new key.
 */
object PrefKey {
    const val PREF_READER_OPTION = "reader_option"

    const val KEY_PRIMARY_FONT_SIZE = "primary_font_size"
    const val KEY_SECONDARY_FONT_SIZE = "secondary_font_size"
    const val KEY_MARGIN_TOP = "margin_top"
    const val KEY_MARGIN_START = "margin_start"
    const val KEY_MARGIN_END = "margin_end"
    const val KEY_MARGIN_BOTTOM = "margin_bottom"
    const val KEY_LINE_SPACE_EXTRA = "line_space_extra"
    const val KEY_PARAGRAPH_SPACE_EXTRA = "paragraph_space_extra"
    const val KEY_HEADER_MARGIN_TOP = "header_margin_top"
    const val KEY_HEADER_MARGIN_BOTTOM = "header_margin_bottom"
    const val KEY_MARGIN_TOP_EXTRA = "margin_top_extra"
    const val KEY_INDENT = "indent"
    const val KEY_JUSTIFY = "justify"

    const val KEY_RESTORE_THEME = "restoreTheme"
    const val KEY_THEME = "theme_id"
    const val KEY_LANG = "lang"
}
