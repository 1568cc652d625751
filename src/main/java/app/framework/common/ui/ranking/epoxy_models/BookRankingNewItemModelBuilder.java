/*
 * Empty builder interface that the book row model implements and returns from its setters.
 */
package app.framework.common.ui.ranking.epoxy_models;

public interface BookRankingNewItemModelBuilder {
}
