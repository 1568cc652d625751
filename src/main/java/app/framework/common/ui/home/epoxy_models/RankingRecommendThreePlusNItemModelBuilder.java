package app.framework.common.ui.home.epoxy_models;

/**
 * A builder interface to ease with assembling models inline in an {@link EpoxyController} in a
 * fluent manner.
 */
public interface RankingRecommendThreePlusNItemModelBuilder {
}
