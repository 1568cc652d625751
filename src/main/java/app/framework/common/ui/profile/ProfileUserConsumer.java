/*
 * Fills or leaves the account screen, chosen by kind. Kind 0 receives a User. It writes the id as
 * text and the nickname as both the hint and the text of the nickname field. It then loads the
 * avatar with Glide, using options built from img_user. img_user is also the error image, and the
 * image is center-cropped without animation. Any other kind ignores the value, steps back through
 * the activity if one exists, then starts LoginActivity with the fragment's context.
 */
package app.framework.common.ui.profile;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import app.framework.common.BaseFragment;
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils;
import app.framework.common.ui.login.LoginActivity;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.storyteller.app.R;

import app.ui.binding.AccountCenterBinding;

import io.reactivex.functions.Consumer;

import app.book.model.User;

import app.support.NullChecks;

public final class ProfileUserConsumer implements Consumer {
    public final int kind;
    public final ProfileFragment fragment;

    public ProfileUserConsumer(ProfileFragment profileFragment, int kind) {
        this.kind = kind;
        this.fragment = profileFragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                BaseFragment baseFragment = this.fragment;
                User user = (User) obj;
                ProfileFragment.Companion companion = ProfileFragment.Companion;
                // binding is read again and passed through NullChecks.checkNotNull before each of
                // its four uses, then cast to AccountCenterBinding.
                ViewBinding binding = baseFragment.binding;
                NullChecks.checkNotNull(binding);
                ((AccountCenterBinding) binding).userId.setText(String.valueOf(user.getId()));
                ViewBinding binding2 = baseFragment.binding;
                NullChecks.checkNotNull(binding2);
                ((AccountCenterBinding) binding2).nickName.setHint(user.getNick());
                ViewBinding binding3 = baseFragment.binding;
                NullChecks.checkNotNull(binding3);
                ((AccountCenterBinding) binding3).nickName.setText(user.getNick());
                // The Glide request is built first. into, below, binds it to the avatar view and
                // starts the load.
                RequestBuilder request = com.bumptech.glide.f_2.D(baseFragment).load(user.getAvatar())
                        .apply(((RequestOptions) ((RequestOptions) EpoxyModelUtils.createRequestOptions(R.drawable.img_user))
                        .error(R.drawable.img_user).centerCrop()).dontAnimate());
                ViewBinding binding4 = baseFragment.binding;
                NullChecks.checkNotNull(binding4);
                request.into(((AccountCenterBinding) binding4).accountCenterHeaderAvatar);
                return;
            default:
                Fragment fragment = this.fragment;
                ProfileFragment.Companion companion2 = ProfileFragment.Companion;
                // When the fragment is detached the activity is null. The back step is then
                // skipped, but the login start below still runs.
                ComponentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                LoginActivity.launcher launcher = LoginActivity.launcher;
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached at this point.
                Context requireContext = fragment.requireContext();
                launcher.start(requireContext);
                return;
        }
    }
}
