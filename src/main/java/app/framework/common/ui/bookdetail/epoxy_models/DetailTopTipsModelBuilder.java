package app.framework.common.ui.bookdetail.epoxy_models;

/**
 * Type returned by the builder-style setters of the top tips model.
 */
public interface DetailTopTipsModelBuilder {
}
