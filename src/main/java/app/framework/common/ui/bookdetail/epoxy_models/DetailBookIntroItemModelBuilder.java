package app.framework.common.ui.bookdetail.epoxy_models;

/**
 * Type returned by the builder-style setters of the book intro model.
 */
public interface DetailBookIntroItemModelBuilder {
}
