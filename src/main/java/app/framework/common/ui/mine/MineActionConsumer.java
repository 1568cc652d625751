package app.framework.common.ui.mine;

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

import kotlin.m_2;

// Consumer for MineFragment events; kind selects which event is handled.
public final class MineActionConsumer implements Consumer {
    public final int kind;

    public final MineFragment fragment;

    public MineActionConsumer(MineFragment mineFragment, int kind) {
        this.kind = kind;
        this.fragment = mineFragment;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 binds the User into the header. Kind 1 passes the vouchers action to
        // requireLoginFrom$default. Any other kind opens RatingDialog and logs the click.
        switch (this.kind) {
            case 0:
                MineFragment mineFragment = this.fragment;
                User user = (User) obj;
                int requestCode = MineFragment.REQUEST_CODE;
                // The whole header update, avatar included, runs only while hasUnreadMessages() is
                // true. Otherwise the User is dropped and the header keeps its previous values.
                if (mineFragment.getMineViewModel().hasUnreadMessages()) {
                    com.bumptech.glide.j_2 requestBuilder = com.bumptech.glide.f_2.D(mineFragment).v(user.avatar)
                            .a(((com.bumptech.glide.request.e_2) ((com.bumptech.glide.request.e_2) EpoxyModelUtils.createRequestOptions(R.drawable.ic_user_default))
                            .i(R.drawable.ic_user_default).j()).g());
                    ViewBinding viewBinding = mineFragment.mBinding;
                    NullChecks.requireNonNull(viewBinding);
                    requestBuilder.O(((MineFragmentBinding) viewBinding).header.avatarImage);
                    // Registered users see their nick, everyone else the welcome text.
                    boolean showNick = true;
                    // For example, userId 5 with userIdentity 1 shows mine_welcome, and userId 0
                    // shows it whatever the identity. Only a positive id with identity 2 shows the
                    // nick.
                    if (user.userId <= 0 || user.userIdentity != 2) {
                        showNick = false;
                    }
                    String nickText = showNick ? user.nick : mineFragment.getString(R.string.mine_welcome);
                    NullChecks.requireNonNull(viewBinding);
                    ((MineFragmentBinding) viewBinding).header.nickText.setText(nickText);
                    NullChecks.requireNonNull(viewBinding);
                    ((MineFragmentBinding) viewBinding).header.coinText.setText(String.valueOf(user.coin));
                    NullChecks.requireNonNull(viewBinding);
                    ((MineFragmentBinding) viewBinding).header.premiumText.setText(String.valueOf(user.premium));
                    NullChecks.requireNonNull(viewBinding);
                    ((MineFragmentBinding) viewBinding).header.dedicatedPremiumText.setText(String.valueOf(user.dedicatedPremium));
                    return;
                }
                return;
            case 1:
                MineFragment mineFragment2 = this.fragment;
                m_2 unit = (m_2) obj;
                int requestCode2 = MineFragment.REQUEST_CODE;
                NullChecks.requireNotNullParam(mineFragment2, "this$0");
                // The vouchers action is not run directly. It goes to requireLoginFrom$default
                // together with "mine".
                BaseFragment.requireLoginFrom$default(mineFragment2, null, "mine", new MineFragment$ensureListener$mClickVouchers$1$1(mineFragment2), 1, null);
                return;
            default:
                MineFragment mineFragment3 = this.fragment;
                m_2 unit2 = (m_2) obj;
                int requestCode3 = MineFragment.REQUEST_CODE;
                NullChecks.requireNotNullParam(mineFragment3, "this$0");
                // The dialog is shown first. Analytics follow under the same uninitialized-logger
                // rule as the other click handlers.
                new RatingDialog().showDialog(mineFragment3.getChildFragmentManager(), "RatingDialog");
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
