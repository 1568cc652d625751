/*
 * Epoxy model for a recommended-book row inflated from end_book_recommend_layout, extending
 * EndBookRecommendItem with a single book field. It is built with setBook and an id, then added to
 * an EpoxyController. setBook calls onMutation first, so edits made after adding are caught. The
 * book and the parent's state drive equals and hashCode, which Epoxy uses to decide on rebinding.
 * The pre-bind and post-bind hooks verify that this state still matches what was recorded at add
 * time.
 */
package app.framework.common.ui.reader.end.epoxy_model;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.c0_2;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

import app.book.model.EndPageBook;

public class EndBookRecommendItem_ extends EndBookRecommendItem implements GeneratedModel, EndBookRecommendItemModel {
  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Order matters: the model is added first, then registered so its state is recorded for the
    // bind checks.
    addWithDebugValidation(controller);
  }

  @Override
  public final int getDefaultLayout() {
    return R.layout.end_book_recommend_layout;
  }

  /**
   * Stores the book in the inherited field and returns this. Null is accepted and kept.
   */
  public final EndBookRecommendItemModel setBook(@Nullable EndPageBook book) {
    onMutation();
    this.book = book;
    return this;
  }

  @Override
  public final void handlePostBind(Object holder, int position) {
    // Catches changes made to the model while it was being bound.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  // Runs before binding: the model must not have changed since it was added to the controller.
  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
        position);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EndBookRecommendItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EndBookRecommendItem_ that = (EndBookRecommendItem_) o;
    // A null book equals only another null book. Otherwise EndPageBook.equals decides.
    if (book != null ? !book.equals(that.book) : that.book != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Starts from the parent's hash passed through c0_2.c, then adds the book's hash unmultiplied.
    // Seed S and book hash B give S + B, and S alone for a null book.
    int result = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    result = result + (book != null ? book.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    // Prints the book, then the parent's text.
    return android.support.v4.media.StringConcat.g("EndBookRecommendItem_{book=").append(book).append("}")
        .append(super.toString()).toString();
  }

  @Override
  public final void unbind(ViewBindingHolder holder) {
    super.unbind((ViewBindingHolder) holder);
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final EpoxyModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public final EpoxyModel id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final EpoxyModel id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public final EpoxyModel id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public final EpoxyModel id(@Nullable Number... keys) {
    super.id(keys);
    return this;
  }

  @Override
  public final EpoxyModel reset() {
    // Clearing book before the parent reset returns the model to the state of a new instance.
    this.book = null;
    super.reset();
    return this;
  }

  public final EndBookRecommendItemModel withEndBookRecommendId() {
    // Every model given this id shares the key "endBookRecommendItem", so models for different
    // books would collide. The other id overloads give distinct keys.
    super.id("endBookRecommendItem");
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
  public final EpoxyModel layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public final EpoxyModel spanSizeOverride(@org.jetbrains.annotations.Nullable
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder view) {
    super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) view);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder view) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ViewBindingHolder) view);
  }
}
