package app.framework.common.ui.home.epoxy_models

import com.airbnb.epoxy.EpoxyController

/** Adds the footer that says the list has no more pages. */
inline fun EpoxyController.loadMoreEnded(modelInitializer: LoadMoreEndedItemModel.() -> Unit) {
    LoadMoreEndedItemModel().apply(modelInitializer).addTo(this)
}

/** Adds the footer that says the next page failed to load. */
inline fun EpoxyController.loadMoreFailed(modelInitializer: LoadMoreFailedItemModel.() -> Unit) {
    LoadMoreFailedItemModel().apply(modelInitializer).addTo(this)
}

/** Adds the footer shown while the next page loads. */
inline fun EpoxyController.loadMorePlaceholder(modelInitializer: LoadMoreViewItemModel.() -> Unit) {
    LoadMoreViewItemModel().apply(modelInitializer).addTo(this)
}
