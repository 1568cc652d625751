/*
 * Forwards values into one ProfileViewModel, chosen by kind. Kind 0 takes a UserVipOwner and
 * publishes it on userStatus. Any other kind takes a Throwable and ignores its contents. It then
 * emits a new Object on clicks, the same signal that ProfileEmitRunnable sends for kind 0. An
 * error therefore leads into the click handling.
 */
package app.framework.common.ui.profile;

import io.reactivex.functions.Consumer;

import app.book.model.UserVipOwner;

public final class ProfileErrorConsumer implements Consumer {
    public final int kind;
    public final ProfileViewModel viewModel;

    public ProfileErrorConsumer(ProfileViewModel profileViewModel, int kind) {
        this.kind = kind;
        this.viewModel = profileViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ProfileViewModel profileViewModel = this.viewModel;
                UserVipOwner userVipOwner = (UserVipOwner) obj;
                profileViewModel.userStatus.onNext(userVipOwner);
                return;
            default:
                ProfileViewModel profileViewModel2 = this.viewModel;
                Throwable error = (Throwable) obj;
                profileViewModel2.clicks.onNext(new Object());
                return;
        }
    }
}
