package app.theme

import group.deny.reader.config.Theme

/**
 * The reader's themes by the ids the reader's settings panel stores ("theme.1" to "theme.5" and
 * "night_theme"). Any other id, the empty one included, gives the white theme ("theme.4"), the
 * reader's default.
 */
class ThemeStore {

    fun read(id: String): Theme = when (id) {
        "theme.1" -> SepiaTheme()
        "theme.2" -> YellowTheme()
        "theme.3" -> PinkTheme()
        "theme.5" -> GreenTheme()
        "night_theme" -> NightTheme()
        else -> WhiteTheme()
    }
}
