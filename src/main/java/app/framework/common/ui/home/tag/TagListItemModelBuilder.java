/*
 * Empty interface that TagListItemModel implements as the return type of its setters.
 */
package app.framework.common.ui.home.tag;

public interface TagListItemModelBuilder {

}
