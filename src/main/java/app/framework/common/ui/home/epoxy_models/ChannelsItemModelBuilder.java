/*
 * Empty interface that ChannelsItemModel implements and its setters return.
 */
package app.framework.common.ui.home.epoxy_models;

public interface ChannelsItemModelBuilder {

}
