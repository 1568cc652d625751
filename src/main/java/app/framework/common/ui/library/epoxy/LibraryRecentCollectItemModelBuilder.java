package app.framework.common.ui.library.epoxy;

/**
 * A builder interface for creating {@link LibraryRecentCollectItemModel}.
 */
public interface LibraryRecentCollectItemModelBuilder {
}
