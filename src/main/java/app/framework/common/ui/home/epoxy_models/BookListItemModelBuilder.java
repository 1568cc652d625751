package app.framework.common.ui.home.epoxy_models;

/**
 * Declares no methods. It is the return type of BookListItemModel's chained setters.
 */
public interface BookListItemModelBuilder {
}
