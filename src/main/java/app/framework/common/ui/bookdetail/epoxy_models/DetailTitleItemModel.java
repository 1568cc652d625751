/*
 * Describes one full-width title row for an Epoxy-driven list: it holds a required title string,
 * builds a DetailTitleItem view in code and passes the title to that view when bound. The title
 * setter marks a bit and reports a mutation, and addTo rejects the model if that bit was never
 * set. equals and hashCode cover the title, so Epoxy's diffing and its pre- and post-bind state
 * checks notice title changes. The two-argument bind compares against the previously bound model
 * and calls bindTitle only when the title differs, while reset returns the model to its unset
 * state.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import androidx.recyclerview.widget.c0_2;

import java.util.BitSet;
import java.util.Objects;

public final class DetailTitleItemModel
    extends EpoxyModel<DetailTitleItem>
    implements GeneratedModel<DetailTitleItem>,
    DetailEmptyItemModelBuilder {
  /**
   * Bit 0 records that title(...) was called; addTo checks it and reset clears it.
   */
  private final BitSet titleSet = new BitSet(1);

  private String title;

  /**
   * Registers the model with the controller first, then throws if no title was ever set, so a
   * model built without title(...) fails here rather than binding a null title.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!titleSet.get(0)) {
      throw new IllegalStateException("A value is required for title");
    }
  }

  @Override
  public void bind(DetailTitleItem object) {
    super.bind(object);
    object.bindTitle(title);
  }

  @Override
  public View buildView(ViewGroup parent) {
    DetailTitleItem v = new DetailTitleItem(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Partial rebind used when Epoxy has an earlier model for the same view: if that model is
   * another type, everything is bound; otherwise bindTitle runs only when the titles differ, e.g.
   * "A" to "A" skips it, while "A" to "B" or null to "B" calls it.
   */
  @Override
  public void bind(DetailTitleItem object, EpoxyModel previousModel) {
    if (!(previousModel instanceof DetailTitleItemModel)) {
      super.bind(object);
      object.bindTitle(title);
      return;
    }
    DetailTitleItemModel that = (DetailTitleItemModel) previousModel;
    super.bind(object);
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      object.bindTitle(title);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DetailTitleItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DetailTitleItemModel that = (DetailTitleItemModel) o;
    Objects.requireNonNull(that);
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    // A null title adds 0, which keeps hashing consistent with equals, where two null titles
    // compare equal.
    result = result + (title != null ? title.hashCode() : 0);
    return result;
  }

  /**
   * The view comes from buildView, so there is no layout resource to return.
   */
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  public DetailEmptyItemModelBuilder withDefaultId() {
    // Uses a fixed string id, so every model given this default in one controller shares the same
    // id.
    super.id("detailTitleItem 2");
    return this;
  }

  /**
   * Rejects null, then sets the required bit and calls onMutation before storing, so Epoxy can
   * flag a change made after the model was added to a controller.
   */
  public DetailEmptyItemModelBuilder title(String title) {
    if (title == null) {
      throw new IllegalArgumentException("title cannot be null");
    }
    titleSet.set(0);
    onMutation();
    this.title = title;
    return this;
  }

  @Override
  public EpoxyModel<DetailTitleItem> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<DetailTitleItem> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel<DetailTitleItem> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<DetailTitleItem> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<DetailTitleItem> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpoxyModel<DetailTitleItem> id(Number... keys) {
    super.id(keys);
    return this;
  }

  @Override
  public EpoxyModel<DetailTitleItem> layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<DetailTitleItem> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<DetailTitleItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<DetailTitleItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel<DetailTitleItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  public DetailEmptyItemModelBuilder withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  /**
   * Returns the full column count, e.g. 4 in a 4-column grid, so the title always takes a row of
   * its own.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * Epoxy checks that the model's state, as it was when the model was added, did not change while
   * the view was being bound.
   */
  @Override
  public void handlePostBind(DetailTitleItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, DetailTitleItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void unbind(DetailTitleItem object) {
    super.unbind(object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DetailTitleItem object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DetailTitleItem object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * Clears the title and its set bit before the base reset, so the model needs a new title before
   * addTo will accept it again.
   */
  @Override
  public EpoxyModel<DetailTitleItem> reset() {
    titleSet.clear();
    title = null;
    super.reset();
    return this;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("DetailTitleItemModel_{");
    sb.append("title_String=").append(title);
    sb.append("}");
    sb.append(super.toString());
    return sb.toString();
  }

  @Override
  public int getViewType() {
    return 0;
  }
}
