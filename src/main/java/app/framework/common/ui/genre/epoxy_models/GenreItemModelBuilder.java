/*
 * Chainable setters for a GenreItemModel, each returning the builder. setIdentifier and
 * setSpanSizeLookup cover the id and span size, and setGenre sets the one value that addTo
 * requires.
 */
package app.framework.common.ui.genre.epoxy_models;

import com.airbnb.epoxy.EpoxyModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import app.book.model.NewGenreItem;

public interface GenreItemModelBuilder {
    GenreItemModelBuilder setGenre(NewGenreItem newGenreItem);

    GenreItemModelBuilder setIdentifier(CharSequence charSequence);

    GenreItemModelBuilder setListener(Function1<? super NewGenreItem, Unit> callback);

    GenreItemModelBuilder setRealPos(int realPos);

    GenreItemModelBuilder setSize(int size);

    GenreItemModelBuilder setSpanSizeLookup(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);
}
