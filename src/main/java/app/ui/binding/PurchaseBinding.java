/*
 * Binds a ConstraintLayout root and its start_purchase AppCompatTextView, which bind finds by id
 * before building the binding. An absent start_purchase ends binding with a NullPointerException
 * naming it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binds one view; getRoot() returns the same root that was passed to the constructor.
 */
public final class PurchaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView startPurchase;

  public PurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView startPurchase) {
    this.rootView = rootView;
    this.startPurchase = startPurchase;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.start_purchase;
      // findChildViewById skips the root itself, so the start_purchase id must sit on a
      // descendant.
      AppCompatTextView startPurchase = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (startPurchase == null) {
        break missingId;
      }

      return new PurchaseBinding((ConstraintLayout) rootView, startPurchase);
    }
    // Reached only through the break above, with id still equal to R.id.start_purchase.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
