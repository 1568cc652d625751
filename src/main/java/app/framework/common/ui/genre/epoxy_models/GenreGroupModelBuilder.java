package app.framework.common.ui.genre.epoxy_models;

import app.book.model.NewGenreGroup;

import com.airbnb.epoxy.EpoxyModel;

/**
 * Builder interface for the genre group model, allowing its properties to be set
 * from a common interface.
 */
public interface GenreGroupModelBuilder {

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
    GenreGroupModelBuilder withId(CharSequence id);

    /**
     * Every setter returns this builder type, so property calls can be chained in any order before
     * the model is added to a controller.
     */
    GenreGroupModelBuilder withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    GenreGroupModelBuilder withGroup(NewGenreGroup group);

    /**
     * The position is taken as a plain int, and no range is enforced at this interface.
     */
    GenreGroupModelBuilder withRealPos(int position);
}
