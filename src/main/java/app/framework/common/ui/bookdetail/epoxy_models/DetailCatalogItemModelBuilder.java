package app.framework.common.ui.bookdetail.epoxy_models;

/**
 * The builder type that {@link DetailCatalogItemModel}'s setters return. Like
 * {@link DetailCopyRightItemModelBuilder}, it declares no setters of its own.
 */
public interface DetailCatalogItemModelBuilder {
}
