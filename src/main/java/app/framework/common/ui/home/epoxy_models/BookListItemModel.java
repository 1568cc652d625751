/*
 * Describes one full-width book row for an Epoxy list and drives a BookListItem view that is built
 * in code. Callers chain the setters, which record book, recommend and sensorData in a bit set;
 * addTo then rejects the model if any of those three is missing. Binding copies the values and
 * three callbacks onto the view, either all at once or, when a previous model of the same class is
 * given, only where they differ. handlePostBind then asks the view to bindBook. Visibility state
 * changes become calls to the view's visible and full-visible callbacks with its sensor data, and
 * reset returns every field to its empty state.
 */
package app.framework.common.ui.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import java.util.BitSet;

import app.framework.common.ui.home.ItemSensorData;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.book.model.Book;
import app.book.model.StoreRecommend;

public final class BookListItemModel extends EpoxyModel<BookListItem>
    implements GeneratedModel<BookListItem>, BookListItemModelBuilder {
  /**
   * setBook, setRecommend and setSensorData set bits 0, 1 and 2, addTo reads them, and reset
   * clears them. setBook and setSensorData set their bit even when given null.
   */
  public final BitSet ___epoxy_generatedModelState = new BitSet(7);

  public Book book_Book;

  public StoreRecommend recommend_StoreRecommend;

  public ItemSensorData sensorData_ItemSensorData;

  /**
   * No bit tracks this value, so it is optional and stays 0 unless set. It is never pushed to the
   * view, yet equals, hashCode and toString include it, so a new position alone makes two models
   * unequal.
   */
  public int realPos_Int = 0;

  public Function2<? super Boolean, ? super ItemSensorData, Unit> visibleChangeListener_Function2;

  public Function2<? super Boolean, ? super ItemSensorData, Unit> fullVisibleChangeListener_Function2;

  /**
   * Like the two visibility callbacks, this one is compared only by whether it is null, in equals,
   * hashCode and the diffing bind.
   */
  public Function4<? super Book, ? super StoreRecommend, ? super String, ? super ItemSensorData, Unit> listener_FilterChangeCallback;

  /**
   * Each id overload delegates to EpoxyModel and returns this so calls can be chained; withId does
   * the same but returns the builder type.
   */
  @Override
  public EpoxyModel<BookListItem> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<BookListItem> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel<BookListItem> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<BookListItem> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<BookListItem> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpoxyModel<BookListItem> id(Number... ids) {
    super.id(ids);
    return this;
  }

  public BookListItemModelBuilder withId(CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * Views come from buildView, so a layout resource is refused here and in getDefaultLayout.
   */
  @Override
  public EpoxyModel<BookListItem> layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<BookListItem> spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  public BookListItemModelBuilder withSpanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * onMutation runs before the assignment so Epoxy's validation can catch a change to a model that
   * was already added to a controller.
   */
  public BookListItemModelBuilder setBook(Book book) {
    this.___epoxy_generatedModelState.set(0);
    this.onMutation();
    this.book_Book = book;
    return this;
  }

  /**
   * Unlike book and sensorData, a null recommend is rejected at once with
   * IllegalArgumentException, so its bit is only set for a real value.
   */
  public BookListItemModelBuilder setRecommend(StoreRecommend recommend) {
    if (recommend == null) {
      throw new IllegalArgumentException("recommend cannot be null");
    }

    this.___epoxy_generatedModelState.set(1);
    this.onMutation();
    this.recommend_StoreRecommend = recommend;
    return this;
  }

  public BookListItemModelBuilder setSensorData(ItemSensorData sensorData) {
    this.___epoxy_generatedModelState.set(2);
    this.onMutation();
    this.sensorData_ItemSensorData = sensorData;
    return this;
  }

  /**
   * No bit is set here, so addTo never demands this value.
   */
  public BookListItemModelBuilder setRealPos(int realPos) {
    this.onMutation();
    this.realPos_Int = realPos;
    return this;
  }

  public BookListItemModelBuilder setVisibleChangeListener(
      Function2<? super Boolean, ? super ItemSensorData, Unit> visibleChangeListener) {
    this.onMutation();
    this.visibleChangeListener_Function2 = visibleChangeListener;
    return this;
  }

  public BookListItemModelBuilder setFullVisibleChangeListener(
      Function2<? super Boolean, ? super ItemSensorData, Unit> fullVisibleChangeListener) {
    this.onMutation();
    this.fullVisibleChangeListener_Function2 = fullVisibleChangeListener;
    return this;
  }

  public BookListItemModelBuilder setListener(
      Function4<? super Book, ? super StoreRecommend, ? super String, ? super ItemSensorData, Unit> listener) {
    this.onMutation();
    this.listener_FilterChangeCallback = listener;
    return this;
  }

  /**
   * The required-value checks run after the model is handed to the controller, in the order book,
   * sensorData, recommend; the first missing one ends the call with IllegalStateException.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!___epoxy_generatedModelState.get(0)) {
      throw new IllegalStateException("A value is required for book");
    }
    if (!___epoxy_generatedModelState.get(2)) {
      throw new IllegalStateException("A value is required for sensorData");
    }
    if (!___epoxy_generatedModelState.get(1)) {
      throw new IllegalStateException("A value is required for recommend");
    }
  }

  // Checks that the model was not changed before it gets bound.
  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, final BookListItem object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * This runs after bind has copied every field onto the view, so bindBook sees the full set of
   * values from this model.
   */
  @Override
  public void handlePostBind(final BookListItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.bindBook();
  }

  /**
   * The view is made with the parent's context, full width and content height; MarginLayoutParams
   * lets the parent apply margins.
   */
  @Override
  public View buildView(ViewGroup parent) {
    BookListItem v = new BookListItem(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Full bind, used on first binding or when the previous model is of another class; book,
   * sensorData and recommend are assigned straight to view fields.
   */
  @Override
  public void bind(final BookListItem object) {
    super.bind(object);
    object.setVisibleChangeListener(visibleChangeListener_Function2);
    object.setFullVisibleChangeListener(fullVisibleChangeListener_Function2);
    object.book = book_Book;
    object.sensorData = sensorData_ItemSensorData;
    object.setListener(listener_FilterChangeCallback);
    object.recommend = recommend_StoreRecommend;
  }

  /**
   * Diff bind writes only values that changed since previousModel. Data fields use equals with
   * null checks; for example, if both books are equal, the view keeps its book. Callbacks are
   * reassigned only when one is null and the other is not, so replacing one non-null callback with
   * another leaves the view's callback as it was.
   */
  @Override
  public void bind(final BookListItem object, EpoxyModel previousModel) {
    if (!(previousModel instanceof BookListItemModel)) {
      bind(object);
      return;
    }
    BookListItemModel that = (BookListItemModel) previousModel;
    super.bind(object);
    if ((visibleChangeListener_Function2 == null) != (that.visibleChangeListener_Function2 == null)) {
      object.setVisibleChangeListener(visibleChangeListener_Function2);
    }
    if ((fullVisibleChangeListener_Function2 == null) != (that.fullVisibleChangeListener_Function2 == null)) {
      object.setFullVisibleChangeListener(fullVisibleChangeListener_Function2);
    }
    if ((book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null)) {
      object.book = book_Book;
    }
    if ((sensorData_ItemSensorData != null ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData) : that.sensorData_ItemSensorData != null)) {
      object.sensorData = sensorData_ItemSensorData;
    }
    if ((listener_FilterChangeCallback == null) != (that.listener_FilterChangeCallback == null)) {
      object.setListener(listener_FilterChangeCallback);
    }
    if ((recommend_StoreRecommend != null ? !recommend_StoreRecommend.equals(that.recommend_StoreRecommend) : that.recommend_StoreRecommend != null)) {
      object.recommend = recommend_StoreRecommend;
    }
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Fills the whole row: in a grid of 3 spans it returns 3.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * Removes the three callbacks from the view so a recycled view holds none of this model's
   * callbacks; the data fields stay on the view.
   */
  @Override
  public void unbind(BookListItem object) {
    super.unbind(object);
    object.setVisibleChangeListener(null);
    object.setFullVisibleChangeListener(null);
    object.setListener(null);
  }

  @Override
  public EpoxyModel<BookListItem> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<BookListItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<BookListItem> hide() {
    super.hide();
    return this;
  }

  /**
   * Compares EpoxyModel state first, then the data fields and realPos by value, and the callbacks
   * by null-ness only.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof BookListItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    BookListItemModel that = (BookListItemModel) o;
    if ((book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null)) {
      return false;
    }
    if ((recommend_StoreRecommend != null ? !recommend_StoreRecommend.equals(that.recommend_StoreRecommend) : that.recommend_StoreRecommend != null)) {
      return false;
    }
    if ((sensorData_ItemSensorData != null ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData) : that.sensorData_ItemSensorData != null)) {
      return false;
    }
    if ((realPos_Int != that.realPos_Int)) {
      return false;
    }
    if ((visibleChangeListener_Function2 == null) != (that.visibleChangeListener_Function2 == null)) {
      return false;
    }
    if ((fullVisibleChangeListener_Function2 == null) != (that.fullVisibleChangeListener_Function2 == null)) {
      return false;
    }
    if ((listener_FilterChangeCallback == null) != (that.listener_FilterChangeCallback == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = androidx.recyclerview.widget.c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    // The book hash is added to the seed, and each later field is folded in as 31 * result + h. A
    // callback adds 1 when set and 0 when null, matching equals; for example, a set visible
    // callback turns r into 31 * r + 1.
    result = result + (book_Book != null ? book_Book.hashCode() : 0);
    result = 31 * result + (recommend_StoreRecommend != null ? recommend_StoreRecommend.hashCode() : 0);
    result = 31 * result + (sensorData_ItemSensorData != null ? sensorData_ItemSensorData.hashCode() : 0);
    result = 31 * result + (realPos_Int);
    result = 31 * result + (visibleChangeListener_Function2 != null ? 1 : 0);
    result = 31 * result + (fullVisibleChangeListener_Function2 != null ? 1 : 0);
    result = 31 * result + (listener_FilterChangeCallback != null ? 1 : 0);
    return result;
  }

  /**
   * Lists only the data fields and realPos; the callbacks are left out.
   */
  @Override
  public String toString() {
    return "BookListItemModel_{"
        + "book_Book=" + book_Book
        + ", recommend_StoreRecommend=" + recommend_StoreRecommend
        + ", sensorData_ItemSensorData=" + sensorData_ItemSensorData
        + ", realPos_Int=" + realPos_Int
        + "}"
        + super.toString();
  }

  /**
   * Returning 0 lets Epoxy pick a view type for this model class itself instead of using a layout
   * id.
   */
  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, BookListItem object) {
    String bookName = object.getBook().getName();
    int bookId = object.getBook().getId();
    object.hashCode();
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * States 3 and 4 report false and true to the full-visible callback, and states 5 and 6 report
   * true and false to the visible callback, each with the view's sensor data. A null callback is
   * skipped, and the base handler runs last for every state.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, BookListItem object) {
    switch(visibilityState) {
      case 0: {
        String bookName = object.getBook().getName();
        int bookId = object.getBook().getId();
        break;
      }
      case 1: {
        String bookName = object.getBook().getName();
        int bookId = object.getBook().getId();
        break;
      }
      case 2: {
        String bookName = object.getBook().getName();
        int bookId = object.getBook().getId();
        break;
      }
      case 3: {
        if (object.fullVisibleChangeListener != null) {
          object.fullVisibleChangeListener.invoke(false, object.getSensorData());
        }
        String bookName = object.getBook().getName();
        int bookId = object.getBook().getId();
        break;
      }
      case 4: {
        if (object.fullVisibleChangeListener != null) {
          object.fullVisibleChangeListener.invoke(true, object.getSensorData());
        }
        String bookName = object.getBook().getName();
        int bookId = object.getBook().getId();
        break;
      }
      case 5: {
        if (object.visibleChangeListener != null) {
          object.visibleChangeListener.invoke(true, object.getSensorData());
        }
        String bookName = object.getBook().getName();
        int bookId = object.getBook().getId();
        break;
      }
      case 6: {
        if (object.visibleChangeListener != null) {
          object.visibleChangeListener.invoke(false, object.getSensorData());
        }
        String bookName = object.getBook().getName();
        int bookId = object.getBook().getId();
        break;
      }
      default:
        break;
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Clears the bit set, so addTo will again require book, recommend and sensorData, and sets
   * realPos back to 0.
   */
  @Override
  public EpoxyModel<BookListItem> reset() {
    this.___epoxy_generatedModelState.clear();
    book_Book = null;
    recommend_StoreRecommend = null;
    sensorData_ItemSensorData = null;
    realPos_Int = 0;
    visibleChangeListener_Function2 = null;
    fullVisibleChangeListener_Function2 = null;
    listener_FilterChangeCallback = null;
    super.reset();
    return this;
  }
}
