package app.framework.common.ui.genre.more;

/**
 * Builder interface for the {@link BookGenreListItem} model.
 */
public interface BookGenreListItemModelBuilder {
}
