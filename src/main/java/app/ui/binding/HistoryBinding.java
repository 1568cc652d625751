package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.StatusLayout;

import c1.a_2;

import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

/**
 * Select and delete controls sit beside the list and its StatusLayout. The constructor assigns its
 * arguments as given and checks none of them.
 */
public final class HistoryBinding implements a_2 {

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout deleteGroup;

  @NonNull
  public final AppCompatCheckBox deleteCheckBox;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final StatusLayout historyListState;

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
  public final View b() {
    return rootView;
  }

  /**
   * Nine views are required in this order, and the first null result from p_2.h decides the id
   * named in the exception. The CoordinatorLayout cast on the root happens only after all nine are
   * found.
   */
  @NonNull
  public static HistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.history_delete;
      FrameLayout deleteGroup = (FrameLayout) kotlin.reflect.p_2.h(rootView, id);
      if (deleteGroup == null) {
        break missingId;
      }

      id = R.id.history_delete_cb;
      AppCompatCheckBox deleteCheckBox = (AppCompatCheckBox) kotlin.reflect.p_2.h(rootView, id);
      if (deleteCheckBox == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = (RecyclerView) kotlin.reflect.p_2.h(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.history_list_state;
      StatusLayout historyListState = (StatusLayout) kotlin.reflect.p_2.h(rootView, id);
      if (historyListState == null) {
        break missingId;
      }

      id = R.id.select_all;
      AppCompatCheckBox selectAllCheckBox = (AppCompatCheckBox) kotlin.reflect.p_2.h(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.select_all_group;
      FrameLayout selectAllGroup = (FrameLayout) kotlin.reflect.p_2.h(rootView, id);
      if (selectAllGroup == null) {
        break missingId;
      }

      id = R.id.select_group;
      ConstraintLayout selectGroup = (ConstraintLayout) kotlin.reflect.p_2.h(rootView, id);
      if (selectGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) kotlin.reflect.p_2.h(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // topPanel uses an id from com.yalantis.ucrop.R instead of the app's R and must be an
      // AppBarLayout. It is required but no field keeps it, so a layout without it fails the bind.
      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) kotlin.reflect.p_2.h(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      return new HistoryBinding((CoordinatorLayout) rootView, deleteGroup, deleteCheckBox,
          historyList, historyListState, selectAllCheckBox, selectAllGroup, selectGroup, toolbar);
    }
    // id here is whichever lookup failed, including the one from the other R class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
