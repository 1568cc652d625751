/*
 * Binds a layout with two EpoxyRecyclerView lists and the title text next to the rv_once list,
 * under a ConstraintLayout root. bind requires four children and keeps three of them besides the
 * root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DailyOnceListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final EpoxyRecyclerView rvDaily;

  public final EpoxyRecyclerView rvOnce;

  public final AppCompatTextView tvOnceTitle;

  public DailyOnceListBinding(ConstraintLayout rootView,
      EpoxyRecyclerView rvDaily, EpoxyRecyclerView rvOnce,
      AppCompatTextView tvOnceTitle) {
    this.rootView = rootView;
    this.rvDaily = rvDaily;
    this.rvOnce = rvOnce;
    this.tvOnceTitle = tvOnceTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order rv_daily, rv_once, tv_daily_title, tv_once_title. The first null
   * result ends the labeled block, and the thrown message names that ID.
   */
  public static DailyOnceListBinding bind(View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_daily;
      EpoxyRecyclerView rvDaily = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvDaily == null) {
        break missingId;
      }

      id = R.id.rv_once;
      EpoxyRecyclerView rvOnce = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvOnce == null) {
        break missingId;
      }

      // The daily title is looked up and required, but only the once title reaches the
      // constructor, so this binding gives no reference to the daily title.
      id = R.id.tv_daily_title;
      AppCompatTextView tvDailyTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDailyTitle == null) {
        break missingId;
      }

      id = R.id.tv_once_title;
      AppCompatTextView tvOnceTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOnceTitle == null) {
        break missingId;
      }

      return new DailyOnceListBinding((ConstraintLayout) rootView, rvDaily, rvOnce, tvOnceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
