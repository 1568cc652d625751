/*
 * Chained-setter contract for LibraryRecentCollectItemModel. Each call returns the builder so
 * settings can be strung together, and the model's addTo later insists that book, sensorData and
 * recommend have been given.
 */
package app.framework.common.ui.library.epoxy;

import app.book.model.ShelfRecentCollectBook;
import app.book.model.RecentCollect;
import app.framework.common.ui.home.ItemSensorData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * A builder interface for creating {@link LibraryRecentCollectItemModel}.
 */
public interface LibraryRecentCollectItemModelBuilder {
    /**
     * Required, and a null book throws in the model; sensorData and recommend are also required
     * but accept null.
     */
    LibraryRecentCollectItemModelBuilder book(ShelfRecentCollectBook book);

    LibraryRecentCollectItemModelBuilder listener(Function2<? super ShelfRecentCollectBook, ? super RecentCollect, Unit> listener);

    LibraryRecentCollectItemModelBuilder recommend(RecentCollect recommend);

    LibraryRecentCollectItemModelBuilder sensorData(ItemSensorData sensorData);

    /**
     * The listeners are optional and carry no required flag.
     */
    LibraryRecentCollectItemModelBuilder visibleChangeListener(Function2<? super Boolean, ? super ItemSensorData, Unit> visibleChangeListener);

    LibraryRecentCollectItemModelBuilder fullVisibleChangeListener(Function3<? super Boolean, ? super String, ? super String, Unit> fullVisibleChangeListener);

    /**
     * Sets a text id for the model through the builder type.
     */
    LibraryRecentCollectItemModelBuilder idText(CharSequence key);
}
