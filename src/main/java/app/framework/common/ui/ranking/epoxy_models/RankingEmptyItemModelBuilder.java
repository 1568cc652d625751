/*
 * Empty builder interface that the placeholder row model implements and returns from its setters.
 */
package app.framework.common.ui.ranking.epoxy_models;

public interface RankingEmptyItemModelBuilder {
}
