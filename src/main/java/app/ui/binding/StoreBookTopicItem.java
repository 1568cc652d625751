/*
 * Binds a topic card item whose root is a MaterialCardView, exposing its cover image and name
 * text. bind requires both children and throws naming whichever is missing first.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class StoreBookTopicItem implements ViewBinding {
  public final MaterialCardView rootView;

  public final ShapeableImageView topicCover;

  public final AppCompatTextView topicName;

  public StoreBookTopicItem(MaterialCardView rootView,
      ShapeableImageView topicCover, AppCompatTextView topicName) {
    this.rootView = rootView;
    this.topicCover = topicCover;
    this.topicName = topicName;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * With the cover present but store_item_book_topic_name absent, the second lookup breaks with id
   * holding the name's ID, and the cast of rootView to MaterialCardView is never reached.
   */
  public static StoreBookTopicItem bind(View rootView) {
    int id;
    missingId: {
      id = R.id.store_item_book_topic_cover;
      ShapeableImageView topicCover = ViewBindings.findChildViewById(rootView, id);
      if (topicCover == null) {
        break missingId;
      }

      id = R.id.store_item_book_topic_name;
      AppCompatTextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      return new StoreBookTopicItem((MaterialCardView) rootView, topicCover, topicName);
    }
    // getResourceName gives the full resource name for the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
