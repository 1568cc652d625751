/*
 * Epoxy model for a search result row showing a book found by name, layered over
 * SearchBookByNameItem with layout search_item_book_by_name. The setters fill the inherited book,
 * bookName and onItemClick fields, each after onMutation, and return the builder type for
 * chaining. Once addTo registers the model with a controller, the pre- and post-bind hooks check
 * that its state, as captured by hashCode, has not changed since it was added. reset clears the
 * three fields.
 */
package app.framework.common.ui.search;

import androidx.recyclerview.widget.c0_2;

import android.support.v4.media.StringConcat;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.search.model.SearchBook;

public class SearchBookByNameItem_ extends SearchBookByNameItem
    implements GeneratedModel, SearchBookByNameItemBuilder {
  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Lets Epoxy record this model's state at add time, which the pre- and post-bind checks below
    // compare against.
    addWithDebugValidation(controller);
  }

  public final SearchBookByNameItemBuilder setOnBookClickListener(
      Function1<? super SearchBook, Unit> onItemClick) {
    // onMutation comes before the write so Epoxy can reject a change made after the model was
    // added to a controller.
    onMutation();
    this.onItemClick = onItemClick;
    return this;
  }

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object holder, int position) {
    // Fails if hashCode differs from the value recorded at addTo, for example when setBook was
    // called after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void handlePostBind(Object holder, int position) {
    // Same check after binding, catching a change made by the bind code itself.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SearchBookByNameItem_)) return false;
    if (!super.equals(o)) return false;
    SearchBookByNameItem_ that = (SearchBookByNameItem_) o;
    // Only whether the click callback is set counts toward equality, so a new callback alone
    // does not make Epoxy treat the row as changed and bind it again.
    if ((onItemClick == null) != (that.onItemClick == null)) {
      return false;
    }
    // Books compare with their own equals; two null books count as equal, a null and a non-null do
    // not.
    if (book == null ? that.book != null : !book.equals(that.book)) {
      return false;
    }
    if (bookName == null ? that.bookName != null : !bookName.equals(that.bookName)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    // The callback adds only 1 or 0, which keeps hashCode consistent with equals and keeps
    // swapping one callback for another from tripping the bind-time state check.
    result = 31 * (result + (onItemClick != null ? 1 : 0));
    result = 31 * (result + (book != null ? book.hashCode() : 0));
    // The last step adds without multiplying, so bookName's hash is the lowest-weighted term; a
    // null name adds 0.
    result = result + (bookName != null ? bookName.hashCode() : 0);
    return result;
  }

  @Override
  public final int getDefaultLayout() {
    return R.layout.search_item_book_by_name;
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder dataBinding) {
    super.onVisibilityStateChanged(visibilityState, dataBinding);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder dataBinding) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBinding);
  }

  @Override
  public final EpoxyModel id(long id) {
    // This and the other id, layout, show, hide and spanSizeOverride overrides only delegate to
    // the base model and return this for chained calls.
    super.id(id);
    return this;
  }

  @Override
  public final EpoxyModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public final EpoxyModel id(Number... keys) {
    super.id(keys);
    return this;
  }

  @Override
  public final EpoxyModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public final EpoxyModel show() {
    super.show();
    return this;
  }

  @Override
  public final EpoxyModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public final EpoxyModel hide() {
    super.hide();
    return this;
  }

  @Override
  public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public final void unbind(ViewBindingHolder dataBinding) {
    super.unbind(dataBinding);
  }

  @Override
  public final EpoxyModel reset() {
    // Clears this model's own fields before the base reset, leaving no book, name or callback.
    onItemClick = null;
    book = null;
    bookName = null;
    super.reset();
    return this;
  }

  public final SearchBookByNameItemBuilder setBook(SearchBook book) {
    onMutation();
    this.book = book;
    return this;
  }

  public final SearchBookByNameItemBuilder setBookName(String bookName) {
    onMutation();
    this.bookName = bookName;
    return this;
  }

  public final SearchBookByNameItemBuilder idFromText(CharSequence key) {
    // Same as id(key) but returns the builder type, so it can chain with the setters.
    super.id(key);
    return this;
  }

  @Override
  public final String toString() {
    // Prints book and bookName and then the base description; the click callback is left out.
    return StringConcat.g("SearchBookByNameItem_{book=").append(book).append(", bookName=").append(bookName)
        .append("}").append(super.toString()).toString();
  }
}
