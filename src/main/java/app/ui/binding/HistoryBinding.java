/*
 * Binds the history screen, whose root is a CoordinatorLayout, exposing the list, its
 * StatusLayout, the toolbar and the selection and delete controls. inflate creates the layout from
 * history_frag and hands it to bind, which looks up each required child in order and either builds
 * the binding or throws NullPointerException naming the first missing id. The app bar view must
 * exist but is not kept as a field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.StatusLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class HistoryBinding implements ViewBinding {

  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * A FrameLayout found under history_delete, kept separately from the checkbox found under
   * history_delete_cb.
   */
  @NonNull
  public final FrameLayout deleteGroup;

  @NonNull
  public final AppCompatCheckBox deleteCheckBox;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final StatusLayout historyListState;

  /**
   * selectAllCheckBox comes from select_all and selectAllGroup from select_all_group, so the
   * checkbox and its FrameLayout are two separate views.
   */
  @NonNull
  public final AppCompatCheckBox selectAllCheckBox;

  @NonNull
  public final FrameLayout selectAllGroup;

  @NonNull
  public final ConstraintLayout selectGroup;

  @NonNull
  public final Toolbar toolbar;

  public HistoryBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout deleteGroup,
      @NonNull AppCompatCheckBox deleteCheckBox, @NonNull RecyclerView historyList,
      @NonNull StatusLayout historyListState, @NonNull AppCompatCheckBox selectAllCheckBox,
      @NonNull FrameLayout selectAllGroup, @NonNull ConstraintLayout selectGroup,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.deleteGroup = deleteGroup;
    this.deleteCheckBox = deleteCheckBox;
    this.historyList = historyList;
    this.historyListState = historyListState;
    this.selectAllCheckBox = selectAllCheckBox;
    this.selectAllGroup = selectAllGroup;
    this.selectGroup = selectGroup;
    this.toolbar = toolbar;
  }

  // Root view of this binding.
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and attachToRoot false gives a detached root whose layout_
    // attributes are not resolved against any parent; the returned getRoot is not attached
    // anywhere.
    return bind(inflater.inflate(R.layout.history_frag, null, false));
  }

  /**
   * Nine views are required in this order, and the first null result from findChildViewById decides the id
   * named in the exception. The CoordinatorLayout cast on the root happens only after all nine are
   * found.
   */
  @NonNull
  public static HistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.history_delete;
      // The delete group is checked first, so a layout missing both it and the toolbar reports
      // history_delete.
      FrameLayout deleteGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (deleteGroup == null) {
        break missingId;
      }

      id = R.id.history_delete_cb;
      AppCompatCheckBox deleteCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (deleteCheckBox == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.history_list_state;
      StatusLayout historyListState = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (historyListState == null) {
        break missingId;
      }

      id = R.id.select_all;
      AppCompatCheckBox selectAllCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.select_all_group;
      FrameLayout selectAllGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectAllGroup == null) {
        break missingId;
      }

      id = R.id.select_group;
      ConstraintLayout selectGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This id comes from a different R class than the rest; it is checked as an AppBarLayout for
      // presence and type, then dropped.
      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      return new HistoryBinding((CoordinatorLayout) rootView, deleteGroup, deleteCheckBox,
          historyList, historyListState, selectAllCheckBox, selectAllGroup, selectGroup, toolbar);
    }
    // With id still at the failed lookup, getResourceName turns it into the package:type/name form
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
