/*
 * Binds the wallet screen's CoordinatorLayout root to twelve typed children: a top-up button, a
 * help icon, three history rows, a toolbar and six text views. bind also requires seven more
 * children, three RelativeLayouts and three icons plus the app bar, which it only null-checks and
 * does not keep. Lookups run in a fixed order with i tracking the current id. The first absent
 * child produces a NullPointerException naming that id. The constructor receives the kept views
 * only after every lookup has passed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Each field is final and filled only by the constructor. A binding made through bind holds no
 * null children.
 */
public final class WalletBinding implements ViewBinding {
    public final MaterialButton btnTopUp;
    public final AppCompatImageView ivWalletHelp;
    public final LinearLayout llMyUnlock;
    public final LinearLayout llTopupHistory;
    public final LinearLayout llVouchersHistory;
    /**
     * This is the view passed to bind, cast to CoordinatorLayout only at the very end, and
     * returned by getRoot.
     */
    public final CoordinatorLayout rootView;
    public final Toolbar toolbar;
    public final TextView tvCoinDes;
    public final TextView tvCoinValue;
    public final TextView tvGemsDes;
    public final TextView tvGemsValue;
    public final TextView tvVoucherDes;
    public final TextView tvVoucherValue;

    /**
     * The root comes first, then the kept children in lookup order. The six TextViews are
     * des/value pairs for coin, gems and voucher, and they share a type, so a reordering would
     * compile without error but fill the wrong fields.
     */
    public WalletBinding(CoordinatorLayout coordinatorLayout, MaterialButton materialButton, AppCompatImageView appCompatImageView, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, Toolbar toolbar, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        this.rootView = coordinatorLayout;
        this.btnTopUp = materialButton;
        this.ivWalletHelp = appCompatImageView;
        this.llMyUnlock = linearLayout;
        this.llTopupHistory = linearLayout2;
        this.llVouchersHistory = linearLayout3;
        this.toolbar = toolbar;
        this.tvCoinDes = textView;
        this.tvCoinValue = textView2;
        this.tvGemsDes = textView3;
        this.tvGemsValue = textView4;
        this.tvVoucherDes = textView5;
        this.tvVoucherValue = textView6;
    }

    /**
     * Checks every required child in a fixed order and stops at the first id for which findChildViewById
     * returns null. A partial binding is never returned. A child that exists under its id but has
     * another type throws ClassCastException at its cast, not the missing-view error.
     */
    public static WalletBinding bind(View view) {
        // i holds the id of the child being looked up, reported if it is missing
        int i = R.id.btn_top_up;
        // Every step assigns i just before its lookup. That is what lets the single throw at the
        // end report exactly the id that failed.
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_top_up);
        if (materialButton != null) {
            i = R.id.clickCoin;
            // clickCoin, clickGems and clickVoucher must each exist as RelativeLayouts. They are
            // dropped after the check, so they are required by binding but unreachable through any
            // field.
            if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.clickCoin) != null) {
                i = R.id.clickGems;
                if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.clickGems) != null) {
                    i = R.id.clickVoucher;
                    if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.clickVoucher) != null) {
                        i = R.id.ic_coin;
                        // The three icons ic_coin, ic_gems and ic_vouchers are also presence-only
                        // checks. Only the help icon, looked up next, is stored as ivWalletHelp.
                        if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ic_coin) != null) {
                            i = R.id.ic_gems;
                            if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ic_gems) != null) {
                                i = R.id.ic_vouchers;
                                if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ic_vouchers) != null) {
                                    i = R.id.iv_wallet_help;
                                    AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_wallet_help);
                                    if (appCompatImageView4 != null) {
                                        i = R.id.ll_my_unlock;
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_my_unlock);
                                        if (linearLayout != null) {
                                            i = R.id.ll_topup_history;
                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_topup_history);
                                            if (linearLayout2 != null) {
                                                i = R.id.ll_vouchers_history;
                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_vouchers_history);
                                                if (linearLayout3 != null) {
                                                    i = R.id.toolbar;
                                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                    if (toolbar != null) {
                                                        // The app bar id comes from com.yalantis.ucrop.R.
                                                        // The same constant is used for the lookup and for
                                                        // the error message, and the AppBarLayout found
                                                        // there is not stored.
                                                        i = com.yalantis.ucrop.R.id.topPanel;
                                                        if ((AppBarLayout) ViewBindings.findChildViewById(view, com.yalantis.ucrop.R.id.topPanel) != null) {
                                                            i = R.id.tv_coin_des;
                                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_coin_des);
                                                            if (textView != null) {
                                                                i = R.id.tv_coin_value;
                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_coin_value);
                                                                if (textView2 != null) {
                                                                    i = R.id.tv_gems_des;
                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_gems_des);
                                                                    if (textView3 != null) {
                                                                        i = R.id.tv_gems_value;
                                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_gems_value);
                                                                        if (textView4 != null) {
                                                                            i = R.id.tv_voucher_des;
                                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_voucher_des);
                                                                            if (textView5 != null) {
                                                                                i = R.id.tv_voucher_value;
                                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_voucher_value);
                                                                                if (textView6 != null) {
                                                                                    // The root is cast to CoordinatorLayout only here. A
                                                                                    // root of another type passes all nineteen lookups
                                                                                    // and then fails with ClassCastException, not the
                                                                                    // missing-view message.
                                                                                    return new WalletBinding((CoordinatorLayout) view, materialButton, appCompatImageView4, linearLayout, linearLayout2, linearLayout3, toolbar, textView, textView2, textView3, textView4, textView5, textView6);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the button, the three click areas and the three icons exist but
        // iv_wallet_help is missing, i was last set to R.id.iv_wallet_help. The message names that
        // resource, and the history, toolbar and text lookups never run.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns the CoordinatorLayout given to bind. This is the view a caller attaches to show the
     * wallet screen.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
