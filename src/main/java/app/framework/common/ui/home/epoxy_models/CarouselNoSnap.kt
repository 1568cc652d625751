/*
 * An Epoxy Carousel that lays items out in one horizontal row and scrolls freely without snapping.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.Carousel

/**
 * It can be built only in code, because XML inflation needs a (Context, AttributeSet) constructor.
 */
class CarouselNoSnap @JvmOverloads constructor(context: Context) : Carousel(context) {
    // Lays the items out horizontally.
    override fun createLayoutManager(): LayoutManager = LinearLayoutManager(context, HORIZONTAL, false)

    // No snapping.
    override fun getSnapHelperFactory(): Nothing? = null
    var itemDecoration: ItemDecoration? = null
}
