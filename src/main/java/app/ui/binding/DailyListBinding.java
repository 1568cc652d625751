/*
 * Wraps a linear root that holds an Epoxy list and gives typed access to that list once the
 * layout's required children are confirmed. Callers either inflate a new tree, which then goes
 * through bind, or bind a view they already have. Both paths either return a binding or throw an
 * exception naming the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class DailyListBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final EpoxyRecyclerView rvDaily;

  public DailyListBinding(LinearLayoutCompat rootView,
      EpoxyRecyclerView rvDaily) {
    this.rootView = rootView;
    this.rvDaily = rvDaily;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DailyListBinding inflate(LayoutInflater inflater,
    ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the parent still supplies layout params.
    // Attaching is done by hand below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_mission_active_center_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DailyListBinding bind(View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.rv_daily;
      EpoxyRecyclerView rvDaily = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvDaily == null) {
        break missingId;
      }

      id = R.id.tv_daily_title;
      AppCompatTextView dailyTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dailyTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a LinearLayoutCompat,
      // even after every child lookup has succeeded.
      return new DailyListBinding((LinearLayoutCompat) rootView, rvDaily);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
