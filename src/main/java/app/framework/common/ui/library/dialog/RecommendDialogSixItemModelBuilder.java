/*
 * Empty type returned by RecommendDialogSixItemModel's setters so they can be chained.
 */
package app.framework.common.ui.library.dialog;

public interface RecommendDialogSixItemModelBuilder {
}
