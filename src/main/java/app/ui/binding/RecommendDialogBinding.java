/*
 * Binds a recommendation dialog rooted in a ConstraintLayout, pairing a close button with an Epoxy
 * recycler list. bind finds both beneath the inflated root, throws with the resource name of the
 * first one absent, and otherwise returns a binding whose getRoot is that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.storyteller.app.R;

public final class RecommendDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  /**
   * Looked up under rv_recommend_book_list; the field name differs from the layout id, so search
   * the layout for that id when renaming either.
   */
  @NonNull
  public final EpoxyRecyclerView recommendList;

  public RecommendDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull EpoxyRecyclerView recommendList) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.recommendList = recommendList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * btn_close is tried first, so a layout lacking both children reports btn_close; the
   * ConstraintLayout cast happens only after both lookups succeed.
   */
  @NonNull
  public static RecommendDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_close;
      AppCompatImageButton btnClose = ViewBindings.<AppCompatImageButton>findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rv_recommend_book_list;
      EpoxyRecyclerView recommendList = ViewBindings.<EpoxyRecyclerView>findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      return new RecommendDialogBinding((ConstraintLayout) rootView, btnClose, recommendList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
