/*
 * Thirteen inline extensions on ModelCollector, one per detail model class, all with the same
 * shape. Because they are inline, the lambda is not allocated as an object, and the new model is
 * the block's receiver. Every function uses its model's no-argument constructor except
 * detailTopTips, whose model takes a login flag at construction.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import com.airbnb.epoxy.ModelCollector

/**
 * The book detail models' builder functions for Kotlin, as Epoxy generates them for its models:
 * each builds a new model, lets the block set it up and adds it to the collector (a controller,
 * group or carousel).
 */

inline fun ModelCollector.detailBookIntroItem(modelInitializer: DetailBookIntroItemModel.() -> Unit) {
    // apply returns the model itself, so add receives the configured instance rather than the
    // block's result.
    add(DetailBookIntroItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailCatalogItem(modelInitializer: DetailCatalogItemModel.() -> Unit) {
    add(DetailCatalogItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailCopyRightItem(modelInitializer: DetailCopyRightItemModel.() -> Unit) {
    add(DetailCopyRightItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailCoverHeaderItem(modelInitializer: DetailCoverHeaderItemModel.() -> Unit) {
    add(DetailCoverHeaderItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailLoadingItem(modelInitializer: DetailLoadingItemModel.() -> Unit) {
    add(DetailLoadingItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailRecommendBookItem(modelInitializer: DetailRecommendBookItemModel.() -> Unit) {
    add(DetailRecommendBookItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailSpaceItem(modelInitializer: DetailSpaceItemModel.() -> Unit) {
    add(DetailSpaceItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailTagItem(modelInitializer: DetailTagItemModel.() -> Unit) {
    add(DetailTagItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailTagsTitleItem(modelInitializer: DetailTagsTitleItemModel.() -> Unit) {
    add(DetailTagsTitleItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailTitleItem(modelInitializer: DetailTitleItemModel.() -> Unit) {
    add(DetailTitleItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailTopFansItem(modelInitializer: DetailTopFansItemModel.() -> Unit) {
    add(DetailTopFansItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailTopViewPagerItem(modelInitializer: DetailTopViewPagerItemModel.() -> Unit) {
    add(DetailTopViewPagerItemModel().apply { modelInitializer() })
}

/** [isLogin] goes to the model's constructor. */
inline fun ModelCollector.detailTopTips(isLogin: Boolean, modelInitializer: DetailTopTips_.() -> Unit) {
    // The flag is fixed when the model is constructed, before the block runs, unlike the values
    // the other builders set inside their blocks.
    add(DetailTopTips_(isLogin).apply { modelInitializer() })
}
