package app.framework.common.ui.genre.epoxy_models

import com.airbnb.epoxy.EpoxyController

/** Adds a genre group's title row, set up by [modelInitializer]. */
inline fun EpoxyController.genreTitleItem(modelInitializer: GenreTitleItem_.() -> Unit) {
    GenreTitleItem_().apply(modelInitializer).addTo(this)
}

/** Adds one genre of a group, set up by [modelInitializer]. */
inline fun EpoxyController.genreItemModel(modelInitializer: GenreItemModel.() -> Unit) {
    GenreItemModel().apply(modelInitializer).addTo(this)
}

/** Adds one group of the top row, set up by [modelInitializer]. */
inline fun EpoxyController.genreTopItemModel(modelInitializer: GenreTopItemModel.() -> Unit) {
    GenreTopItemModel().apply(modelInitializer).addTo(this)
}
