/*
 * Exposes the same views as ProductItemBinding (badge, local price, LimitChronometer, title and
 * vouchers) but requires a different set of children: limit_time_group and tv_sku_title_iv instead
 * of item_product_top. bind looks up all seven IDs under the root in order. It throws naming the
 * first missing one, and otherwise builds the binding from the five exposed views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.LimitChronometer;

import androidx.viewbinding.ViewBinding;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class ProductLimitBinding implements ViewBinding {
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

  public ProductLimitBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView badge, @NonNull final TextView localPrice,
      @NonNull final LimitChronometer limitTimer, @NonNull final AppCompatTextView skuTitle,
      @NonNull final AppCompatTextView skuVouchers) {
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
  public static ProductLimitBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by name.
    int id;
    // The labeled block exits either by the return, after all seven lookups succeed, or by a break
    // that leaves id set to the failing ID for the throw below.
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

      id = R.id.limit_time;
      LimitChronometer limitTimer = ViewBindings.findChildViewById(rootView, id);
      if (limitTimer == null) {
        break missingId;
      }

      // limit_time_group is checked after limit_time, so with both absent the message names
      // limit_time, the first in order.
      id = R.id.limit_time_group;
      ConstraintLayout limitTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (limitTimeGroup == null) {
        break missingId;
      }

      id = R.id.tv_sku_title;
      AppCompatTextView skuTitle = ViewBindings.findChildViewById(rootView, id);
      if (skuTitle == null) {
        break missingId;
      }

      id = R.id.tv_sku_title_iv;
      AppCompatImageView skuTitleIv = ViewBindings.findChildViewById(rootView, id);
      if (skuTitleIv == null) {
        break missingId;
      }

      id = R.id.tv_sku_vouchers;
      AppCompatTextView skuVouchers = ViewBindings.findChildViewById(rootView, id);
      if (skuVouchers == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new ProductLimitBinding((ConstraintLayout) rootView, badge, localPrice, limitTimer,
          skuTitle, skuVouchers);
    }
    // getResourceName makes the reported ID readable. For example, the message ends in
    // id/tv_sku_vouchers when only that last view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
