/*
 * Builds the reader's settings and menu panel from one layout and keeps references to its
 * controls. It turns user input on those controls into calls on two listeners supplied by the
 * host: SettingChangeListener for display settings and MenuEventListener for menu and navigation
 * actions. The view's maps and id lists translate between control ids or list positions and the
 * values the listeners receive. The set... methods push the host's current settings back into the
 * controls. The layout is inflated in init, the input handlers are attached in onFinishInflate,
 * and both listener fields are read only when an event arrives.
 */
package app.framework.common.ui.reader

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat

import io.reactivex.internal.functions.Functions

import java.util.concurrent.TimeUnit

import app.ui.DimenUtils
import elritix.io.component.widget.RadioGroupLayout
import elritix.io.component.widget.seekbar.SegmentSeekBar
import com.storyteller.app.R
import com.jakewharton.rxbinding3.view.clicks

class ReaderSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
    /**
     * displayRoot and currentView are alternative panels, and setMoreLayout keeps exactly one of
     * them visible.
     */
    val displayRoot: View
    val currentView: View
    /**
     * Exposed as a plain field because BrightnessSeekListener reads its progress directly.
     */
    @JvmField val brightnessSeekBar: SeekBar
    @JvmField val brightnessSystemText: TextView
    val lineGroup: RadioGroupLayout
    val animationGroup: RadioGroupLayout
    val themeGroup: RadioGroupLayout
    val lineDefaultText: AppCompatRadioButton
    @JvmField val fontSeekBar: SegmentSeekBar
    val fontBigView: ImageView
    val fontSmallView: ImageView
    val fontStyleGroup: RadioGroup
    val brightnessLabel: TextView
    val themeLabel: TextView
    val fontProgressLabel: TextView
    val fontFamilyLabel: TextView
    val lineSpacingLabel: TextView
    val flipAnimLabel: TextView
    val fontSystemText: TextView
    val fontLatoText: TextView
    val fontLibreText: TextView
    val previousView: View
    val nextView: View
    val progressSeekBar: SeekBar
    val progressText: TextView
    val catalogView: TextView
    val modeView: TextView
    val displaySettingsView: TextView
    val commentsView: TextView
    val autoUnlockText: TextView
    val paragraphCommentsText: TextView
    /**
     * Both listeners are read at event time, so they can be set or replaced after setup. Events
     * that arrive while a listener is null are dropped.
     */
    @JvmField var settingChangeListener: SettingChangeListener? = null
    @JvmField var menuEventListener: MenuEventListener? = null

    /** The menu listener, under the name the click handler reads. */
    val listener: MenuEventListener?
        get() = menuEventListener
    /**
     * Used in both directions: onCheckedChanged turns a checked id into a theme key, and setTheme
     * turns a key back into an id. An id missing from the map reports nothing.
     */
    val themeMap: Map<Int, String> =
        mapOf(
            R.id.reader_setting_theme_1 to "theme.1",
            R.id.reader_setting_theme_2 to "theme.2",
            R.id.reader_setting_theme_3 to "theme.3",
            R.id.reader_setting_theme_4 to "theme.4",
            R.id.reader_setting_theme_5 to "theme.5",
            R.id.reader_setting_theme_6 to "night_theme",
        )
    /**
     * Text sizes for the font bar. The bar's progress is 1-based, so progress 3 maps to
     * textSizes[2], which is 18.
     */
    val textSizes: Array<Int> = arrayOf(14, 16, 18, 20, 22, 24, 26)
    val fontIds: List<Int> =
        listOf(
            R.id.reader_setting_font_system,
            R.id.reader_setting_font_lato,
            R.id.reader_setting_font_libre,
        )
    /**
     * The list is not in numeric id order. A line value's index is its position here, so index 1
     * is line_3 and index 2 is line_2.
     */
    val lineIds: List<Int> =
        listOf(
            R.id.reader_setting_line_1,
            R.id.reader_setting_line_3,
            R.id.reader_setting_line_2,
            R.id.reader_setting_line_default,
        )
    /**
     * A page animation value is its position in this list. The same index travels out through
     * onAnimationChanged and back in through setAnimation.
     */
    val animationIds: List<Int> =
        listOf(
            R.id.reader_setting_animation_flip,
            R.id.reader_setting_animation_shift,
            R.id.reader_setting_animation_vertical,
            R.id.reader_setting_animation_fade,
        )
    @JvmField var flipEnabled: Boolean = true

    /**
     * Inflating with this view as the root attaches the layout as its child, so each findViewById
     * below searches the new subtree.
     */
    init {
        val view = View.inflate(getContext(), R.layout.reader_setting_layout, this)
        displayRoot = view.findViewById(R.id.reader_setting_display_root)
        currentView = view.findViewById(R.id.reader_setting_current)
        brightnessSeekBar = view.findViewById(R.id.reader_setting_brightness_progress)
        brightnessSystemText = view.findViewById(R.id.reader_setting_brightness_system)
        lineGroup = view.findViewById(R.id.reader_setting_line)
        animationGroup = view.findViewById(R.id.reader_setting_animation)
        themeGroup = view.findViewById(R.id.reader_setting_theme)
        lineDefaultText = view.findViewById(R.id.reader_setting_line_default)
        fontSeekBar = view.findViewById(R.id.reader_setting_font_progress)
        fontBigView = view.findViewById(R.id.reader_setting_font_big)
        fontSmallView = view.findViewById(R.id.reader_setting_font_small)
        fontStyleGroup = view.findViewById(R.id.reader_setting_font_style_layout)
        brightnessLabel = view.findViewById(R.id.reader_setting_brightness_label)
        themeLabel = view.findViewById(R.id.reader_setting_theme_label)
        fontProgressLabel = view.findViewById(R.id.reader_setting_font_label)
        fontFamilyLabel = view.findViewById(R.id.reader_setting_font_style)
        lineSpacingLabel = view.findViewById(R.id.reader_setting_line_label)
        flipAnimLabel = view.findViewById(R.id.reader_setting_animation_label)
        fontSystemText = view.findViewById(R.id.reader_setting_font_system)
        fontLatoText = view.findViewById(R.id.reader_setting_font_lato)
        fontLibreText = view.findViewById(R.id.reader_setting_font_libre)
        previousView = view.findViewById(R.id.reader_setting_previous)
        nextView = view.findViewById(R.id.reader_setting_next)
        progressSeekBar = view.findViewById(R.id.reader_setting_progress)
        progressText = view.findViewById(R.id.reader_setting_progress_text)
        catalogView = view.findViewById(R.id.reader_setting_catalog)
        modeView = view.findViewById(R.id.reader_setting_mode)
        displaySettingsView = view.findViewById(R.id.reader_settings_display)
        commentsView = view.findViewById(R.id.reader_setting_send_comments)
        autoUnlockText = view.findViewById(R.id.reader_auto_unlock_text)
        paragraphCommentsText = view.findViewById(R.id.reader_paragraph_comments_text)
        commentsView.visibility = GONE
        // A default line label longer than 8 characters is shrunk to 9sp so it fits; a shorter one
        // uses 14sp.
        val text = lineDefaultText.text
        if (text.length > 8) {
            lineDefaultText.textSize = 9f
        } else {
            lineDefaultText.textSize = 14f
        }
    }

    /**
     * Recolours the font bar's progress, track and segment dividers from colour resources, then
     * redraws the bar.
     */
    fun setFontProgress(purpose: String) {
        val drawable0 = ColorDrawable(Color.parseColor("#F1E8D7"))
        val drawable1 = ColorDrawable(Color.parseColor("#F3D89C"))
        val drawable2 = ColorDrawable(Color.parseColor("#F0D0DE"))
        val drawable3 = ColorDrawable(Color.parseColor("#FFFFFF"))
        val drawable4 = ColorDrawable(Color.parseColor("#B3D4B4"))
        fontSeekBar.run {
            setProgressColor(ContextCompat.getColor(context, R.color.color_99fff))
            setProgressBackgroundColor(ContextCompat.getColor(context, R.color.color_1Afff))
            setSegmentDividerColor(ContextCompat.getColor(context, R.color.color_reader_night))
            invalidate()
        }
    }

    /**
     * The platform calls this only after inflating the view from XML. A view built in code never
     * gets its input handlers attached here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The bar's enabled state is sent as the auto flag. setBrightness disables the bar while
        // system brightness is on, so a tap with system brightness on sends auto=false, and a tap
        // with it off sends true.
        brightnessSystemText.setOnClickListener(fun(view: View) {
            settingChangeListener?.onBrightnessChanged(
                brightnessSeekBar.isEnabled,
                brightnessSeekBar.progress,
            )
        })
        // Drags on the bar always report a manual value (auto=false).
        brightnessSeekBar.setOnSeekBarChangeListener(BrightnessSeekListener(this))
        fontSeekBar.setOnSeekListener(object : SegmentSeekBar.OnSeekListener() {
            override fun onProgressChanged(
                progress: Int,
            ) {
                // Turns the 1-based progress into a size. For example, progress 1 gives 14, and a
                // progress outside 1..7 gives 0.
                val newSize = textSizes.getOrElse(progress - 1) { 0 }
                settingChangeListener?.onFontSizeChanged(newSize)
            }

            override fun onProgressCommitted(progress: Int) {
            }
        })
        themeGroup.setOnCheckedChangeListener(object : RadioGroupLayout.OnCheckedChangeListener {
            override fun onSameChecked() {
            }

            override fun onCheckedChanged(group: RadioGroupLayout, id: Int) {
                // Ids outside themeMap are ignored, so no theme change is reported for them.
                themeMap[id]?.let {
                    settingChangeListener?.onThemeChanged(it)
                }
            }
        })
        lineGroup.setOnCheckedChangeListener(object : RadioGroupLayout.OnCheckedChangeListener {
            override fun onSameChecked() {
            }

            override fun onCheckedChanged(group: RadioGroupLayout, id: Int) {
                // An id not in lineIds is reported as index 0 rather than -1.
                var index = lineIds.indexOf(id)
                if (index == -1) {
                    index = 0
                }
                settingChangeListener?.onLineChanged(index)
            }
        })
        animationGroup.setOnCheckedChangeListener(object : RadioGroupLayout.OnCheckedChangeListener {
            override fun onSameChecked() {
            }

            override fun onCheckedChanged(group: RadioGroupLayout, id: Int) {
                // An unknown id falls back to index 0, just as it does for line spacing.
                var index = animationIds.indexOf(id)
                if (index == -1) {
                    index = 0
                }
                settingChangeListener?.onAnimationChanged(index)
            }
        })
        fontStyleGroup.setOnCheckedChangeListener(fun(
            _: RadioGroup,
            checkedId: Int,
        ) {
            // Any id other than Lato or Libre reports SYSTEM. This includes -1, which RadioGroup
            // passes when its selection is cleared.
            val type =
                when (checkedId) {
                    R.id.reader_setting_font_lato -> TextFontType.LATO
                    R.id.reader_setting_font_libre -> TextFontType.LIBRE
                    else -> TextFontType.SYSTEM
                }
            settingChangeListener?.onFontChanged(type)
        })
        catalogView.setOnClickListener(fun(it: View) {
            menuEventListener?.onCatalogClick()
        })
        modeView.setOnClickListener(fun(it: View) {
            menuEventListener?.onModeClick()
        })
        displaySettingsView.setOnClickListener(fun(it: View) {
            menuEventListener?.onDisplaySettingsClick()
        })
        commentsView.setOnClickListener(fun(it: View) {
            menuEventListener?.onCommentsClick()
        })
        // Clicks on next/previous are throttled to one per 200 ms
        nextView.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe(
            { menuEventListener?.onNextClick() },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
        )
        previousView.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe(
            { menuEventListener?.onPreviousClick() },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
        )
        // Only the position where a drag ends is reported; intermediate progress changes do
        // nothing.
        progressSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean,
            ) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The final bar position is passed through onThemeSelected.
                menuEventListener?.onThemeSelected(seekBar.progress)
            }
        })
        // Each steps the size bar by one, whose listener reports the new size.
        fontBigView.setOnClickListener(app.framework.common.ui.bookdetail.ViewClickDispatcher(this, 22))
        fontSmallView.setOnClickListener(SettingsClickListener(this, 1))
    }

    fun setAnimation(index: Int) {
        var car = index
        // An index outside 0..3 selects the first animation instead of throwing.
        if (index >= animationIds.size || index < 0) {
            car = 0
        }
        animationGroup.setChecked(animationIds[car])
    }

    /**
     * The icon marks whether system brightness is in use. The seek bar can be dragged only when it
     * is not.
     */
    fun setBrightness(isSystem: Boolean) {
        brightnessSystemText.setCompoundDrawablesWithIntrinsicBounds(
            if (isSystem) {
                R.drawable.ic_reader_brightness_selected
            } else {
                R.drawable.ic_reader_brightness_normal
            },
            0,
            0,
            0,
        )
        val brightnessSeekBar = brightnessSeekBar
        brightnessSeekBar.isEnabled = !isSystem
        // The bar's range is 0..255.
        brightnessSeekBar.max = 255
        brightnessSeekBar.progress = 30
    }

    fun setMoreLayout(isLayoutShow: Boolean) {
        // true shows the display settings panel and hides the current panel; false does the
        // reverse.
        currentView.visibility = if (isLayoutShow) GONE else VISIBLE
        displayRoot.visibility = if (isLayoutShow) VISIBLE else GONE
    }

    /**
     * The mode button's label names the mode it switches to. The day theme shows the night label,
     * and the night theme shows the day label.
     */
    fun setNightTheme(isNightTheme: Boolean) {
        // progressText's selected state follows the night theme, so its state-based resources can
        // switch with it.
        progressText.isSelected = isNightTheme
        if (isNightTheme.not()) {
            catalogView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_reader_catalog_night,
                0,
                0,
            )
            modeView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_reader_mode_day,
                0,
                0,
            )
            displaySettingsView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_reader_settings_night,
                0,
                0,
            )
            commentsView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_reader_comment_night,
                0,
                0,
            )
            modeView.text = context.getString(R.string.reader_setting_night)
        } else {
            // night
            catalogView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_reader_catalog_night,
                0,
                0,
            )
            modeView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_reader_mode_night,
                0,
                0,
            )
            displaySettingsView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_reader_settings_night,
                0,
                0,
            )
            commentsView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_reader_comment_night,
                0,
                0,
            )
            modeView.text = context.getString(R.string.reader_setting_day)
        }
    }

    /**
     * RadioGroup.check notifies the group's checked-change listener when the selection changes.
     * Setting a new font here is therefore also reported back through onFontChanged.
     */
    fun setTextFont(textType: TextFontType) {
        when (textType) {
            TextFontType.LATO -> {
                fontStyleGroup.check(fontIds[1])
            }

            TextFontType.LIBRE -> {
                fontStyleGroup.check(fontIds[2])
            }

            else -> {
                fontStyleGroup.check(fontIds[0])
            }
        }
    }

    /**
     * textSize is in pixels. Each step is converted from sp and compared with it. For example, at
     * 2 px per sp a textSize of 36 skips 14 (28) and 16 (32), stops at 18 (36), and sets progress
     * 3.
     */
    fun setTextSize(textSize: Int) {
        // First size step whose pixel value reaches the requested size
        var index = -1
        for (i in textSizes.indices) {
            val size = textSizes[i]
            if (DimenUtils.spToPx(size.toFloat()).toInt() >= textSize) {
                index = i
                break
            }
        }
        // A size larger than every step, including 26sp, falls back to progress 1, the smallest
        // size.
        if (index == -1) {
            fontSeekBar.setProgress(1)
        } else {
            fontSeekBar.setProgress(index + 1)
        }
    }

    /**
     * Checks the id whose theme key equals themeId. An unknown key leaves the current selection
     * unchanged.
     */
    fun setTheme(themeId: String) {
        for (entry in themeMap.entries) {
            if (entry.value == themeId) {
                themeGroup.setChecked(entry.key)
            }
        }
    }

    /**
     * The index must lie in 0..3 and uses lineIds order, so it matches what onLineChanged reports.
     */
    fun setLineIndex(index: Int) {
        val x = lineIds
        lineGroup.setChecked(x[index])
    }

    /**
     * Implemented by the host to apply display settings. Each callback is fed by one control group
     * in onFinishInflate.
     */
    interface SettingChangeListener {
        fun onFontChanged(textType: TextFontType)

        fun onFontSizeChanged(textSize: Int)

        fun onThemeChanged(themeId: String)

        fun onLineChanged(index: Int)

        fun onAnimationChanged(index: Int)

        /**
         * auto is true when the system brightness button is tapped while the bar is enabled. value
         * is the bar's current progress in 0..255.
         */
        fun onBrightnessChanged(
            auto: Boolean,
            value: Int,
        )
    }

    /**
     * Implemented by the host to handle menu and navigation actions. Previous and next clicks
     * reach it at most once per 200 ms.
     */
    interface MenuEventListener {
        fun onCatalogClick()

        fun onModeClick()

        /**
         * Receives the progress bar's position at the end of a drag.
         */
        fun onThemeSelected(useBackup: Int)

        fun onDisplaySettingsClick()

        fun onCommentsClick()

        fun onPreviousClick()

        fun onNextClick()
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }
}
