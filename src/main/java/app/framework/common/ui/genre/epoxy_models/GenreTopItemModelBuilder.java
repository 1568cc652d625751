package app.framework.common.ui.genre.epoxy_models;

import app.book.model.NewGenreGroup;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Builder interface for the {@link GenreTopItem} model, allowing its properties to be set
 * from a common interface.
 */
public interface GenreTopItemModelBuilder {

    /**
     * If a list of models has stable ids, ie each model has unique and unchanging id, then
     * we can defer generating views for the models. If a a model from the new list has the
     * same id and view type as a model in the current list, then the current
     * view can be rebound to the new model instead of a new view being generated. This allows
     * more reuse of views than view type alone and also facilitates using animations on views
     * if they change due to model changes.
     *
     * @param id Models must be assigned a unique identifier that is stable across model changes.
     */
    GenreTopItemModelBuilder withId(CharSequence id);

    /**
     * The group is the one required property. GenreTopItemModel throws from addTo if this was
     * never called, even though a null group is accepted.
     */
    GenreTopItemModelBuilder withGroup(NewGenreGroup group);

    GenreTopItemModelBuilder withRealPos(int realPos);

    /**
     * Model equality only checks whether the listener is null. Replacing one non-null listener
     * with another is therefore not seen as a change.
     */
    GenreTopItemModelBuilder withListener(Function2<? super NewGenreGroup, ? super Integer, Unit> listener);

    GenreTopItemModelBuilder withSelectPos(int selectPos);
}
