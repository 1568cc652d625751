/*
 * Empty type returned by RankingRecommendItemModel's setters and withId for chaining.
 */
package app.framework.common.ui.home.epoxy_models;

public interface RankingRecommendItemModelBuilder {
}
