/*
 * Describes one point-wall row for an Epoxy list. It builds a full-width MissionPointWallItem in
 * code, carries a PointWall, a position and a click listener, and copies the PointWall and the
 * listener onto the view when bound. Setters go through onMutation and return the builder so calls
 * can chain, and addTo then insists that pointWall was given. On bind the data and listener are
 * assigned first, and the view's bindPointWall runs later in handlePostBind, so the view renders
 * from values already in place. equals, hashCode and the diffing bind treat the listener only by
 * whether it is null.
 */
package app.framework.common.ui.rewards.epoxy;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.c0_2;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.jvm.functions.Function1;

import java.util.BitSet;
import java.util.Objects;

import kotlin.Unit;

import app.book.model.PointWall;

public final class MissionPointWallItemModel extends EpoxyModel implements GeneratedModel, MissionPointWallItemModelBuilder {

    /**
     * Required: addTo throws if it was never set. It is copied onto the view on bind and compared
     * by equals.
     */
    public PointWall pointWall;
    /**
     * Only bit 0 is used here; it marks that pointWall() was called. reset clears it, so a reused
     * model must be given pointWall again before addTo.
     */
    public final BitSet setFields = new BitSet(3);
    /**
     * Takes part in equals and hashCode, but bind(Object) does not copy it to the view.
     */
    public int realPos = 0;
    /**
     * May be null. It is handed to the view on bind and cleared from it on unbind, and the view's
     * click handler reads it at click time.
     */
    public Function1<? super PointWall, Unit> pointWallListener = null;

    @Override
    public final int getDefaultLayout() {
        // The view comes from buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    public final MissionPointWallItemModelBuilder pointWall(PointWall pointWall2) {
        // Null is rejected with IllegalArgumentException before any state changes, so bit 0 is set
        // only for a real value.
        if (pointWall2 != null) {
            this.setFields.set(0);
            // onMutation lets Epoxy reject a change made after the model was added to a
            // controller, and it runs before the field is written.
            onMutation();
            this.pointWall = pointWall2;
            return this;
        }
        throw new IllegalArgumentException("pointWall cannot be null");
    }

    public final MissionPointWallItemModelBuilder realPos(int i) {
        onMutation();
        this.realPos = i;
        return this;
    }

    public final MissionPointWallItemModelBuilder pointWallListener(Function1 callback) {
        // Null is accepted; a click then only reaches the tracking call in ViewClickListener.
        onMutation();
        this.pointWallListener = callback;
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public final void bind(Object object) {
        MissionPointWallItem missionPointWallItem = (MissionPointWallItem) object;
        super.bind(missionPointWallItem);
        // The listener and pointWall go on first; the view's bindPointWall is called afterwards
        // from handlePostBind.
        missionPointWallItem.setPointWallListener(this.pointWallListener);
        missionPointWallItem.pointWall = this.pointWall;
    }

    @Override
    public final void unbind(Object object) {
        MissionPointWallItem missionPointWallItem = (MissionPointWallItem) object;
        super.unbind(missionPointWallItem);
        // Only the listener is dropped, so a recycled view stops calling this model's handler;
        // pointWall stays on the view until the next bind.
        missionPointWallItem.setPointWallListener(null);
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // Throws IllegalStateException when pointWall() was never called, for example after
        // reset() with no new pointWall.
        if (!this.setFields.get(0)) {
            throw new IllegalStateException("A value is required for pointWall");
        }
    }

    @Override
    public final void handlePostBind(Object object, int i) {
        MissionPointWallItem missionPointWallItem = (MissionPointWallItem) object;
        // Epoxy fails here if the model changed since addTo; only after that check does the view
        // render through bindPointWall.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        missionPointWallItem.bindPointWall();
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int i) {
        MissionPointWallItem missionPointWallItem = (MissionPointWallItem) object;
        // Runs the same check before binding; the view itself is not touched.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof MissionPointWallItemModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        MissionPointWallItemModel other = (MissionPointWallItemModel) object;
        Objects.requireNonNull(other);
        PointWall pointWall2 = this.pointWall;
        if (pointWall2 != null ? !pointWall2.equals(other.pointWall) : other.pointWall != null) {
            return false;
        }
        if (this.realPos != other.realPos) {
            return false;
        }
        // Listeners count as equal when both are null or both are non-null, so a fresh lambda on
        // each build does not make the row look changed.
        return (this.pointWallListener == null) == (other.pointWallListener == null);
    }

    @Override
    public final int hashCode() {
        // Kept in line with equals: the listener adds 1 or 0 instead of its own hash, so two
        // models with different non-null listeners hash alike.
        int hash = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        PointWall pointWall2 = this.pointWall;
        return ((hash + (pointWall2 != null ? pointWall2.hashCode() : 0)) * 31 + this.realPos) * 31 + (this.pointWallListener != null ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The listener is left out of the text.
        return android.support.v4.media.StringConcat.g("MissionPointWallItemModel_{pointWall_PointWall=").append(this.pointWall)
                .append(", realPos_Int=").append(this.realPos).append("}").append(super.toString()).toString();
    }

    @Override
    public final void onVisibilityStateChanged(int i, Object object) {
        super.onVisibilityStateChanged(i, (MissionPointWallItem) object);
    }

    // Builder-typed variant of id(CharSequence)
    public final MissionPointWallItemModelBuilder withId(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final void onVisibilityChanged(float f, float f2, int i, int i2, Object object) {
        super.onVisibilityChanged(f, f2, i, i2, (MissionPointWallItem) object);
    }

    @Override
    public final EpoxyModel reset() {
        this.setFields.clear();
        this.pointWall = null;
        this.realPos = 0;
        this.pointWallListener = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final int getSpanSize(int i, int i2, int i3) {
        // Returns the total span count it is given, so the row fills a whole line; in a 2-span
        // grid the result is 2.
        return i;
    }

    @Override
    public final EpoxyModel layout(int i) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final EpoxyModel show(boolean z) {
        super.show(z);
        return this;
    }

    @Override
    public final EpoxyModel id(Number[] numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public final EpoxyModel id(long l) {
        super.id(l);
        return this;
    }

    @Override
    public final EpoxyModel id(long l, long l2) {
        super.id(l, l2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, CharSequence[] charSequences) {
        super.id(charSequence, charSequences);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, long l) {
        super.id(charSequence, l);
        return this;
    }

    @Override
    public final void bind(Object object, EpoxyModel previouslyBoundModel) {
        MissionPointWallItem missionPointWallItem = (MissionPointWallItem) object;
        // With no previous model of this type, everything is assigned as in bind(Object).
        if (!(previouslyBoundModel instanceof MissionPointWallItemModel)) {
            super.bind(missionPointWallItem);
            missionPointWallItem.setPointWallListener(this.pointWallListener);
            missionPointWallItem.pointWall = this.pointWall;
        } else {
            MissionPointWallItemModel other = (MissionPointWallItemModel) previouslyBoundModel;
            super.bind(missionPointWallItem);
            Function1<? super PointWall, Unit> listener = this.pointWallListener;
            // Mirrors equals: the listener is pushed only when its null-ness differs from the
            // previous model's.
            if ((listener == null) != (other.pointWallListener == null)) {
                missionPointWallItem.setPointWallListener(listener);
            }
            PointWall pointWall2 = this.pointWall;
            // pointWall is reassigned only when it differs by equals from the previous model's.
            if (pointWall2 != null ? !pointWall2.equals(other.pointWall) : other.pointWall != null) {
                missionPointWallItem.pointWall = this.pointWall;
            }
            if (this.realPos != other.realPos) {
                Objects.requireNonNull(missionPointWallItem);
            }
        }
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        MissionPointWallItem missionPointWallItem = new MissionPointWallItem(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        missionPointWallItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return missionPointWallItem;
    }
}
