/*
 * Declares the chained setters TitleItemModel implements: id text, a span-size override,
 * recommend, an optional margin and a listener taking a String, each returning the builder.
 */
package app.framework.common.ui.home.epoxy_models;

import com.airbnb.epoxy.EpoxyModel;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.book.model.StoreRecommend;

public interface TitleItemModelBuilder {
    TitleItemModelBuilder idText(CharSequence id);

    TitleItemModelBuilder spanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    TitleItemModelBuilder recommend(StoreRecommend recommend);

    TitleItemModelBuilder margin(int margin);

    TitleItemModelBuilder listener(Function1<? super String, Unit> listener);

}
