/*
 * Return type of SearchResultItemModel's chainable setters; it declares no members.
 */
package app.framework.common.ui.search.result;

public interface SearchResultItemModelBuilder {
}
