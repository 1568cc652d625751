/*
 * Describes the store navigation row of an Epoxy list, whose NavigatorItem view is built in code
 * from the parent's context. The list of StoreNavigation entries is required, which is enforced
 * twice: the setter throws on null, and addTo throws if the setter never ran; the click listener
 * is optional. Binding copies the list and listener onto the view, in full or only where they
 * differ from the previously bound model, then handlePostBind calls refresh; unbind clears the
 * listener and calls release. shouldSaveViewState asks Epoxy to keep the view's saved state
 * between binds, keyed by the model's id, such as the fixed one from navigationItem().
 */
package app.framework.common.ui.home.epoxy_models;

import android.content.Context;
import android.support.v4.media.StringConcat;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.c0_2;

import app.book.model.StoreNavigation;
import app.support.NullChecks;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NavigatorItemModel extends EpoxyModel implements GeneratedModel, NavigatorItemModelBuilder {

    /**
     * Only bit 0 is used; storeNavigation(...) sets it, addTo checks it and reset clears it.
     */
    public final BitSet assignedAttributes = new BitSet(2);
    /**
     * Optional; equals, hashCode and the diff bind look only at whether it is null.
     */
    public Function1<? super StoreNavigation, Unit> listener = null;

    public List<StoreNavigation> storeNavigation;

    /**
     * The model is registered before the check, so a missing list fails after registration with
     * IllegalStateException.
     */
    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for storeNavigation");
        }
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public boolean shouldSaveViewState() {
        return true;
    }

    @Override
    public void handlePostBind(Object obj, int i) {
        NavigatorItem navigatorItem = (NavigatorItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // refresh runs after bind has copied both fields, so the view works from the current list
        // and listener.
        navigatorItem.refresh();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int i) {
        NavigatorItem navigatorItem = (NavigatorItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, Object obj) {
        super.onVisibilityChanged(f, f2, i, i2, (NavigatorItem) obj);
    }

    @Override
    public void onVisibilityStateChanged(int i, Object obj) {
        super.onVisibilityStateChanged(i, (NavigatorItem) obj);
    }

    @Override
    public EpoxyModel reset() {
        // Clearing the bit makes addTo fail again until storeNavigation is set anew.
        this.assignedAttributes.clear();
        this.storeNavigation = null;
        this.listener = null;
        super.reset();
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringConcat.g("NavigatorItemModel_{storeNavigation_List=");
        sb.append(this.storeNavigation);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public void unbind(Object obj) {
        NavigatorItem navigatorItem = (NavigatorItem) obj;
        super.unbind(navigatorItem);
        // The listener is cleared before release, so a recycled view keeps no callback into this
        // model.
        navigatorItem.setListener(null);
        navigatorItem.release();
    }

    public NavigatorItemModelBuilder listener(Function1<? super StoreNavigation, Unit> callback) {
        onMutation();
        this.listener = callback;
        return this;
    }

    @Override
    public EpoxyModel id(Number... numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public EpoxyModel show(boolean z) {
        super.show(z);
        return this;
    }

    @Override
    public EpoxyModel id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    @Override
    public void bind(Object obj) {
        NavigatorItem navigatorItem = (NavigatorItem) obj;
        // Full bind: both fields are written unconditionally, the list straight into the view's
        // public field and the listener through its setter.
        super.bind(navigatorItem);
        navigatorItem.storeNavigation = this.storeNavigation;
        navigatorItem.setListener(this.listener);
    }

    @Override
    public void bind(Object obj, EpoxyModel epoxyModel) {
        NavigatorItem navigatorItem = (NavigatorItem) obj;
        // When the previous model is another type, every field is copied; otherwise the list is
        // written only when it differs by List.equals, and the listener only when its null-ness
        // changed.
        if (!(epoxyModel instanceof NavigatorItemModel)) {
            super.bind(navigatorItem);
            navigatorItem.storeNavigation = this.storeNavigation;
            navigatorItem.setListener(this.listener);
            return;
        }
        NavigatorItemModel navigatorItemModel = (NavigatorItemModel) epoxyModel;
        super.bind(navigatorItem);
        List<StoreNavigation> list = this.storeNavigation;
        if (list != null ? !list.equals(navigatorItemModel.storeNavigation) : navigatorItemModel.storeNavigation != null) {
            navigatorItem.storeNavigation = this.storeNavigation;
        }
        if ((this.listener == null) != (navigatorItemModel.listener == null)) {
            navigatorItem.setListener(this.listener);
        }
    }

    @Override
    public EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NavigatorItemModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        NavigatorItemModel navigatorItemModel = (NavigatorItemModel) obj;
        Objects.requireNonNull(navigatorItemModel);
        List<StoreNavigation> list = this.storeNavigation;
        if (list != null ? !list.equals(navigatorItemModel.storeNavigation) : navigatorItemModel.storeNavigation != null) {
            return false;
        }
        if ((this.listener == null) != (navigatorItemModel.listener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        List<StoreNavigation> list = this.storeNavigation;
        // The listener adds 1 when present and 0 otherwise; for example, a model with a list and a
        // listener yields (base + list.hashCode()) * 31 + 1, which keeps the result consistent
        // with equals.
        return (hashCode + (list != null ? list.hashCode() : 0)) * 31 + (this.listener != null ? 1 : 0);
    }

    @Override
    public int getSpanSize(int i, int i2, int i3) {
        // The first argument is the total span count, so the row always fills a whole grid line.
        return i;
    }

    public NavigatorItemModelBuilder setSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        NullChecks.requireNotNullParam(context, "context");
        NavigatorItem navigatorItem = new NavigatorItem(context, null);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the row spans the list's
        // width and wraps its content.
        navigatorItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return navigatorItem;
    }

    @Override
    public EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel layout(int i) {
        // The view is built in code, so setting a layout resource always throws.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    public NavigatorItemModelBuilder navigationItem() {
        // Gives every model built this way the same fixed id, which lets the view state saved
        // under that id carry across rebuilds.
        super.id("navigationItem");
        return this;
    }

    public NavigatorItemModelBuilder storeNavigation(List<StoreNavigation> list) {
        // Null is rejected with IllegalArgumentException before any state changes, so the assigned
        // bit is set only for a real list.
        if (list != null) {
            this.assignedAttributes.set(0);
            onMutation();
            this.storeNavigation = list;
            return this;
        }
        throw new IllegalArgumentException("storeNavigation cannot be null");
    }
}
