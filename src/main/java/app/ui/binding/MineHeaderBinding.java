/*
 * Gives typed access to the views of one inflated account header layout. bind runs a chain of
 * nested lookups under the given root, setting id before each search. A null result at any depth
 * falls out of every enclosing if to one shared throw, which names the failing view through id.
 * Only when the whole chain succeeds does bind pass the already cast root and the kept views to
 * the constructor. The constructor stores them in final fields, and getRoot returns that root. The
 * class holds no other state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;

import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the account center layout. Only thirteen of the views it checks are kept in fields.
 * The others must exist for bind to succeed but cannot be reached through this binding.
 */
public final class MineHeaderBinding implements ViewBinding {
    /**
     * The same object bind received as rootView, kept under its cast type. getRoot returns it
     * widened to View.
     */
    public final LinearLayoutCompat root;

    /**
     * Result of the first lookup, account_center_header_avatar. When it is null the chain stops
     * right there and that id is the one reported.
     */
    public final CircleImageView avatar;

    /**
     * Text view found at account_center_header_id. It is a child view and has nothing to do with
     * the local int id that bind uses for error reporting.
     */
    public final TextView headerId;

    public final TextView headerNick;

    /**
     * Typed as plain ImageView, so any ImageView subclass at bg_login_method passes bind's cast.
     */
    public final ImageView bgLoginMethod;

    /**
     * Container found at cl_sign_in. Like the three click layouts below, it must be a
     * ConstraintLayout or bind's cast throws ClassCastException.
     */
    public final ConstraintLayout signInLayout;

    /**
     * Container at clickCoin. The binding exposes this container but not the ic_coin icon or the
     * nCoins text that bind also requires.
     */
    public final ConstraintLayout coinClickLayout;

    public final ConstraintLayout gemsClickLayout;

    public final ConstraintLayout voucherClickLayout;

    /**
     * The earn_rewards_view container is looked up after its icon, text and title. A missing one
     * of those is therefore reported before a missing container.
     */
    public final ConstraintLayout earnRewardsLayout;

    public final TextView coinsValue;

    /**
     * Taken from nGemsValue rather than nGems, the same pairing used for coinsValue.
     */
    public final TextView gemsValue;

    public final TextView vouchersValue;

    /**
     * Public and unchecked: every argument is stored as given. A caller that builds one directly
     * can leave fields null, unlike the path through bind, where each value has already passed its
     * null test.
     */
    public MineHeaderBinding(LinearLayoutCompat root, CircleImageView avatar,
            TextView headerId, TextView headerNick, ImageView bgLoginMethod,
            ConstraintLayout signInLayout, ConstraintLayout coinClickLayout,
            ConstraintLayout gemsClickLayout, ConstraintLayout voucherClickLayout,
            ConstraintLayout earnRewardsLayout, TextView coinsValue,
            TextView gemsValue, TextView vouchersValue) {
        // Plain field stores with nothing validated, so a null argument becomes a null field.
        this.root = root;
        this.avatar = avatar;
        this.headerId = headerId;
        this.headerNick = headerNick;
        this.bgLoginMethod = bgLoginMethod;
        this.signInLayout = signInLayout;
        this.coinClickLayout = coinClickLayout;
        this.gemsClickLayout = gemsClickLayout;
        this.voucherClickLayout = voucherClickLayout;
        this.earnRewardsLayout = earnRewardsLayout;
        this.coinsValue = coinsValue;
        this.gemsValue = gemsValue;
        this.vouchersValue = vouchersValue;
    }

    // Returns the root view of this binding.
    @Override
    public final View getRoot() {
        // Returns the stored root unchanged. When built by bind, this is the same object bind was
        // given.
        return root;
    }

    /**
     * Checks twenty-seven child IDs in a fixed order, one nested level each, and returns only when
     * all are non-null. The order decides what is reported: when several views are missing, only
     * the first in this order is named. Adding a required view means adding a lookup and a null
     * check. If the view should be kept, it also needs a field and a constructor argument.
     */
    public static MineHeaderBinding bind(final View rootView) {
        // Declared without a value. Every route to the throw passes the first assignment, so the
        // compiler accepts the read at the end. Each later assignment replaces the value before
        // its own lookup.
        int id;
        id = R.id.account_center_header_avatar;
        // The explicit cast means a view of another class at this id throws ClassCastException on
        // the spot, before any null check, so a wrong type is never reported as missing.
        CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
        // Example: with no avatar in the layout, id still equals account_center_header_avatar.
        // None of the nested blocks run, and the message names that id.
        if (avatar != null) {
            // The avatar frame, the account_center_out layout and the level image are checked but
            // not stored. If any of them is absent, bind throws.
            id = R.id.account_center_header_avatar_layout;
            FrameLayout avatarLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (avatarLayout != null) {
                id = R.id.account_center_header_id;
                TextView headerId = (TextView) ViewBindings.findChildViewById(rootView, id);
                // headerId and headerNick are both plain TextViews, so any TextView subclass with
                // these ids passes.
                if (headerId != null) {
                    id = R.id.account_center_header_nick;
                    TextView headerNick = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (headerNick != null) {
                        id = R.id.account_center_out;
                        // The local name layout says nothing about its role. It holds the view at
                        // account_center_out and is discarded after its null test.
                        ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (layout != null) {
                            id = R.id.account_center_user_level;
                            AppCompatImageView level = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                            if (level != null) {
                                id = R.id.bg_login_method;
                                ImageView bgLoginMethod = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (bgLoginMethod != null) {
                                    id = R.id.cl_sign_in;
                                    ConstraintLayout signInLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (signInLayout != null) {
                                        // Example: suppose every view up to cl_sign_in is found
                                        // but clickCoin is absent. id was just set to
                                        // R.id.clickCoin, the test below fails, and each enclosing
                                        // block ends without returning. The final throw then
                                        // reports clickCoin.
                                        id = R.id.clickCoin;
                                        ConstraintLayout coinClickLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (coinClickLayout != null) {
                                            id = R.id.clickGems;
                                            ConstraintLayout gemsClickLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (gemsClickLayout != null) {
                                                id = R.id.clickVoucher;
                                                ConstraintLayout voucherClickLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                // The three click containers are found in coin,
                                                // gems, voucher order, and the constructor call
                                                // receives them in the same order.
                                                if (voucherClickLayout != null) {
                                                    // The earn_rewards icon, text and title are checked
                                                    // for presence only. The earn_rewards_view container
                                                    // is the one kept, as earnRewardsLayout.
                                                    id = R.id.earn_rewards_icon;
                                                    AppCompatImageView earnIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                    // The earn_rewards icon must be an
                                                    // AppCompatImageView, a narrower type than the
                                                    // ImageView accepted at bg_login_method.
                                                    if (earnIcon != null) {
                                                        id = R.id.earn_rewards_text;
                                                        AppCompatTextView earnText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (earnText != null) {
                                                            id = R.id.earn_rewards_title;
                                                            TextView earnTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (earnTitle != null) {
                                                                id = R.id.earn_rewards_view;
                                                                ConstraintLayout earnRewardsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (earnRewardsLayout != null) {
                                                                    // The root cast sits between lookups. A root that is
                                                                    // not a LinearLayoutCompat throws ClassCastException
                                                                    // only if the fifteen views above were all found.
                                                                    // Otherwise the earlier missing view is reported
                                                                    // first.
                                                                    LinearLayoutCompat root = (LinearLayoutCompat) rootView;
                                                                    // From here on the root has been cast. The remaining
                                                                    // lookups only decide between returning and throwing
                                                                    // the missing-view error, and a wrong root type can
                                                                    // no longer surface.
                                                                    id = R.id.ic_coin;
                                                                    // The three icons are checked for presence and type
                                                                    // only. None of them reaches the constructor.
                                                                    AppCompatImageView icCoin = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (icCoin != null) {
                                                                        id = R.id.ic_gems;
                                                                        AppCompatImageView icGems = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (icGems != null) {
                                                                            id = R.id.ic_vouchers;
                                                                            AppCompatImageView icVouchers = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                            // At this depth eighteen lookups have passed, and
                                                                            // nine remain before the constructor can run.
                                                                            if (icVouchers != null) {
                                                                                // nCoins, nGems and nVouchers are required but not
                                                                                // stored. The coinsValue, gemsValue and
                                                                                // vouchersValue fields receive nCoinsValue,
                                                                                // nGemsValue and nVouchersValue instead.
                                                                                id = R.id.nCoins;
                                                                                TextView nCoins = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (nCoins != null) {
                                                                                    id = R.id.nCoinsValue;
                                                                                    TextView nCoinsValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (nCoinsValue != null) {
                                                                                        id = R.id.nGems;
                                                                                        TextView nGems = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (nGems != null) {
                                                                                            id = R.id.nGemsValue;
                                                                                            TextView nGemsValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (nGemsValue != null) {
                                                                                                id = R.id.nVouchers;
                                                                                                TextView nVouchers = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (nVouchers != null) {
                                                                                                    id = R.id.nVouchersValue;
                                                                                                    TextView nVouchersValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    // nVouchersValue is the last view the constructor
                                                                                                    // receives. Only the three divider checks follow it.
                                                                                                    if (nVouchersValue != null) {
                                                                                                        // The three divider views are looked up as plain
                                                                                                        // View, so a view of any type with these IDs passes
                                                                                                        // the check.
                                                                                                        id = R.id.viewLine1;
                                                                                                        // The divider lookups are the last three in the
                                                                                                        // chain, so a missing divider is reported only when
                                                                                                        // every other required view was found.
                                                                                                        View line1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (line1 != null) {
                                                                                                            id = R.id.viewLine2;
                                                                                                            View line2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (line2 != null) {
                                                                                                                id = R.id.viewLine3;
                                                                                                                View line3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                // Last gate: passing it means every lookup
                                                                                                                // succeeded, and id is never read again on this
                                                                                                                // path.
                                                                                                                if (line3 != null) {
                                                                                                                    // Argument order must match the constructor's
                                                                                                                    // parameter order. Arguments of the same type would
                                                                                                                    // still compile if swapped, such as the four
                                                                                                                    // ConstraintLayouts or the three value TextViews.
                                                                                                                    return new MineHeaderBinding(root, avatar, headerId, headerNick, bgLoginMethod, signInLayout, coinClickLayout, gemsClickLayout, voucherClickLayout, earnRewardsLayout, nCoinsValue, nGemsValue, nVouchersValue);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first ID whose lookup came back null. getResourceName turns it into the
        // resource name for the message, and throws Resources.NotFoundException if the ID does not
        // resolve.
        String missingId1 = rootView.getResources().getResourceName(id);
        // The missing-view case surfaces as an unchecked NullPointerException, so bind's signature
        // declares nothing. A ClassCastException from any cast above escapes the same way.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
