package app.framework.common.ui.home.epoxy_models;

/**
 * Declares no methods. It is the return type of BookListLiteItemModel's chained setters.
 */
public interface BookListLiteItemModelBuilder {
}
