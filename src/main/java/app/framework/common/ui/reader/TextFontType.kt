package app.framework.common.ui.reader

/**
 * The reader's text font, picked in the settings panel's font-style group: the system font, Lato
 * or Libre Baskerville.
 */
enum class TextFontType {
    SYSTEM,
    LATO,
    LIBRE
}
