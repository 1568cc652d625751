package app.framework.common.ui.library.epoxy;

/**
 * A builder interface for creating {@link LibraryRecommendItemModel}.
 */
public interface LibraryRecommendItemModelBuilder {
}
