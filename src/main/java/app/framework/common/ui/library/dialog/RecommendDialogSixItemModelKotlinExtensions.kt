package app.framework.common.ui.library.dialog

import com.airbnb.epoxy.ModelCollector

/**
 * The recommend dialog model's builder function for Kotlin, as Epoxy generates it: it builds a new
 * model, lets the block set it up and adds it to the collector.
 */
inline fun ModelCollector.recommendDialogSixItem(modelInitializer: RecommendDialogSixItemModel.() -> Unit) {
    add(RecommendDialogSixItemModel().apply { modelInitializer() })
}
