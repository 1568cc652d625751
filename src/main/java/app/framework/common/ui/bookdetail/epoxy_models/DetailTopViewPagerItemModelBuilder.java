package app.framework.common.ui.bookdetail.epoxy_models;

/**
 * Type returned by the builder-style setters of the top view pager model.
 */
public interface DetailTopViewPagerItemModelBuilder {
}
