/*
 * Binds a ConstraintLayout root and its book_detail_latest_chapter TextView. bind also requires
 * detail_index_title_tv and throws a NullPointerException naming whichever id is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

public final class LatestChapterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bookDetailLatestChapter;

  public LatestChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookDetailLatestChapter) {
    this.rootView = rootView;
    this.bookDetailLatestChapter = bookDetailLatestChapter;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LatestChapterBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type throws ClassCastException before
    // missing children are checked. The sibling bindings cast only once their lookups succeed.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    int id;
    missingId: {
      id = R.id.book_detail_latest_chapter;
      TextView bookDetailLatestChapter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookDetailLatestChapter == null) {
        break missingId;
      }

      id = R.id.detail_index_title_tv;
      TextView detailIndexTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailIndexTitleTv == null) {
        break missingId;
      }

      return new LatestChapterBinding(rootLayout, bookDetailLatestChapter);
    }
    // If both ids are absent, only book_detail_latest_chapter is named, because the first miss
    // breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
