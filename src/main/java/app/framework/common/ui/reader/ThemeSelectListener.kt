/*
 * Applies a chosen reader theme to the setting panel. The checked radio id is looked up in
 * themeMap, and the theme name is sent to the change listener. Every label and control then has
 * its selected state set to true only for "night_theme". Finally, setFontProgress receives the
 * theme name.
 */
package app.framework.common.ui.reader

import com.storyteller.app.R
import elritix.io.component.widget.RadioGroupLayout

class ThemeSelectListener(
    val settingView: ReaderSettingView
) : RadioGroupLayout.OnCheckedChangeListener {
    override fun onSameChecked() {
    }

    override fun onCheckedChanged(group: RadioGroupLayout, checkedId: Int) {
        // getValue throws NoSuchElementException when checkedId has no entry, so every theme radio
        // id must be registered in themeMap.
        val theme = settingView.themeMap.getValue(checkedId)
        settingView.settingChangeListener?.onThemeChanged(theme)

        if (theme == "night_theme") {
            settingView.fontBigView.setImageResource(R.drawable.ic_reader_font_big_white)
            settingView.fontSmallView.setImageResource(R.drawable.ic_reader_font_small_white)
        } else {
            settingView.fontBigView.setImageResource(R.drawable.ic_reader_font_big_white)
            settingView.fontSmallView.setImageResource(R.drawable.ic_reader_font_small_white)
        }
        // The comparison is exact and case-sensitive, so any other theme name clears the selected
        // state.
        settingView.progressText.isSelected = theme == "night_theme"
        settingView.catalogView.isSelected = theme == "night_theme"
        settingView.modeView.isSelected = theme == "night_theme"
        settingView.displaySettingsView.isSelected = theme == "night_theme"
        settingView.commentsView.isSelected = theme == "night_theme"

        settingView.brightnessLabel.isSelected = theme == "night_theme"
        settingView.themeLabel.isSelected = theme == "night_theme"
        settingView.fontProgressLabel.isSelected = theme == "night_theme"
        settingView.flipAnimLabel.isSelected = theme == "night_theme"
        settingView.lineSpacingLabel.isSelected = theme == "night_theme"
        settingView.fontFamilyLabel.isSelected = theme == "night_theme"
        settingView.fontSystemText.isSelected = theme == "night_theme"
        settingView.fontLatoText.isSelected = theme == "night_theme"
        settingView.fontLibreText.isSelected = theme == "night_theme"

        settingView.autoUnlockText.isSelected = theme == "night_theme"
        settingView.paragraphCommentsText.isSelected = theme == "night_theme"

        with(settingView) {
            // setFontProgress gets the same theme name and runs only after every selected flag
            // above has been set.
            setFontProgress(theme)
        }
    }
}
