/*
 * Holds the reader's layout, language and theme settings and gathers their changes into bit flags.
 * Each delegated property calls markDirty when it really changes, lang adds its own flag, and
 * callers can add other flags through changedFlags. theme and restoreTheme set no flag.
 * notifyObservers then reports the gathered flags once to every registered observer and clears
 * them, so a run of setter calls ends in a single notification. Colors, theme id and night mode
 * are read from the current theme each time they are accessed.
 */
package group.deny.reader.config

import android.graphics.Typeface

class OptionConfig(var theme: Theme) {

    /**
     * Each constant carries the lowercase code that OptionLoader stores under KEY_LANG, such as
     * "zh_tw".
     */
    enum class LANG(private val value: String) {
        zh_CN("zh_cn"),
        zh_TW("zh_tw"),
        en_US("en_us"),
        es_ES("es_es");

        fun getValue(): String = value
    }

    /**
     * 设置字体大小
     * */
    var primaryFontSize: Int by NotifyingProperty(0, ::markDirty)
    var secondaryFontSize: Int by NotifyingProperty(0, ::markDirty)

    /**
     * 设置边距
     * */
    var marginTop: Int by NotifyingProperty(0, ::markDirty)
    var marginStart: Int by NotifyingProperty(0, ::markDirty)
    var marginEnd: Int by NotifyingProperty(0, ::markDirty)
    var marginBottom: Int by NotifyingProperty(0, ::markDirty)

    /**
     * 设置行高
     * */
    var lineSpaceExtra: Int by NotifyingProperty(0, ::markDirty)

    /**
     * 段落间距
     * */
    var paragraphSpaceExtra: Int by NotifyingProperty(0, ::markDirty)

    /**
     * 段落第一行上边距
     * */
    var marginTopExtra: Int by NotifyingProperty(0, ::markDirty)

    /**
     * 简体？繁体...
     * */
    var lang: LANG = LANG.zh_CN
        set(value) {
            // Assigning the same language again leaves the flags alone, so it causes no
            // notification.
            if (field == value) return
            field = value
            addDirtyFlag(DIRTY_FLAG_LANG)
        }

    /**
     * 段落Header上边距
     * */
    var headerMarginTop: Int by NotifyingProperty(0, ::markDirty)

    /**
     * 段落Header下边距
     * */
    var headerMarginBottom: Int by NotifyingProperty(0, ::markDirty)

    /**
     * 设置首行缩进
     * */
    var indent: Boolean by NotifyingProperty(true, ::markDirty)

    /*备份主题id*/
    var restoreTheme: String = ""

    var justify: Boolean by NotifyingProperty(true, ::markDirty)

    /**
     * These derived values are read from the theme on every access, so they follow a replaced
     * theme without needing any flag.
     */
    val textColor: Int
        get() = theme.getTextColor()

    val borderColor: Int
        get() = theme.getForegroundSelected()

    val themeId: String
        get() = theme.getId()

    val isNightMode: Boolean
        get() = theme.getNightMode()

    var typeface: Typeface? by NotifyingProperty(null, ::markDirty)

    private var dirtyFlags = 0

    /**
     * The pending change flags (DIRTY_FLAG_*): a caller that changes what no setter reports, such
     * as the theme, adds its flag here before notifyObservers.
     */
    var changedFlags: Int
        get() = dirtyFlags
        set(value) {
            dirtyFlags = value
        }

    /**
     * Stays null until the first addObserver call, and notifyObservers skips the loop while it is
     * null.
     */
    private var observers: ArrayList<OptionObserver>? = null

    private fun addDirtyFlag(flag: Int) {
        dirtyFlags = dirtyFlags or flag
    }

    // 修改属性时
    private fun markDirty() {
        addDirtyFlag(DIRTY_FLAG_LAYOUT)
    }

    fun notifyObservers() {
        val flags = this.dirtyFlags
        // With no pending flag, no observer is called.
        if (flags <= 0) return

        // The flags are cleared before the callbacks run. A change an observer makes during its
        // callback is therefore kept for the next notifyObservers call.
        this.dirtyFlags = 0
        observers?.forEach {
            // Infix and binds tighter than >. For example, flags 10 (THEME 8 or LAYOUT 2) gives
            // themeChanged and layoutChanged true and langChanged false.
            val themeChanged = flags and DIRTY_FLAG_THEME > 0
            val layoutChanged = flags and DIRTY_FLAG_LAYOUT > 0
            val langChanged = flags and DIRTY_FLAG_LANG > 0

            it.onOptionChanged(themeChanged, layoutChanged, langChanged)
        }
    }

    fun addObserver(observer: OptionObserver) {
        // The list is created on first use and allows duplicates, so an observer added twice is
        // notified twice.
        if (observers == null) observers = arrayListOf()
        observers?.add(observer)
    }

    interface OptionObserver {
        fun onOptionChanged(themeChanged: Boolean, layoutChanged: Boolean, langChanged: Boolean)
    }

    /**
     * Distinct single bits (8, 2, 4), so they can be combined with or and tested with and.
     */
    companion object {
        const val DIRTY_FLAG_THEME = 1 shl 3
        const val DIRTY_FLAG_LAYOUT = 1 shl 1
        const val DIRTY_FLAG_LANG = 1 shl 2
    }
}
