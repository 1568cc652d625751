/*
 * Epoxy model that builds a DetailRecommendBookItem view in code and pushes a book, its
 * recommendation, tracking data and three callbacks into it. Builder-style setters store values,
 * call onMutation and mark required fields in assignedFlags. addTo rejects the model unless book,
 * recommend and sensorData were all set. When a row is bound, Epoxy runs handlePreBind, then one
 * of the bind methods, then handlePostBind, which calls bindData on the view once the fields are
 * in place; unbind removes the callbacks. equals and hashCode cover the data fields but only the
 * nullness of the callbacks, and the diffing bind uses the same comparisons to update only what
 * changed.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import app.framework.common.ui.home.ItemSensorData;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.airbnb.epoxy.GeneratedModel;
import java.util.BitSet;
import java.util.Objects;
import kotlin.Unit;
import app.book.model.Book;
import app.book.model.Recommend;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DetailRecommendBookItemModel extends EpoxyModel<DetailRecommendBookItem> implements GeneratedModel<Object>, BookDetailModelBuilder {

  /**
   * Bit 0 marks book, bit 1 recommend and bit 2 sensorData as assigned; only these three bits are
   * set or read, and reset clears them.
   */
  public final BitSet assignedFlags = new BitSet(7);
  public Book book;
  public Recommend recommend;
  public ItemSensorData sensorData;
  /**
   * realPos has no flag bit, so addTo accepts the model without it and it stays 0.
   */
  public int realPos = 0;
  /**
   * Callbacks default to null; equals, hashCode and the diffing bind look only at whether each is
   * null, so swapping one non-null callback for another changes neither equality nor the view's
   * callback on a diff bind.
   */
  public Function3<? super Book, ? super Recommend, ? super ItemSensorData, Unit> listener = null;
  public Function2<? super Boolean, ? super ItemSensorData, Unit> visibleChangeListener = null;
  public Function2<? super Boolean, ? super ItemSensorData, Unit> fullVisibleChangeListener = null;

  @Override
  public final void addTo(EpoxyController controller) {
    // The model is handed to the controller before the required-field checks below, so a missing
    // value throws only after it has been added.
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Checks run in the order book, sensorData, recommend, so when several are missing the first
    // in that order is named.
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for book");
    }
    if (!assignedFlags.get(2)) {
      throw new IllegalStateException("A value is required for sensorData");
    }
    if (!assignedFlags.get(1)) {
      throw new IllegalStateException("A value is required for recommend");
    }
  }

  @Override
  public View buildView(ViewGroup parent) {
    DetailRecommendBookItem v = new DetailRecommendBookItem(parent.getContext());
    // The view wraps its content in both width and height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void bind(DetailRecommendBookItem object) {
    super.bind(object);
    object.setVisibleChangeListener(visibleChangeListener);
    object.setFullVisibleChangeListener(fullVisibleChangeListener);
    object.book = book;
    object.sensorData = sensorData;
    object.setListener(listener);
    object.recommend = recommend;
  }

  @Override
  public void bind(DetailRecommendBookItem object, EpoxyModel previousModel) {
    // A previous model of another class gives no baseline to compare against, so everything is
    // bound.
    if (!(previousModel instanceof DetailRecommendBookItemModel)) {
      bind(object);
      return;
    }
    DetailRecommendBookItemModel that = (DetailRecommendBookItemModel) previousModel;
    super.bind(object);
    // Each value is written only when it differs from the previous model's; for example, if only
    // recommend changed, the view gets the new recommend and keeps its book, sensorData and
    // callbacks.
    if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
      object.setVisibleChangeListener(visibleChangeListener);
    }
    if ((fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
      object.setFullVisibleChangeListener(fullVisibleChangeListener);
    }
    if ((book != null ? !book.equals(that.book) : that.book != null)) {
      object.book = book;
    }
    if ((sensorData != null ? !sensorData.equals(that.sensorData) : that.sensorData != null)) {
      object.sensorData = this.sensorData;
    }
    if ((listener == null) != (that.listener == null)) {
      object.setListener(listener);
    }
    if ((recommend != null ? !recommend.equals(that.recommend) : that.recommend != null)) {
      object.recommend = recommend;
    }
    if (realPos != that.realPos) {
      Objects.requireNonNull(object);
    }
  }

  @Override
  public void unbind(DetailRecommendBookItem object) {
    // Only the callbacks are cleared; book, recommend and sensorData stay on the view until the
    // next bind.
    super.unbind(object);
    object.setListener(null);
    object.setVisibleChangeListener(null);
    object.setFullVisibleChangeListener(null);
  }
  @Override
  public int getDefaultLayout() {
    // The view comes from buildView, so asking for a layout resource fails.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Accepts null and still marks book as set, so addTo then passes with a null book.
   */
  public BookDetailModelBuilder book(Book book) {
    assignedFlags.set(0);
    // onMutation runs before the field changes so Epoxy can report edits made after the model was
    // added.
    onMutation();
    this.book = book;
    return this;
  }

  public BookDetailModelBuilder recommend(Recommend recommend) {
    // Unlike book and sensorData, recommend rejects null here.
    if (recommend == null) {
      throw new IllegalArgumentException("recommend cannot be null");
    }
    assignedFlags.set(1);
    onMutation();
    this.recommend = recommend;
    return this;
  }

  public BookDetailModelBuilder sensorData(ItemSensorData sensorData) {
    assignedFlags.set(2);
    onMutation();
    this.sensorData = sensorData;
    return this;
  }

  /**
   * Not tracked by a flag, so leaving it unset is allowed.
   */
  public BookDetailModelBuilder realPos(int realPos) {
    onMutation();
    this.realPos = realPos;
    return this;
  }

  public BookDetailModelBuilder listener(Function3<? super Book, ? super Recommend, ? super ItemSensorData, Unit> listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public BookDetailModelBuilder visibleChangeListener(Function2<? super Boolean, ? super ItemSensorData, Unit> visibleChangeListener) {
    onMutation();
    this.visibleChangeListener = visibleChangeListener;
    return this;
  }

  public BookDetailModelBuilder fullVisibleChangeListener(Function2<? super Boolean, ? super ItemSensorData, Unit> fullVisibleChangeListener) {
    onMutation();
    this.fullVisibleChangeListener = fullVisibleChangeListener;
    return this;
  }

  /**
   * Sets a CharSequence id through the base id method and returns the builder type for chaining.
   */
  public BookDetailModelBuilder setIdSequence(CharSequence p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EpoxyModel reset() {
    // With the flags cleared, addTo throws again until book, sensorData and recommend are set
    // anew.
    assignedFlags.clear();
    book = null;
    recommend = null;
    sensorData = null;
    realPos = 0;
    listener = null;
    visibleChangeListener = null;
    fullVisibleChangeListener = null;
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DetailRecommendBookItem object) {
    // The view's dispatchAction receives the new state before the base handling runs.
    object.dispatchAction(visibilityState);
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DetailRecommendBookItem object) {
    // The view's logDebugInfo is called on every visibility change, before the base handler; the
    // percentages and sizes are not passed to it.
    object.logDebugInfo();
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object p1, int p2) {
    DetailRecommendBookItem tmpObject;
    tmpObject = (DetailRecommendBookItem) p1 ;
    // Throws if the model's state changed between addTo and this bind at position p2; the cast
    // value is not used.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", p2);
  }

  @Override
  public void handlePostBind(Object p1, int p2) {
    DetailRecommendBookItem tmpObject;
    tmpObject = (DetailRecommendBookItem) p1 ;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", p2);
    // bindData is called after validation and after the bind methods have written book,
    // sensorData, recommend and the callbacks onto the view.
    tmpObject. bindData()
    ;
  }

  @Override
  public int getSpanSize(int p1, int p2, int p3) {
    // p1 is the total span count, so the item fills a whole row: in a 3-span grid this returns 3.
    return p1
      ;
  }

  @Override
  public int getViewType() {
    // Returns 0 because there is no layout id to return; getDefaultLayout throws for this model.
    return 0;
  }

  @Override
  public EpoxyModel id(long p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EpoxyModel id(long p1, long p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence p1, CharSequence... p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EpoxyModel id(Number... p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence p1, long p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EpoxyModel show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel show(boolean p1) {
    super.show(p1);
    return this;
  }

  @Override
  public EpoxyModel hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel layout(int p1) {
    // Layouts cannot be set on a model whose view is built in code.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DetailRecommendBookItemModel)) {
      return false;
    }
    // super.equals compares the base model state, such as the id, before the fields below are
    // checked.
    if (!super.equals(o)) {
      return false;
    }
    DetailRecommendBookItemModel that = (DetailRecommendBookItemModel) o;
    if ((book != null ? !book.equals(that.book) : that.book != null)) {
      return false;
    }
    if ((recommend != null ? !recommend.equals(that.recommend) : that.recommend != null)) {
      return false;
    }
    if ((sensorData != null ? !sensorData.equals(that.sensorData) : that.sensorData != null)) {
      return false;
    }
    if (realPos != that.realPos) {
      return false;
    }
    if ((listener == null) != (that.listener == null)) {
      return false;
    }
    if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
      return false;
    }
    if ((fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each zero term only multiplies the running hash by 31.
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (book != null ?  book.hashCode() : 0);
    result = 31 * result + (recommend != null ? recommend.hashCode() : 0);
    result = 31 * result + (sensorData != null ? sensorData.hashCode() : 0);
    result = 31 * result + realPos;
    // A present callback adds 1: with a running hash of 10, a non-null listener gives 31*10+1 =
    // 311, a null one 310.
    result = 31 * result + (listener != null ? 1 : 0);
    result = 31 * result + (visibleChangeListener != null ? 1 : 0);
    result = 31 * result + (fullVisibleChangeListener != null ? 1 : 0);
    return result;
  }

  @Override
  public EpoxyModel spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public String toString() {
    // Callbacks are left out of the text.
    return "DetailRecommendBookItemModel_{"
        + "book_Book=" + book
        + ", recommend_Recommend=" + recommend
        + ", sensorData_ItemSensorData=" + sensorData
        + ", realPos_Int=" + realPos
        + "}"
        + super.toString();
  }
}
