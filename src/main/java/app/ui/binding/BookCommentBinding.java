/*
 * Holds typed references to the views of a comment-list screen whose root is a CoordinatorLayout,
 * so callers reach each child through a field instead of repeated lookups. The static bind method
 * is the entry point. It looks up every required child id beneath an already inflated root and
 * stops at the first one that is absent; otherwise it passes all found views to the constructor.
 * getRoot then hands back the same root view that bind received, so the binding and the view
 * hierarchy refer to one tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

/**
 * Every field is final and assigned once in the constructor, so a binding reflects the hierarchy
 * at bind time and must be rebuilt if the views are replaced.
 */
public final class BookCommentBinding implements ViewBinding {
  /**
   * Same object that bind received; getRoot returns it unchanged, so attaching getRoot shows
   * exactly the views these fields point at.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout addComment;

  @NonNull
  public final ShapeableImageView bookImage;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final ConstraintLayout clBookInfo;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ScrollChildSwipeRefreshLayout commentListRefresh;

  @NonNull
  public final RecyclerView commentListRv;

  @NonNull
  public final StatusLayout commentListState;

  @NonNull
  public final AppCompatTextView commentsSize;

  @NonNull
  public final TextView rightSelect;

  @NonNull
  public final ImageView rightSelectIc;

  @NonNull
  public final TextView score;

  @NonNull
  public final LinearLayout sortRightLl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout topPanel;

  @NonNull
  public final TextView tvScore;

  /**
   * Stores the given views without any lookup or check; the NonNull annotations only document the
   * contract, so callers other than bind must themselves supply views that belong to rootView.
   */
  public BookCommentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout addComment, @NonNull ShapeableImageView bookImage,
      @NonNull TextView bookTitle, @NonNull ConstraintLayout clBookInfo,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ScrollChildSwipeRefreshLayout commentListRefresh,
      @NonNull RecyclerView commentListRv, @NonNull StatusLayout commentListState,
      @NonNull AppCompatTextView commentsSize, @NonNull TextView rightSelect,
      @NonNull ImageView rightSelectIc, @NonNull TextView score, @NonNull LinearLayout sortRightLl,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout topPanel, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.addComment = addComment;
    this.bookImage = bookImage;
    this.bookTitle = bookTitle;
    this.clBookInfo = clBookInfo;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.commentListRefresh = commentListRefresh;
    this.commentListRv = commentListRv;
    this.commentListState = commentListState;
    this.commentsSize = commentsSize;
    this.rightSelect = rightSelect;
    this.rightSelectIc = rightSelectIc;
    this.score = score;
    this.sortRightLl = sortRightLl;
    this.toolbar = toolbar;
    this.topPanel = topPanel;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Assumes rootView was already inflated from the matching layout; nothing is inflated here.
   * Lookups run in a fixed order, and the first null result decides which id the error names, even
   * if later views are also absent.
   */
  @NonNull
  public static BookCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A labeled block is used instead of nested ifs: each failed check breaks out with id still
    // holding the id just tried, so the code after the block knows which view was absent. For
    // example, if add_comment and book_image are found but book_title is not, id equals
    // R.id.book_title when the break fires and the message names book_title.
    missingId: {
      id = R.id.add_comment;
      ConstraintLayout addComment = ViewBindings.<ConstraintLayout>findChildViewById(rootView, id);
      if (addComment == null) {
        break missingId;
      }

      id = R.id.book_image;
      ShapeableImageView bookImage = ViewBindings.<ShapeableImageView>findChildViewById(rootView, id);
      if (bookImage == null) {
        break missingId;
      }

      id = R.id.book_title;
      TextView bookTitle = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.cl_book_info;
      ConstraintLayout clBookInfo = ViewBindings.<ConstraintLayout>findChildViewById(rootView, id);
      if (clBookInfo == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.<CollapsingToolbarLayout>findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.comment_list_refresh;
      ScrollChildSwipeRefreshLayout commentListRefresh = ViewBindings.<ScrollChildSwipeRefreshLayout>findChildViewById(rootView, id);
      if (commentListRefresh == null) {
        break missingId;
      }

      id = R.id.comment_list_rv;
      RecyclerView commentListRv = ViewBindings.<RecyclerView>findChildViewById(rootView, id);
      if (commentListRv == null) {
        break missingId;
      }

      id = R.id.comment_list_state;
      StatusLayout commentListState = ViewBindings.<StatusLayout>findChildViewById(rootView, id);
      if (commentListState == null) {
        break missingId;
      }

      id = R.id.comments_size;
      AppCompatTextView commentsSize = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (commentsSize == null) {
        break missingId;
      }

      id = R.id.hint;
      AppCompatTextView hint = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.right_select;
      TextView rightSelect = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (rightSelect == null) {
        break missingId;
      }

      id = R.id.right_select_ic;
      ImageView rightSelectIc = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (rightSelectIc == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.sort_right_ll;
      LinearLayout sortRightLl = ViewBindings.<LinearLayout>findChildViewById(rootView, id);
      if (sortRightLl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.<Toolbar>findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = ViewBindings.<AppBarLayout>findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The cast to CoordinatorLayout
      // happens here, after the checks, so a root of another type passes the lookups and then
      // fails with ClassCastException rather than with the missing-view error.
      return new BookCommentBinding((CoordinatorLayout) rootView, addComment, bookImage, bookTitle,
          clBookInfo, collapsingToolbarLayout, commentListRefresh, commentListRv, commentListState,
          commentsSize, rightSelect, rightSelectIc, score, sortRightLl, toolbar, topPanel, tvScore);
    }
    // Converts the numeric id into its resource name, in the form package:type/entry, so the
    // message is readable; getResourceName throws Resources.NotFoundException if the id is unknown
    // to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Every absent view ends here with an exception and nothing is returned, so callers never
    // receive a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
