/*
 * Binds the main home screen: a CoordinatorLayout root with a fragment container, a bottom
 * navigation bar and a pay_up_to text view. bind requires all three children in that order but
 * stores only the navigation and the text, throwing NullPointerException that names the first
 * missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBinding;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class MainHomeBinding implements ViewBinding {

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView navigation;

  /**
   * The TextView found under pay_up_to; it is stored for callers, unlike the fragment container.
   */
  @NonNull
  public final TextView payUpTo;

  public MainHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView navigation, @NonNull TextView payUpTo) {
    this.rootView = rootView;
    this.navigation = navigation;
    this.payUpTo = payUpTo;
  }

  // Root view of this binding.
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.main_home_container;
      // The fragment host is required and cast to FragmentContainerView but not kept as a field,
      // so callers get it by id from getRoot.
      FragmentContainerView mainHomeContainer =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (mainHomeContainer == null) {
        break missingId;
      }

      id = R.id.main_home_navigation;
      BottomNavigationView navigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.pay_up_to;
      TextView payUpTo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (payUpTo == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups; a root that is not a CoordinatorLayout
      // throws ClassCastException here.
      return new MainHomeBinding((CoordinatorLayout) rootView, navigation, payUpTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
