/*
 * Draws a one-line row of an optional icon, a text label, an optional arrow chevron and an
 * optional badge straight onto the canvas, with no child views. The init block reads XML
 * attributes into fixed sizes, paddings and one Paint, and the setters swap the icon, badge, text,
 * color or icon width and then ask for layout and a redraw. onMeasure works out the icon size when
 * none was given and fills iconBounds, badgeBounds and totalBounds. onDraw only reads those
 * rectangles, so drawing depends on a measure pass having run first. The icon and badge color
 * filters share one filterColor, so setting either one's color also changes what later setIcon and
 * setBadge calls apply.
 */
package elritix.io.component.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.content.res.AppCompatResources
import com.storyteller.app.R
import androidx.core.content.res.ResourcesCompat
import kotlin.math.abs
import kotlin.math.roundToInt

class IconTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
) : View(context, attrs, 0) {

    private var icon: Drawable? = null
    private var text: CharSequence = ""
    /**
     * Color.WHITE is the int -1, which setIcon and setBadge treat as "no filter", so nothing is
     * recolored until a filter color is set. A later opaque white is also skipped for the same
     * reason.
     */
    private var filterColor = Color.WHITE

    private val textSize: Int
    private val gravity: Int
    private val drawablePadding: Int
    private val badgePadding: Int
    private val showArrow: Boolean

    private val paint: Paint
    /**
     * Side length in px of the square icon. When it is not positive, onMeasure derives it from the
     * font height. The text's x offset always includes it, even when there is no icon.
     */
    private var iconSize: Int

    private val iconBounds = Rect()
    /**
     * Unresolved content size from onMeasure, which onDraw uses to center the content when gravity
     * is CENTER.
     */
    private val totalBounds = Rect()
    /**
     * Set from the badgeWidth/badgeHeight attributes, or from the badge's intrinsic size in
     * onMeasure while it is still empty.
     */
    private val badgeBounds = Rect()

    private var badge: Drawable? = null

    /**
     * For example, 8dp at density 2.0 gives 16px, and 14dp at density 3.0 gives 42px.
     */
    fun Float.dpToPx(): Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            context.resources.displayMetrics
        ).roundToInt()

    init {
        // Every attribute must be read before recycle() at the end of this block, so all of them
        // are pulled into locals or fields first.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.IconTextView)
        icon = ta.getDrawable(R.styleable.IconTextView_iconSrc)
        badge = ta.getDrawable(R.styleable.IconTextView_badgeSrc)
        text = ta.getText(R.styleable.IconTextView_android_text) ?: ""
        val textColor = ta.getColor(R.styleable.IconTextView_android_textColor, Color.BLACK)
        textSize = ta.getDimensionPixelSize(
            R.styleable.IconTextView_android_textSize,
            14.0f.dpToPx()
        )
        gravity = ta.getInteger(
            R.styleable.IconTextView_android_gravity,
            Gravity.START
        )

        drawablePadding = ta.getDimensionPixelOffset(
            R.styleable.IconTextView_drawablePadding,
            8.0f.dpToPx()
        )
        badgePadding = ta.getDimensionPixelOffset(
            R.styleable.IconTextView_badgePadding,
            8.0f.dpToPx()
        )

        showArrow = ta.getBoolean(R.styleable.IconTextView_showArrow, false)
        // Read as a float px dimension and truncated. It is -1 when absent, which makes onMeasure
        // derive the size.
        iconSize = ta.getDimension(R.styleable.IconTextView_iconWidth, -1.0F).toInt()
        val fontFamily = ta.getString(R.styleable.IconTextView_fontFamily) ?: ""
        val fontRes = ta.getResourceId(R.styleable.IconTextView_fontRes, -1)

        val badgeWidth =
            ta.getDimensionPixelSize(R.styleable.IconTextView_badgeWidth, -1)
        val badgeHeight =
            ta.getDimensionPixelSize(R.styleable.IconTextView_badgeHeight, -1)
        // The tint is applied only when the attribute exists and an icon was loaded. It also
        // stores the color in filterColor, so a badge or icon set later gets the same color.
        if (ta.hasValue(R.styleable.IconTextView_iconTintColor) && icon != null) {
            val color = ta.getColor(R.styleable.IconTextView_iconTintColor, Color.GRAY)
            setIconFilterColor(color)
        }
        ta.recycle()

        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = textSize.toFloat()
        paint.color = textColor
        // fontFamily wins over fontRes. When neither is set, the Paint keeps its default typeface.
        when {
            fontFamily.isNotEmpty() -> paint.typeface = Typeface.create(fontFamily, Typeface.NORMAL)
            fontRes != -1 -> paint.typeface = ResourcesCompat.getFont(context, fontRes)
        }
        // An explicit badge size is used only when both dimensions are positive. Otherwise
        // onMeasure falls back to the drawable's intrinsic size.
        if (badgeWidth > 0 && badgeHeight > 0) {
            badgeBounds.set(0, 0, badgeWidth, badgeHeight)
        }
        outlineProvider = ViewOutlineProvider.BOUNDS
        clipToOutline = false
    }


    /**
     * A resource id of 0 is ignored, and the current icon stays.
     */
    fun setIcon(resId: Int) {
        if (resId != 0) {
            setIcon(AppCompatResources.getDrawable(context, resId))
        }
    }

    fun setBadge(resId: Int) {
        if (resId != 0) {
            badge = AppCompatResources.getDrawable(context, resId)
            // Reuses the shared filterColor from the last filter setter or the iconTintColor
            // attribute, so the badge is recolored to match unless that value is -1.
            if (filterColor != -1) {
                badge!!.colorFilter = LightingColorFilter(0, filterColor)
            }
            requestLayout()
            invalidate()
        }
    }

    fun setText(text: CharSequence) {
        this.text = text
        requestLayout()
        invalidate()
    }

    fun setIconFilterColor(filterColor: Int) {
        // LightingColorFilter(0, c) zeroes the drawable's RGB and adds c, recoloring it to a solid
        // c while keeping its alpha shape. No redraw is requested here.
        icon?.colorFilter = LightingColorFilter(0, filterColor)
        this.filterColor = filterColor
    }

    fun setBadgeFilterColor(filterColor: Int) {
        badge?.colorFilter = LightingColorFilter(0, filterColor)
        this.filterColor = filterColor
    }


    fun setIcon(icon: Drawable?) {
        this.icon = icon
        if (filterColor != -1) {
            this.icon?.colorFilter = LightingColorFilter(0, filterColor)
        }
        requestLayout()
        invalidate()
    }

    /**
     * This does not touch filterColor, so a later setIcon or setBadge applies the shared lighting
     * filter rather than this color.
     */
    fun setIconTintColor(color: Int) {
        val filter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC)
        icon?.colorFilter = filter
    }

    fun setTextColor(color: Int) {
        // reset() also drops the anti-alias flag and any typeface set in init. The anti-alias flag,
        // typeface, color and text size are restored.
        val typeface = paint.typeface
        // reset() also clears the strokeWidth that onDraw sets for the arrow. onDraw sets it again
        // on each pass that draws the arrow.
        paint.reset()
        paint.isAntiAlias = true
        paint.typeface = typeface
        paint.color = color
        paint.textSize = textSize.toFloat()
        requestLayout()
        invalidate()
    }

    fun setIconWidth(width: Int) {
        iconSize = width
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val saveCount = canvas.save()
        // Only an exact Gravity.CENTER shifts the content. For example, measuredWidth 300 and
        // content width 200 give dx = 50. Any other gravity draws from the left, and the shift
        // also moves the badge.
        if (gravity == Gravity.CENTER) {
            val dx = (measuredWidth - totalBounds.width()) shr 1
            canvas.translate(dx.toFloat(), 0.0F)
        }
        // draw icon
        val icon = icon
        if (icon != null) {
            val sc1 = canvas.save()
            icon.bounds = iconBounds
            val iconWidth = iconBounds.height()
            // The icon is square, so its height doubles as its width. It is centered vertically
            // inside the padded area.
            val dy = (measuredHeight - paddingTop - paddingBottom - iconWidth) / 2
            canvas.translate(paddingStart.toFloat(), paddingTop.toFloat() + dy)
            icon.draw(canvas)
            canvas.restoreToCount(sc1)
        }
        // draw text
        val fontMetrics = paint.fontMetricsInt
        // The baseline is half the view height plus half the text height, minus the descent. For
        // example, height 48 with top -20, bottom 6 and descent 5 gives 24 + 13 - 5 = 32.
        val textHeight = fontMetrics.bottom - fontMetrics.top
        canvas.drawText(
            text, 0, text.length,
            (paddingStart + drawablePadding + iconSize).toFloat(),
            (measuredHeight shr 1) + (textHeight shr 1).toFloat() - abs(fontMetrics.descent),
            paint
        )
        // draw arrow
        if (showArrow) {
            // The chevron's tip sits 20dp in from the right edge at mid-height. Its two strokes
            // run left by height/8 to 3/8 and 5/8 of the height: with height 64, they end at y 24
            // and 40, 8px to the left. It uses the text paint's color.
            paint.strokeWidth = 2.0F
            canvas.drawLine(
                measuredWidth.toFloat() - 20.0F.dpToPx(),
                (measuredHeight shr 1).toFloat(),
                (measuredWidth - 20.0F.dpToPx()).toFloat() - (measuredHeight / 8),
                ((measuredHeight * 3) shr 3).toFloat(),
                paint
            )
            canvas.drawLine(
                measuredWidth.toFloat() - 20.0F.dpToPx(),
                (measuredHeight shr 1).toFloat(),
                (measuredWidth - 20.0F.dpToPx()).toFloat() - (measuredHeight / 8),
                ((measuredHeight * 5) shr 3).toFloat(),
                paint
            )
        }
        // draw badge
        val badge = badge
        if (badge != null) {
            val sc1 = canvas.save()
            badge.bounds = badgeBounds
            // The badge is right-aligned inside paddingEnd and centered vertically in the padded
            // area.
            val dx = measuredWidth - paddingEnd - badgeBounds.width()
            val dy = (measuredHeight - paddingTop - paddingBottom - badgeBounds.height()) / 2
            canvas.translate(dx.toFloat(), paddingTop.toFloat() + dy)
            badge.draw(canvas)
            canvas.restoreToCount(sc1)
        }
        // Undoes the centering translate so later drawing by the framework is not shifted.
        canvas.restoreToCount(saveCount)

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only the bottom padding is subtracted when the icon size is derived.
        val padding = paddingBottom
        val vPadding = padding + paddingTop
        val hPadding = paddingStart + paddingEnd
        val paddingFont = 4.0F.dpToPx()
        val fontMetrics = paint.fontMetricsInt
        if (icon != null) {
            // The derived size is the font height plus 4dp on each side, minus the bottom padding.
            // For example, top -20 and bottom 6 at density 2 with no padding give 26 + 16 = 42.
            // Once it is positive, it is kept on later measures.
            if (iconSize <= 0) {
                iconSize =
                    (abs(fontMetrics.bottom - fontMetrics.top) + paddingFont * 2 - padding)
            }
        }
        iconBounds.set(0, 0, iconSize, iconSize)
        // Content width is the horizontal padding + icon + text + drawablePadding + badge width +
        // badgePadding. For example, 0 + 42 + 100 + 16 + 24 + 16 = 198.
        var width = hPadding.toFloat() + iconSize
        width += paint.measureText(text, 0, text.length)
        var calcWidth = width.toInt()
        calcWidth += drawablePadding

        // The intrinsic size is taken only while the rectangle is empty. A badge set later keeps
        // the first size.
        if (badgeBounds.isEmpty) {
            badge?.let { badgeBounds.set(0, 0, it.intrinsicWidth, it.intrinsicHeight) }
        }

        calcWidth += badgeBounds.width() + badgePadding
        // resolveSize honors EXACTLY and AT_MOST specs, so the measured size can differ from the
        // content size kept in totalBounds.
        val measuredWidth = View.resolveSize(calcWidth, widthMeasureSpec)
        // The height is the icon plus vertical padding. The text height is not measured
        // separately.
        val calcHeight = iconSize + vPadding
        val measuredHeight = View.resolveSize(calcHeight, heightMeasureSpec)
        totalBounds.set(0, 0, calcWidth, calcHeight)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
