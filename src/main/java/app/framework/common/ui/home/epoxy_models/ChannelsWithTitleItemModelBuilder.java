/*
 * Declares no members; ChannelsWithTitleItemModel implements it and returns it from its chained
 * setters.
 */
package app.framework.common.ui.home.epoxy_models;

public interface ChannelsWithTitleItemModelBuilder {
}
