/*
 * Binds a recommended-book card rooted in a ConstraintLayout and exposes the cover, name,
 * category, rating and a chapter block with a title and plain-text content. bind checks nine ids
 * in order, including two layout barriers, and throws naming the first one it cannot find. The
 * barriers must be present but are not kept in fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.ui.bookdetail.StarView;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

import group.deny.reader.widget.PlainTextView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class RecommendBookBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView bookName;

  public final TextView category;

  public final LinearLayout chapter;

  public final PlainTextView chapterContent;

  public final TextView chapterTitle;

  public final ShapeableImageView cover;

  public final StarView rating;

  /**
   * The argument order differs from the field order: category comes first and bookName sits
   * between cover and rating, matching the call at the end of bind.
   */
  public RecommendBookBinding(ConstraintLayout rootView, TextView category,
      LinearLayout chapter, PlainTextView chapterContent,
      TextView chapterTitle, ShapeableImageView cover,
      TextView bookName, StarView rating) {
    this.rootView = rootView;
    this.category = category;
    this.chapter = chapter;
    this.chapterContent = chapterContent;
    this.chapterTitle = chapterTitle;
    this.cover = cover;
    this.bookName = bookName;
    this.rating = rating;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static RecommendBookBinding bind(View rootView) {
    int id;
    missingId: {
      // If this barrier is absent, bind throws even though no field would hold it.
      id = R.id.recommend_book_barrier;
      Barrier recommendBookBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (recommendBookBarrier == null) {
        break missingId;
      }

      id = R.id.recommend_book_category;
      TextView category = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.recommend_book_chapter;
      LinearLayout chapter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chapter == null) {
        break missingId;
      }

      // The chapter content must be a PlainTextView, so any other view class under this id fails
      // at the cast with ClassCastException.
      id = R.id.recommend_book_chapter_content;
      PlainTextView chapterContent = (PlainTextView) ViewBindings.findChildViewById(rootView, id);
      if (chapterContent == null) {
        break missingId;
      }

      id = R.id.recommend_book_chapter_title;
      TextView chapterTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chapterTitle == null) {
        break missingId;
      }

      id = R.id.recommend_book_cover;
      ShapeableImageView cover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The second barrier is checked like the first, and its absence throws with the resource
      // name of recommend_book_cover_barrier.
      id = R.id.recommend_book_cover_barrier;
      Barrier coverBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (coverBarrier == null) {
        break missingId;
      }

      id = R.id.recommend_book_name;
      TextView bookName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.recommend_book_rating;
      StarView rating = (StarView) ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed, so every field of the result is non-null.
      return new RecommendBookBinding((ConstraintLayout) rootView, category, chapter,
          chapterContent, chapterTitle, cover, bookName, rating);
    }
    // The message names the last id assigned, which is the lookup that failed. For example, a
    // missing rating leaves id at R.id.recommend_book_rating.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
