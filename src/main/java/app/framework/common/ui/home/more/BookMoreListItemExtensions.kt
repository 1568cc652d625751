package app.framework.common.ui.home.more

import com.airbnb.epoxy.EpoxyController

/** Adds one book row of a "more" list, set up by [modelInitializer]. */
inline fun EpoxyController.bookMoreListItem(modelInitializer: BookMoreListItemModel.() -> Unit) {
    BookMoreListItemModel().apply(modelInitializer).addTo(this)
}
