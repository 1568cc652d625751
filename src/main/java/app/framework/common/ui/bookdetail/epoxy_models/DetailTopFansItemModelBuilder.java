package app.framework.common.ui.bookdetail.epoxy_models;

/**
 * A builder interface to generate {@link DetailTopFansItemModel}
 * objects.
 */
public interface DetailTopFansItemModelBuilder {
}
