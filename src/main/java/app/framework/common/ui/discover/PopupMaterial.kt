package app.framework.common.ui.discover

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.book.model.PopupAct
import app.navigation.UrlRouter
import com.bumptech.glide.Glide
import com.storyteller.app.R

/**
 * The discover tab's floating event entry (layout_discover_popup_material): the popup's icon,
 * which opens the popup's link when tapped.
 */
class PopupMaterial @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun render(book: PopupAct) {
        val image = findViewById<ImageView>(R.id.popup_material_image)
        Glide.with(context).load(book.icon).into(image)
        setOnClickListener { UrlRouter().openUrl(context, book.url) }
    }
}
