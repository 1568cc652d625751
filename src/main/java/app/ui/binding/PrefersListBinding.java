/*
 * Binds a preference list screen rooted in a CoordinatorLayout. It exposes a RecyclerView, a
 * StatusLayout and a Toolbar. The layout can be inflated and bound in one step, or an existing
 * view can be bound. The app bar panel must be present, but it is only checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.StatusLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PrefersListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView prefersList;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final Toolbar toolbar;

  public PrefersListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView prefersList, @NonNull StatusLayout statusLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.prefersList = prefersList;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the root gets layout params from parent, then adds it manually
   * when attachToParent is true; parent must be non-null then.
   */
  @NonNull
  public static PrefersListBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reading_preference_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks four ids in order: rv_prefers_list, status_layout, toolbar, top_panel. The first one
   * missing is named in the thrown exception.
   */
  @NonNull
  public static PrefersListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_prefers_list;
      RecyclerView prefersList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (prefersList == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The AppBarLayout is required only as a presence check and is dropped after this block.
      id = R.id.top_panel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new PrefersListBinding((CoordinatorLayout) rootView, prefersList, statusLayout,
          toolbar);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
