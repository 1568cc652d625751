/*
 * Empty interface that the by-name search row model's setters return for chaining.
 */
package app.framework.common.ui.search;

public interface SearchBookByNameItemBuilder {
}
