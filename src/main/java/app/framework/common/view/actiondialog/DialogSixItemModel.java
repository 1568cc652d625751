/*
 * Epoxy model for a `DialogSixItem` view that is built in code instead of from a layout. The
 * setters store values, and the `book`, `sensorData` and `title` setters also set bits in
 * `assignedFlags`. `addTo` throws unless all three are set. A full `bind` copies every field to
 * the view. The diff `bind` against a previous model of this type writes only the fields that
 * changed, and `equals`/`hashCode` compare the same fields in the same way. The visibility
 * callbacks forward impression events to the view's listeners, and `reset` returns the model to
 * its unassigned state.
 */
package app.framework.common.view.actiondialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.c0_2;

import app.framework.common.ui.home.ItemSensorData;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.BitSet;

import kotlin.Unit;

import app.book.model.Book;

import kotlin.jvm.internal.Intrinsics;

public final class DialogSixItemModel extends EpoxyModel implements
        GeneratedModel, ActionDialogModelBuilder {
  /**
   * Bit 0 marks `book`, bit 1 `sensorData` and bit 3 `title`. `inLib` and `listener` set no bit,
   * so `addTo` never requires them.
   */
  public final BitSet assignedFlags = new BitSet(7);
  public Book book_Book;
  public ItemSensorData sensorData_ItemSensorData;
  public boolean inLib_Boolean;
  public String title_String;
  public Function3<? super View, ? super Book, ? super ItemSensorData, Unit> listener_Function3 = null;

  @Override
  public View buildView(ViewGroup parent) {
    // The view is created in code, which is why `getDefaultLayout` and `layout` throw.
    DialogSixItem view = new DialogSixItem(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  public void bind(DialogSixItem viewToBind) {
    super.bind(viewToBind);
    // Both visibility listeners are reset to null on every full bind, so callbacks left from the
    // view's earlier use do not fire for this model.
    viewToBind.setVisibleChangeListener(null);
    viewToBind.setFullVisibleChangeListener(null);
    viewToBind.book = book_Book;
    viewToBind.sensorData = sensorData_ItemSensorData;
    viewToBind.setInLib(inLib_Boolean);
    viewToBind.setListener(listener_Function3);
    String title_String1 = title_String;
    // `title()` rejects null, so this check fails only when `bind` runs on a model whose title was
    // never assigned.
    Intrinsics.checkNotNullParameter(title_String1, "title");
    viewToBind.title = title_String1;
  }

  @Override
  public void bind(Object object, EpoxyModel previousModel) {
    DialogSixItem viewToBind = (DialogSixItem) object;
    // A missing or different-typed previous model gets a full bind.
    if (!(previousModel instanceof DialogSixItemModel)) {
      bind(viewToBind);
      return;
    }
    DialogSixItemModel that = (DialogSixItemModel) previousModel;
    super.bind(viewToBind);
    // Null-safe comparison: two nulls count as equal, so only a real difference writes the field.
    if (book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null) {
      viewToBind.book = book_Book;
    }
    if (sensorData_ItemSensorData != null ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData) : that.sensorData_ItemSensorData != null) {
      viewToBind.sensorData = sensorData_ItemSensorData;
    }
    boolean inLib_Boolean1 = inLib_Boolean;
    if (inLib_Boolean1 != that.inLib_Boolean) {
      viewToBind.setInLib(inLib_Boolean1);
    }
    // Only a change between null and non-null rebinds the listener; a non-null listener replaced
    // by another keeps the one already on the view.
    if ((listener_Function3 == null) != (that.listener_Function3 == null)) {
      viewToBind.setListener(listener_Function3);
    }
    String title_String1 = title_String;
    if (title_String1 != null ? !title_String1.equals(that.title_String) : that.title_String != null) {
      String title_String2 = title_String;
      Intrinsics.checkNotNullParameter(title_String2, "title");
      viewToBind.title = title_String2;
    }
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  public ActionDialogModelBuilder inLib(boolean inLib) {
    // Epoxy's `onMutation` is called before each field write so the base class can reject changes
    // made after the model was added to a controller.
    onMutation();
    this.inLib_Boolean = inLib;
    return this;
  }

  public ActionDialogModelBuilder listener(Function3 listener) {
    onMutation();
    this.listener_Function3 = listener;
    return this;
  }

  public ActionDialogModelBuilder sensorData(ItemSensorData sensorData) {
    // The flag is set even when `sensorData` is null, so an explicit null still counts as
    // assigned.
    assignedFlags.set(1);
    onMutation();
    this.sensorData_ItemSensorData = sensorData;
    return this;
  }

  public ActionDialogModelBuilder title(String title) {
    // A null title fails here at once, not later in `addTo`.
    if (title == null) {
      throw new IllegalArgumentException("title cannot be null");
    }
    assignedFlags.set(3);
    onMutation();
    this.title_String = title;
    return this;
  }

  public ActionDialogModelBuilder book(Book book) {
    assignedFlags.set(0);
    onMutation();
    this.book_Book = book;
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The required checks run after the model has been added. For example, a model with `book` and
    // `title` but no `sensorData` has bit 1 clear and fails with the `sensorData` message.
    super.addWithDebugValidation(controller);

    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for book");
    }
    if (!assignedFlags.get(1)) {
      throw new IllegalStateException("A value is required for sensorData");
    }
    if (!assignedFlags.get(3)) {
      throw new IllegalStateException("A value is required for title");
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DialogSixItemModel)) {
      return false;
    }
    // The base-class state is compared first, then the fields in the same order as in `hashCode`.
    if (!super.equals(o)) {
      return false;
    }
    DialogSixItemModel that = (DialogSixItemModel) o;
    if (book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null) {
      return false;
    }
    if (sensorData_ItemSensorData != null ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData) : that.sensorData_ItemSensorData != null) {
      return false;
    }
    if (inLib_Boolean != that.inLib_Boolean) {
      return false;
    }
    if (title_String != null ? !title_String.equals(that.title_String) : that.title_String != null) {
      return false;
    }
    // The listener counts only by null-ness, matching the diff `bind`, so two models with
    // different non-null lambdas are equal.
    return (listener_Function3 == null) == (that.listener_Function3 == null);
  }

  @Override
  public int hashCode() {
    // Starts from the base hash passed through `c0_2.c` with constant arguments, then folds in
    // each field with multiplier 31.
    int result = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    result = (result + (book_Book != null ? book_Book.hashCode() : 0)) * 31;
    result = ((result + (sensorData_ItemSensorData != null ? sensorData_ItemSensorData.hashCode() : 0)) * 31 + (inLib_Boolean ? 1 : 0)) * 31;
    // The listener adds 1 or 0 by null-ness, so models that `equals` treats as equal also hash
    // equal.
    return (((result + (title_String != null ? title_String.hashCode() : 0)) * 31 + (listener_Function3 != null ? 1 : 0)) * 31 + 0) * 31 + 0;
  }

  @Override
  public EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpoxyModel id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(Object object) {
    DialogSixItem viewToBind = (DialogSixItem) object;
    // Drops all three listeners, so a recycled view keeps no callback from this model.
    super.unbind(viewToBind);
    viewToBind.setListener(null);
    viewToBind.setVisibleChangeListener(null);
    viewToBind.setFullVisibleChangeListener(null);
  }

  @Override
  public void bind(Object object) {
    bind((DialogSixItem) object);
  }

  @Override
  public String toString() {
    // The listener is left out of the text, as is the flag set.
    return android.support.v4.media.StringConcat.g("DialogSixItemModel_{book_Book=").append(book_Book)
        .append(", sensorData_ItemSensorData=").append(sensorData_ItemSensorData)
        .append(", inLib_Boolean=").append(inLib_Boolean)
        .append(", title_String=").append(title_String)
        .append("}").append(super.toString()).toString();
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Object object) {
    DialogSixItem item = (DialogSixItem) object;
    // States 3 to 6 forward impressions to the item's listeners.
    switch (visibilityState) {
      case 0:
        Intrinsics.stringPlus(item.getBook().getName(), " Visible");
        break;
      case 1:
        Intrinsics.stringPlus(item.getBook().getName(), " Invisible");
        break;
      case 2:
        Intrinsics.stringPlus(item.getBook().getName(), " FocusedVisible");
        break;
      // States 3 and 4 report false or true with the book id as a string (id 42 becomes "42").
      // States 5 and 6 report true or false with the item's sensor data.
      case 3: {
        Function2 fullVisibleChangeListener = item.fullVisibleChangeListener;
        if (fullVisibleChangeListener != null) {
          fullVisibleChangeListener.invoke(Boolean.FALSE, String.valueOf(item.getBook().getId()));
        }
        Intrinsics.stringPlus(item.getBook().getName(), " UnfocusedVisible");
        break;
      }
      case 4: {
        Function2 fullVisibleChangeListener = item.fullVisibleChangeListener;
        if (fullVisibleChangeListener != null) {
          fullVisibleChangeListener.invoke(Boolean.TRUE, String.valueOf(item.getBook().getId()));
        }
        Intrinsics.stringPlus(item.getBook().getName(), " FullImpressionVisible");
        break;
      }
      case 5: {
        Function2 visibleChangeListener = item.visibleChangeListener;
        if (visibleChangeListener != null) {
          visibleChangeListener.invoke(Boolean.TRUE, item.getSensorData());
        }
        Intrinsics.stringPlus(item.getBook().getName(), " PartialImpressionVisible");
        int bookId = item.getBook().getId();
        break;
      }
      case 6: {
        Function2 visibleChangeListener = item.visibleChangeListener;
        if (visibleChangeListener != null) {
          visibleChangeListener.invoke(Boolean.FALSE, item.getSensorData());
        }
        Intrinsics.stringPlus(item.getBook().getName(), " PartialImpressionInVisible");
        break;
      }
      default:
        break;
    }
    // The base class is notified after the listeners have run.
    super.onVisibilityStateChanged(visibilityState, item);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    DialogSixItem item = (DialogSixItem) object;
    String bookName = item.getBook().getName();
    System.identityHashCode(item);
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, item);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
    // Epoxy checks the model against the state captured when it was added; any change in between
    // fails with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(Object object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    ((DialogSixItem) object).bindView();
  }

  @Override
  public EpoxyModel reset() {
    // Clearing the flags means `addTo` again requires `book`, `sensorData` and `title` before the
    // model can be reused.
    assignedFlags.clear();
    book_Book = null;
    sensorData_ItemSensorData = null;
    inLib_Boolean = false;
    title_String = null;
    listener_Function3 = null;
    super.reset();
    return this;
  }

  /**
   * Always returns the total span count, so the item fills a full row in a grid.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

  /**
   * Every instance reports view type 0, so all these views share one recycling pool.
   */
  @Override
  public int getViewType() {
        return 0;
    }

  /**
   * Does the same as `id(key)` but returns the builder type, so calls can keep chaining.
   */
  public ActionDialogModelBuilder withId(CharSequence key) {
    super.id(key);
    return this;
  }
}
