/*
 * Empty interface with no methods for types to implement.
 */
package app.framework.common.ui.home.epoxy_models;

public interface TitleLikeItemBuilder {
}
