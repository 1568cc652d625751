/*
 * Binds the account screen's view tree to typed, final references, so callers can reach the
 * avatar, nickname editor, user id row, logout label and toolbar without repeated lookups. A
 * caller passes the root view to bind, which looks up each required child in a fixed order. It
 * stops at the first absent child, and otherwise builds the instance through the constructor.
 * getRoot then returns the same CoordinatorLayout that was passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AccountCenterBinding implements ViewBinding {
    /**
     * Each field is assigned once in the constructor. When the instance comes from bind every one
     * is non-null, but the public constructor accepts nulls without checking.
     */
    public final CircleImageView accountCenterHeaderAvatar;
    public final ConstraintLayout clReadingPreference;
    public final AppCompatImageView clearText;
    public final AppCompatEditText nickName;
    public final ConstraintLayout nickNameContainer;
    public final TextView profileLoginout;
    public final Toolbar toolbar;
    public final ConstraintLayout topHeader;
    public final TextView userId;
    public final ConstraintLayout userIdGroup;
    /**
     * root is the view passed to bind, narrowed to CoordinatorLayout; getRoot hands it back typed
     * as a plain View to satisfy ViewBinding.
     */
    public final CoordinatorLayout root;

    public AccountCenterBinding(CoordinatorLayout rootView, CircleImageView accountCenterHeaderAvatar, ConstraintLayout clReadingPreference, AppCompatImageView clearText, AppCompatEditText nickName, ConstraintLayout nickNameContainer, TextView profileLoginout, Toolbar toolbar, ConstraintLayout topHeader, TextView userId, ConstraintLayout userIdGroup) {
        this.root = rootView;
        this.accountCenterHeaderAvatar = accountCenterHeaderAvatar;
        this.clReadingPreference = clReadingPreference;
        this.clearText = clearText;
        this.nickName = nickName;
        this.nickNameContainer = nickNameContainer;
        this.profileLoginout = profileLoginout;
        this.toolbar = toolbar;
        this.topHeader = topHeader;
        this.userId = userId;
        this.userIdGroup = userIdGroup;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * Returns a binding for rootView, or throws NullPointerException naming the first required id
     * not found. Lookups use ViewBindings.findChildViewById, which searches the root's descendants
     * rather than the root itself.
     */
    public static AccountCenterBinding bind(View rootView) {
        // i holds the id being checked at each moment, so the throw at the end reports exactly
        // that id. For example, if the avatar exists but cl_reading_preference does not, i is
        // R.id.cl_reading_preference and the message ends in ':id/cl_reading_preference'.
        int i = R.id.account_center_header_avatar;
        CircleImageView accountCenterHeaderAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.account_center_header_avatar);
        if (accountCenterHeaderAvatar != null) {
            i = R.id.account_center_header_avatar_view;
            // This view must be present but is not kept as a field; the same holds for
            // nick_name_des, topPanel and user_nick_name_group. Removing any of them from the
            // layout makes bind throw.
            if (((AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.account_center_header_avatar_view)) != null) {
                i = R.id.cl_reading_preference;
                ConstraintLayout clReadingPreference = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_reading_preference);
                if (clReadingPreference != null) {
                    i = R.id.clear_text;
                    AppCompatImageView clearText = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.clear_text);
                    if (clearText != null) {
                        i = R.id.nick_name;
                        AppCompatEditText nickName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.nick_name);
                        if (nickName != null) {
                            i = R.id.nick_name_container;
                            ConstraintLayout nickNameContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.nick_name_container);
                            if (nickNameContainer != null) {
                                i = R.id.nick_name_des;
                                if (((TextView) ViewBindings.findChildViewById(rootView, R.id.nick_name_des)) != null) {
                                    i = R.id.profile_loginout;
                                    TextView profileLoginout = (TextView) ViewBindings.findChildViewById(rootView, R.id.profile_loginout);
                                    if (profileLoginout != null) {
                                        i = R.id.toolbar;
                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                        if (toolbar != null) {
                                            i = R.id.top_header;
                                            ConstraintLayout topHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.top_header);
                                            if (topHeader != null) {
                                                // This id comes from another library's R class, not
                                                // the app's own; the layout must still contain a
                                                // view with it, an AppBarLayout by the cast.
                                                i = com.yalantis.ucrop.R.id.topPanel;
                                                if (((AppBarLayout) ViewBindings.findChildViewById(rootView, com.yalantis.ucrop.R.id.topPanel)) != null) {
                                                    i = R.id.userId;
                                                    TextView userId = (TextView) ViewBindings.findChildViewById(rootView, R.id.userId);
                                                    if (userId != null) {
                                                        i = R.id.user_id_group;
                                                        ConstraintLayout userIdGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.user_id_group);
                                                        if (userIdGroup != null) {
                                                            i = R.id.user_nick_name_group;
                                                            if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.user_nick_name_group)) != null) {
                                                                // The layout's root must be a CoordinatorLayout; any
                                                                // other root type fails here with
                                                                // ClassCastException, after every child check has
                                                                // passed.
                                                                return new AccountCenterBinding((CoordinatorLayout) rootView, accountCenterHeaderAvatar, clReadingPreference, clearText, nickName, nickNameContainer, profileLoginout, toolbar, topHeader, userId, userIdGroup);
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
        // Reached only when a lookup returned null; getResourceName turns the id in i into its
        // full 'package:type/name' string.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
