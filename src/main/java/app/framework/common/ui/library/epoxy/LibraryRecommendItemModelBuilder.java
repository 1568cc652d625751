/*
 * Chained-setter contract for LibraryRecommendItemModel; every call returns the builder, and addTo
 * on the model later demands book, sensorData and recommend.
 */
package app.framework.common.ui.library.epoxy;

import app.book.model.Book;
import app.book.model.Recommend;
import app.framework.common.ui.home.ItemSensorData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * A builder interface for creating {@link LibraryRecommendItemModel}.
 */
public interface LibraryRecommendItemModelBuilder {
    /**
     * The model throws on a null book; recommend and sensorData are required but may be null.
     */
    LibraryRecommendItemModelBuilder book(Book book);

    LibraryRecommendItemModelBuilder listener(Function2<? super Book, ? super Recommend, Unit> listener);

    LibraryRecommendItemModelBuilder recommend(Recommend recommend);

    LibraryRecommendItemModelBuilder sensorData(ItemSensorData sensorData);

    /**
     * Optional, as are the other listeners.
     */
    LibraryRecommendItemModelBuilder visibleChangeListener(Function2<? super Boolean, ? super ItemSensorData, Unit> visibleChangeListener);

    LibraryRecommendItemModelBuilder fullVisibleChangeListener(Function3<? super Boolean, ? super String, ? super String, Unit> fullVisibleChangeListener);

    LibraryRecommendItemModelBuilder idText(CharSequence key);
}
