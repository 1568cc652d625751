/*
 * Binds a coupon card whose root is a CardView, collecting its cover, name, button and gem count
 * views. The four lookups run in that order, and each must succeed. On the first miss, bind throws
 * a NullPointerException naming the id, so the caller never receives a partial binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/** Binds the views of an end coupon card. */
public final class EndCouponBinding implements ViewBinding {
  /**
   * Unlike most bindings here, the root is a CardView, and bind casts the given view to that type.
   */
  @NonNull public final CardView root;

  @NonNull public final ShapeableImageView cover;

  @NonNull public final AppCompatTextView name;

  @NonNull public final AppCompatTextView button;

  @NonNull public final AppCompatTextView gems;

  public EndCouponBinding(
      @NonNull CardView root,
      @NonNull ShapeableImageView cover,
      @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView button,
      @NonNull AppCompatTextView gems) {
    this.root = root;
    this.cover = cover;
    this.name = name;
    this.button = button;
    this.gems = gems;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static EndCouponBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.end_coupon_book_cover;
      ShapeableImageView cover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.end_coupon_book_name;
      AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.end_coupon_button;
      AppCompatTextView button = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.end_coupon_gems;
      AppCompatTextView gems = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (gems == null) {
        break missingId;
      }

      // If the card layout's root changes type, casting rootView to CardView throws
      // ClassCastException, not the NullPointerException below.
      return new EndCouponBinding((CardView) rootView, cover, name, button, gems);
    }
    // The message ends with the id in package:type/name form, so a missing end_coupon_gems view is
    // reported by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
