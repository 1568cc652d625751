/*
 * Turns MineFragment stream events into header updates and click handling, picking the branch from
 * the kind given to the constructor. A User emission fills the profile header. One Unit click is
 * routed through the fragment's login gate to the vouchers screen, and another opens the rating
 * dialog and records two analytics events. Each instance holds only its fragment and kind. The
 * emitted object is cast by kind, so a stream must be paired with the matching kind or accept
 * throws ClassCastException.
 */
package app.framework.common.ui.mine;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.framework.common.BaseFragment;
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils;
import androidx.viewbinding.ViewBinding;
import com.facebook.appevents.AppEventsLogger;
import com.storyteller.app.R;
import group.deny.app.analytics.AnalyticsTracker;
import group.deny.platform_api.PlatformAnalytics;
import app.ui.binding.MineFragmentBinding;
import app.book.model.User;
import io.reactivex.functions.Consumer;
import app.support.NullChecks;

import kotlin.Unit;

// Consumer for MineFragment events; kind selects which event is handled.
public final class MineActionConsumer implements Consumer {
    /**
     * Set once at construction. 0 and 1 select the first two branches, and every other value falls
     * to the rating branch.
     */
    public final int kind;

    public final MineFragment fragment;

    public MineActionConsumer(MineFragment mineFragment, int kind) {
        this.kind = kind;
        this.fragment = mineFragment;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 binds the User into the header. Kind 1 passes the vouchers action to
        // requireLoginFrom. Any other kind opens RatingDialog and logs the click.
        switch (this.kind) {
            case 0:
                MineFragment mineFragment = this.fragment;
                User user = (User) obj;
                // The header is bound only when hasUnreadMessages() returns true. When it returns
                // false, the User is dropped and the header keeps its earlier values.
                if (mineFragment.getMineViewModel().hasUnreadMessages()) {
                    // A CircleImageView shows only bitmaps, so the load is not animated.
                    RequestBuilder<Drawable> requestBuilder = Glide.with(mineFragment).load(user.getAvatar())
                            .apply(((RequestOptions) EpoxyModelUtils.createRequestOptions(R.drawable.ic_user_default))
                            .error(R.drawable.ic_user_default).centerCrop().dontAnimate());
                    // The binding is read once and reused for every field below. requireNonNull
                    // stops the branch if the fragment's view binding is null, so this must run
                    // while the view exists.
                    ViewBinding viewBinding = mineFragment.binding;
                    NullChecks.requireNonNull(viewBinding);
                    requestBuilder.into(((MineFragmentBinding) viewBinding).header.avatar);
                    // Registered users see their nick, everyone else the welcome text.
                    boolean showNick = true;
                    // For example, id 15 with identity 2 shows the nick, while id 0, or id 15 with
                    // identity 1, shows mine_welcome.
                    if (user.getId() <= 0 || user.getUserIdentity() != 2) {
                        showNick = false;
                    }
                    String nickText = showNick ? user.getNick() : mineFragment.getString(R.string.mine_welcome);
                    NullChecks.requireNonNull(viewBinding);
                    ((MineFragmentBinding) viewBinding).header.headerNick.setText(nickText);
                    // Coins, premium and dedicated premium are written as plain decimal strings
                    // with no grouping, so 12000 shows as "12000".
                    NullChecks.requireNonNull(viewBinding);
                    ((MineFragmentBinding) viewBinding).header.coinsValue.setText(String.valueOf(user.getCoin()));
                    NullChecks.requireNonNull(viewBinding);
                    ((MineFragmentBinding) viewBinding).header.vouchersValue.setText(String.valueOf(user.getPremium()));
                    NullChecks.requireNonNull(viewBinding);
                    ((MineFragmentBinding) viewBinding).header.gemsValue.setText(String.valueOf(user.getDedicatedPremium()));
                    return;
                }
                return;
            case 1:
                MineFragment mineFragment2 = this.fragment;
                Unit unit = (Unit) obj;
                // The fragment is captured by the lambda below, so the vouchers screen opens only
                // if and when the login gate runs it.
                NullChecks.requireNotNullParam(mineFragment2, "this$0");
                // The vouchers action is not run directly. It goes to requireLoginFrom
                // together with "mine".
                BaseFragment.requireLoginFrom(mineFragment2, null, "mine", () -> {
                    mineFragment2.openVouchers();
                    return Unit.INSTANCE;
                });
                return;
            default:
                MineFragment mineFragment3 = this.fragment;
                Unit unit2 = (Unit) obj;
                NullChecks.requireNotNullParam(mineFragment3, "this$0");
                // The dialog is shown before any tracker is checked, so a missing tracker stops
                // logging but not the dialog.
                new RatingDialog().show(mineFragment3.getChildFragmentManager(), "RatingDialog");
                // Both trackers are static fields read at click time. If one is null, the throw
                // ends the branch, and any logging after that point is skipped.
                AppEventsLogger fbLogger = AnalyticsTracker.mFbLogger;
                if (fbLogger == null) {
                    NullChecks.throwUninitialized("mFbLogger");
                    throw null;
                }
                fbLogger.logEvent("mine_rating_click", null);
                PlatformAnalytics analytics = AnalyticsTracker.mAnalytics;
                if (analytics == null) {
                    NullChecks.throwUninitialized("mAnalytics");
                    throw null;
                }
                analytics.mineRatingClick();
                return;
        }
    }
}
