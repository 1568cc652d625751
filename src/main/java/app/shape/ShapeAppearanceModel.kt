package app.shape

import android.content.Context
import android.content.res.TypedArray
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import com.google.android.material.shape.AbsoluteCornerSize
// The corner treatment was held here under the name of a merged class (app.support.ChunkHelper),
// and the edge treatment under the name of this package's dp helper: both are material's own.
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.R
import kotlin.jvm.internal.q_2

/**
 * A collection of [CornerTreatment] objects that represent all four corners of a shape.
 *
 *
 * ShapeAppearanceModel defines the shapes for each of the four corners of a shape and its edges.
 *
 *
 * To obtain a ShapeAppearanceModel, use a [Builder] to specify the corner treatments.
 */
class ShapeAppearanceModel {
    /**
     * The defaults are rounded corners of size 0, so a model built from defaults is a plain
     * rectangle.
     */
    var topLeftCorner: CornerTreatment = RoundedCornerTreatment()
    var topRightCorner: CornerTreatment = RoundedCornerTreatment()
    var bottomRightCorner: CornerTreatment = RoundedCornerTreatment()
    var bottomLeftCorner: CornerTreatment = RoundedCornerTreatment()
    var topLeftCornerSize: CornerSize = AbsoluteCornerSize(0f)
    var topRightCornerSize: CornerSize = AbsoluteCornerSize(0f)
    var bottomRightCornerSize: CornerSize = AbsoluteCornerSize(0f)
    var bottomLeftCornerSize: CornerSize = AbsoluteCornerSize(0f)
    var topLeftEdge: EdgeTreatment = EdgeTreatment()
    var topRightEdge: EdgeTreatment = EdgeTreatment()
    var bottomRightEdge: EdgeTreatment = EdgeTreatment()
    var bottomLeftEdge: EdgeTreatment = EdgeTreatment()

    constructor()
    /**
     * Copies the builder's references, so treatment and size objects are shared. Reassigning a
     * builder field later does not change this model.
     */
    constructor(builder: Builder) {
        topLeftCorner = builder.topLeftCorner
        topRightCorner = builder.topRightCorner
        bottomRightCorner = builder.bottomRightCorner
        bottomLeftCorner = builder.bottomLeftCorner
        topLeftCornerSize = builder.topLeftCornerSize
        topRightCornerSize = builder.topRightCornerSize
        bottomRightCornerSize = builder.bottomRightCornerSize
        bottomLeftCornerSize = builder.bottomLeftCornerSize
        topLeftEdge = builder.topLeftEdge
        topRightEdge = builder.topRightEdge
        bottomRightEdge = builder.bottomRightEdge
        bottomLeftEdge = builder.bottomLeftEdge
    }

    /** Whether all edges are plain, all corner sizes are equal and all corners are rounded. */
    fun isRoundedRectangle(bounds: RectF): Boolean {
        // Exact class comparison, so any subclass of EdgeTreatment counts as not straight.
        val areEdgesStraight =
            bottomLeftEdge.javaClass == EdgeTreatment::class.java && topRightEdge.javaClass == EdgeTreatment::class.java && topLeftEdge.javaClass == EdgeTreatment::class.java && bottomRightEdge.javaClass == EdgeTreatment::class.java
        // Sizes are resolved against bounds before comparing, so a relative and an absolute size
        // count as equal when they resolve to the same float. The comparison is exact float
        // equality.
        val cornerSize = topLeftCornerSize.getCornerSize(bounds)
        val allRelativeCornerSizesEqual =
            (((topRightCornerSize.getCornerSize(bounds) == cornerSize) && (bottomLeftCornerSize.getCornerSize(bounds) == cornerSize)) && (bottomRightCornerSize.getCornerSize(
                bounds
            ) == cornerSize))
        // Unlike the edge check, this uses `is`, so subclasses of RoundedCornerTreatment still
        // count as rounded.
        val allCornersRounded =
            (((topRightCorner is RoundedCornerTreatment) && (topLeftCorner is RoundedCornerTreatment)) && (bottomRightCorner is RoundedCornerTreatment)) && (bottomLeftCorner is RoundedCornerTreatment)
        return areEdgesStraight && allRelativeCornerSizesEqual && allCornersRounded
    }

    /** Convenience method for building a new ShapeAppearanceModel with a different corner size.  */
    fun withCornerSize(cornerSize: Float): ShapeAppearanceModel {
        // Keeps the treatments and edges and gives all four corners an absolute size. This model
        // is left unchanged.
        return Builder(this).setAllCornerSizes(cornerSize).build()
    }

    /**
     * ShapeAppearanceModel builder.
     *
     * By default, rectangles are created (with 0 corner sizes).
     */
    class Builder {
        /** The top left corner treatment.  */
        var topLeftCorner: CornerTreatment = RoundedCornerTreatment()

        /** The top right corner treatment.  */
        var topRightCorner: CornerTreatment = RoundedCornerTreatment()

        /** The bottom right corner treatment.  */
        var bottomRightCorner: CornerTreatment = RoundedCornerTreatment()

        /** The bottom left corner treatment.  */
        var bottomLeftCorner: CornerTreatment = RoundedCornerTreatment()

        /** The top left corner size.  */
        var topLeftCornerSize: CornerSize = AbsoluteCornerSize(0f)

        /** The top right corner size.  */
        var topRightCornerSize: CornerSize = AbsoluteCornerSize(0f)

        /** The bottom right corner size.  */
        var bottomRightCornerSize: CornerSize = AbsoluteCornerSize(0f)

        /** The bottom left corner size.  */
        var bottomLeftCornerSize: CornerSize = AbsoluteCornerSize(0f)

        /** The top edge treatment.  */
        var topLeftEdge: EdgeTreatment = EdgeTreatment()

        /** The right edge treatment.  */
        var topRightEdge: EdgeTreatment = EdgeTreatment()

        /** The bottom edge treatment.  */
        var bottomRightEdge: EdgeTreatment = EdgeTreatment()

        /** The left edge treatment.  */
        var bottomLeftEdge: EdgeTreatment = EdgeTreatment()

        constructor()

        /**
         * Creates a builder from a [ShapeAppearanceModel] and uses that as the
         * initial values.
         */
        constructor(shapeAppearanceModel: ShapeAppearanceModel) {
            // Shares the model's objects rather than duplicating them. The setters replace fields
            // and never mutate them, so the source model is unaffected.
            this.topLeftCorner = shapeAppearanceModel.topLeftCorner
            this.topRightCorner = shapeAppearanceModel.topRightCorner
            this.bottomRightCorner = shapeAppearanceModel.bottomRightCorner
            this.bottomLeftCorner = shapeAppearanceModel.bottomLeftCorner
            this.topLeftCornerSize = shapeAppearanceModel.topLeftCornerSize
            this.topRightCornerSize = shapeAppearanceModel.topRightCornerSize
            this.bottomRightCornerSize = shapeAppearanceModel.bottomRightCornerSize
            this.bottomLeftCornerSize = shapeAppearanceModel.bottomLeftCornerSize
            this.topLeftEdge = shapeAppearanceModel.topLeftEdge
            this.topRightEdge = shapeAppearanceModel.topRightEdge
            this.bottomRightEdge = shapeAppearanceModel.bottomRightEdge
            this.bottomLeftEdge = shapeAppearanceModel.bottomLeftEdge
        }

        /**
         * Each corner gets its own AbsoluteCornerSize, replacing any relative size it had.
         */
        fun setAllCornerSizes(size: Float): Builder {
            return setTopLeftCornerSize(size).setTopRightCornerSize(size)
                .setBottomRightCornerSize(size).setBottomLeftCornerSize(size)
        }

        /** Sets the corner size for the top left corner.  */
        fun setTopLeftCornerSize(size: Float): Builder {
            this.topLeftCornerSize = AbsoluteCornerSize(size)
            return this
        }

        /** Sets the corner size for the top right corner.  */
        fun setTopRightCornerSize(size: Float): Builder {
            this.topRightCornerSize = AbsoluteCornerSize(size)
            return this
        }

        /** Sets the corner size for the bottom right corner.  */
        fun setBottomRightCornerSize(size: Float): Builder {
            this.bottomRightCornerSize = AbsoluteCornerSize(size)
            return this
        }

        /** Sets the corner size for the bottom left corner.  */
        fun setBottomLeftCornerSize(size: Float): Builder {
            this.bottomLeftCornerSize = AbsoluteCornerSize(size)
            return this
        }

        /** Builds the [ShapeAppearanceModel] from this builder.  */
        fun build(): ShapeAppearanceModel {
            // Each call returns a new model, so one builder can be reused for several builds.
            return ShapeAppearanceModel(this)
        }

        companion object {
            /** Checks the kind of a corner treatment; has no further effect.  */
            @JvmStatic
            fun assertCornerTreatment(cornerTreatment: CornerTreatment?) {
                if (cornerTreatment is RoundedCornerTreatment) {
                    return
                }
                if (cornerTreatment is CutCornerTreatment) {
                }
            }
        }
    }

    companion object {
        /**
         * Create a builder for a rectangular ShapeAppearanceModel from the ShapeAppearance styleable
         * resource.
         */
        @JvmStatic
        fun builder(
            context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
        ): Builder {
            // Used for any corner whose size is not given by the chosen appearance styles.
            val defaultCornerSize = AbsoluteCornerSize(0f)
            val array = context.obtainStyledAttributes(
                attrs, R.styleable.MaterialShape, defStyleAttr, defStyleRes
            )
            // A resource id of 0 means the attribute is not set.
            val shapeAppearanceResId =
                array.getResourceId(R.styleable.MaterialShape_shapeAppearance, 0)
            val shapeAppearanceOverlayResId =
                array.getResourceId(R.styleable.MaterialShape_shapeAppearanceOverlay, 0)
            // Only the two ids are needed, so the array is released before the appearance styles
            // are read.
            array.recycle()
            return builder(
                context,
                shapeAppearanceResId,
                shapeAppearanceOverlayResId,
                defaultCornerSize
            )
        }

        /**
         * Create a builder for a rectangular ShapeAppearanceModel from the ShapeAppearance styleable
         * resource, with the given default corner size.
         */
        @JvmStatic
        fun builder(
            context: Context,
            shapeAppearanceResId: Int,
            shapeAppearanceOverlayResId: Int,
            defaultCornerSize: CornerSize
        ): Builder {
            var context = context
            var shapeAppearanceResId = shapeAppearanceResId
            // With an overlay, the base appearance becomes the theme and the overlay style is read
            // against it. Attributes the overlay does not set then fall back to the base
            // appearance.
            if (shapeAppearanceOverlayResId != 0) {
                context = ContextThemeWrapper(context, shapeAppearanceResId)
                shapeAppearanceResId = shapeAppearanceOverlayResId
            }

            val array = context.obtainStyledAttributes(
                shapeAppearanceResId, R.styleable.ShapeAppearance
            )
            try {
                // Cascade: each corner uses its own family attribute if set, else cornerFamily,
                // else 0.
                val cornerFamily =
                    array.getInt(R.styleable.ShapeAppearance_cornerFamily, 0)
                val cornerFamilyTopLeft =
                    array.getInt(R.styleable.ShapeAppearance_cornerFamilyTopLeft, cornerFamily)
                val cornerFamilyTopRight =
                    array.getInt(R.styleable.ShapeAppearance_cornerFamilyTopRight, cornerFamily)
                val cornerFamilyBottomRight =
                    array.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomRight, cornerFamily)
                val cornerFamilyBottomLeft =
                    array.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomLeft, cornerFamily)

                // Sizes cascade the same way: per-corner, then cornerSize, then defaultCornerSize.
                // With cornerSize 8dp and cornerSizeTopLeft 50%, top-left becomes relative 0.5 and
                // the other three become 8dp in pixels.
                val cornerSize =
                    readCornerSize(array, R.styleable.ShapeAppearance_cornerSize, defaultCornerSize)
                val cornerSizeTopLeft =
                    readCornerSize(array, R.styleable.ShapeAppearance_cornerSizeTopLeft, cornerSize)
                val cornerSizeTopRight =
                    readCornerSize(array, R.styleable.ShapeAppearance_cornerSizeTopRight, cornerSize)
                val cornerSizeBottomRight =
                    readCornerSize(array, R.styleable.ShapeAppearance_cornerSizeBottomRight, cornerSize)
                val cornerSizeBottomLeft =
                    readCornerSize(array, R.styleable.ShapeAppearance_cornerSizeBottomLeft, cornerSize)
                // Edges are not read from the style and keep their EdgeTreatment defaults.
                val builder = Builder()
                builder.topLeftCorner = q_2.e(cornerFamilyTopLeft)
                Builder.assertCornerTreatment(builder.topLeftCorner)
                builder.topLeftCornerSize = cornerSizeTopLeft
                builder.topRightCorner = q_2.e(cornerFamilyTopRight)
                Builder.assertCornerTreatment(builder.topRightCorner)
                builder.topRightCornerSize = cornerSizeTopRight
                builder.bottomRightCorner = q_2.e(cornerFamilyBottomRight)
                Builder.assertCornerTreatment(builder.bottomRightCorner)
                builder.bottomRightCornerSize = cornerSizeBottomRight
                builder.bottomLeftCorner = q_2.e(cornerFamilyBottomLeft)
                Builder.assertCornerTreatment(builder.bottomLeftCorner)
                builder.bottomLeftCornerSize = cornerSizeBottomLeft
                return builder
            } finally {
                // Runs after the builder is fully filled, and also when a read throws, so the
                // array is always released.
                array.recycle()
            }
        }

        /** Reads a dimension or fraction corner size, or returns [defaultValue] for anything else.  */
        @JvmStatic
        fun readCornerSize(
            array: TypedArray, index: Int, defaultValue: CornerSize
        ): CornerSize {
            // peekValue gives null when the attribute is absent, which falls through to the next
            // level of the cascade.
            val value = array.peekValue(index) ?: return defaultValue
            return if (value.type == TypedValue.TYPE_DIMENSION) {
                // Converts to whole pixels with the display density. For example, 4dp at density
                // 2.0 gives 8px. A non-zero size never rounds down to 0.
                AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(value.data, array.resources.displayMetrics).toFloat())
            } else if (value.type == TypedValue.TYPE_FRACTION) {
                // Base and parent base are both 1, so "50%" and "50%p" both give 0.5.
                RelativeCornerSize(value.getFraction(1.0f, 1.0f))
            } else defaultValue
        }
    }
}
