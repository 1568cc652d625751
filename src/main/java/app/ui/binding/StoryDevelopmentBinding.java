/*
 * Binds a small rating layout: a ConstraintLayout root holding an emoji image and a StarView, both
 * of which are required and both kept.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.framework.common.ui.bookdetail.StarView;

import com.storyteller.app.R;

public final class StoryDevelopmentBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView storyDevelopmentEmoji;

  public final StarView storyDevelopmentRating;

  public StoryDevelopmentBinding(ConstraintLayout rootView,
      AppCompatImageView storyDevelopmentEmoji,
      StarView storyDevelopmentRating) {
    this.rootView = rootView;
    this.storyDevelopmentEmoji = storyDevelopmentEmoji;
    this.storyDevelopmentRating = storyDevelopmentRating;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Two lookups run in order. If story_development_emoji is absent, the rating view is never
   * searched, and the message names <package>:id/story_development_emoji. A root that is not a
   * ConstraintLayout passes both lookups and then fails at the cast with ClassCastException.
   */
  public static StoryDevelopmentBinding bind(View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.story_development_emoji;
      AppCompatImageView storyDevelopmentEmoji = ViewBindings.findChildViewById(rootView, id);
      if (storyDevelopmentEmoji == null) {
        break missingId;
      }

      id = R.id.story_development_rating;
      StarView storyDevelopmentRating = ViewBindings.findChildViewById(rootView, id);
      if (storyDevelopmentRating == null) {
        break missingId;
      }

      return new StoryDevelopmentBinding((ConstraintLayout) rootView, storyDevelopmentEmoji,
          storyDevelopmentRating);
    }
    // The failure type is NullPointerException, so a caller that wants to catch a missing view
    // must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
