/*
 * Binds a product item layout rooted in a ConstraintLayout: a badge, a local price, a title text,
 * a vouchers text and a LimitChronometer. bind resolves six IDs under the root in order and throws
 * for the first one absent; only when all are found does it build the binding. It shares most IDs
 * with ProductLimitBinding, but the required sets differ, so one view tree can satisfy one binding
 * and fail the other.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.LimitChronometer;

import androidx.viewbinding.ViewBinding;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class ProductItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView localPrice;

  @NonNull
  public final LimitChronometer limitTimer;

  @NonNull
  public final AppCompatTextView skuTitle;

  @NonNull
  public final AppCompatTextView skuVouchers;

  public ProductItemBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView badge,
      @NonNull final TextView localPrice, @NonNull final LimitChronometer limitTimer,
      @NonNull final AppCompatTextView skuTitle, @NonNull final AppCompatTextView skuVouchers) {
    this.rootView = rootView;
    this.badge = badge;
    this.localPrice = localPrice;
    this.limitTimer = limitTimer;
    this.skuTitle = skuTitle;
    this.skuVouchers = skuVouchers;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by name.
    int id;
    // On a null lookup, the break leaves the block with id naming that view. For example, if
    // limit_time is absent, the three earlier lookups pass and the error names limit_time.
    missingId: {
      id = R.id.item_product_badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.item_product_local_price;
      TextView localPrice = ViewBindings.findChildViewById(rootView, id);
      if (localPrice == null) {
        break missingId;
      }

      // item_product_top is required here but not in ProductLimitBinding, which requires
      // limit_time_group and tv_sku_title_iv instead.
      id = R.id.item_product_top;
      ConstraintLayout itemProductTop = ViewBindings.findChildViewById(rootView, id);
      if (itemProductTop == null) {
        break missingId;
      }

      id = R.id.limit_time;
      LimitChronometer limitTimer = ViewBindings.findChildViewById(rootView, id);
      if (limitTimer == null) {
        break missingId;
      }

      id = R.id.tv_sku_title;
      AppCompatTextView skuTitle = ViewBindings.findChildViewById(rootView, id);
      if (skuTitle == null) {
        break missingId;
      }

      id = R.id.tv_sku_vouchers;
      AppCompatTextView skuVouchers = ViewBindings.findChildViewById(rootView, id);
      if (skuVouchers == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ProductItemBinding((ConstraintLayout) rootView, badge, localPrice, limitTimer,
          skuTitle, skuVouchers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
