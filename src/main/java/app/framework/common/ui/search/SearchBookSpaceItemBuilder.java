/*
 * Empty interface returned by the spacer model's useSpaceId for chaining.
 */
package app.framework.common.ui.search;

public interface SearchBookSpaceItemBuilder {
}
