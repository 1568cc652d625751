/*
 * Binds a coin-purchase layout whose root is a ConstraintLayout. bind requires twelve child views
 * and checks them in a fixed order, throwing at the first that is absent. It keeps only the seven
 * text views, stored under fields without the tv_ prefix, along with the root. getRoot returns
 * that root for the caller to attach.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BuyCoinsBinding implements ViewBinding {
    public final AppCompatTextView buy;

    public final AppCompatTextView coins;

    public final AppCompatTextView giveUp;

    public final AppCompatTextView offPercent;

    public final AppCompatTextView originPrice;

    public final AppCompatTextView price;

    public final AppCompatTextView vouchers;

    /**
     * The view passed to bind, cast to ConstraintLayout. Any other root type makes bind fail with
     * a ClassCastException.
     */
    public final ConstraintLayout rootView;

    public BuyCoinsBinding(ConstraintLayout rootView, AppCompatTextView buy, AppCompatTextView coins,
            AppCompatTextView giveUp, AppCompatTextView offPercent, AppCompatTextView originPrice,
            AppCompatTextView price, AppCompatTextView vouchers) {
        this.rootView = rootView;
        this.buy = buy;
        this.coins = coins;
        this.giveUp = giveUp;
        this.offPercent = offPercent;
        this.originPrice = originPrice;
        this.price = price;
        this.vouchers = vouchers;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Five views are required but not kept: blank_view, card, cl_container, tv_coins_image and
     * tv_desc. If any of them is missing, bind throws just as it would for a stored view.
     */
    public static BuyCoinsBinding bind(View rootView) {
        int id;
        missingId: {
            // blank_view is taken as a plain View with no cast, so any widget class under that id
            // passes the check.
            id = R.id.blank_view;
            View blankView = ViewBindings.findChildViewById(rootView, id);
            if (blankView == null) {
                break missingId;
            }

            // card and cl_container are both cast to ConstraintLayout. A different class under
            // either id throws a ClassCastException rather than the NullPointerException below.
            id = R.id.card;
            ConstraintLayout card = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.cl_container;
            ConstraintLayout clContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clContainer == null) {
                break missingId;
            }

            id = R.id.tv_buy;
            AppCompatTextView tvBuy = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBuy == null) {
                break missingId;
            }

            id = R.id.tv_coins;
            AppCompatTextView tvCoins = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCoins == null) {
                break missingId;
            }

            // Despite its tv_ prefix, this id is cast to AppCompatImageView, so the layout must
            // use an image view here.
            id = R.id.tv_coins_image;
            AppCompatImageView tvCoinsImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (tvCoinsImage == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            AppCompatTextView tvDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_give_up;
            AppCompatTextView tvGiveUp = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGiveUp == null) {
                break missingId;
            }

            id = R.id.tv_off_percent;
            AppCompatTextView tvOffPercent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOffPercent == null) {
                break missingId;
            }

            id = R.id.tv_origin_price;
            AppCompatTextView tvOriginPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOriginPrice == null) {
                break missingId;
            }

            id = R.id.tv_price;
            AppCompatTextView tvPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_vouchers;
            AppCompatTextView tvVouchers = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVouchers == null) {
                break missingId;
            }

            // Each tv_ view is passed to the constructor parameter of the same name without the
            // prefix, for example tvOffPercent to offPercent. The order must follow the
            // constructor signature.
            return new BuyCoinsBinding((ConstraintLayout) rootView, tvBuy, tvCoins, tvGiveUp,
                    tvOffPercent, tvOriginPrice, tvPrice, tvVouchers);
        }
        // Example: if only tv_price is missing, ten lookups succeed first. id then holds
        // R.id.tv_price, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(id));
    }
}
