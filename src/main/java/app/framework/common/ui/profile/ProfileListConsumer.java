/*
 * Feeds a ProfileViewModel, chosen by kind. Kind 0 publishes the received List on items. Any other
 * kind casts the value to Boolean but never reads it, so true and false both emit a new Object on
 * actions. Passing a value of the wrong type throws ClassCastException.
 */
package app.framework.common.ui.profile;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ProfileListConsumer implements Consumer {
    public final int kind;
    public final ProfileViewModel viewModel;

    public ProfileListConsumer(ProfileViewModel profileViewModel, int kind) {
        this.kind = kind;
        this.viewModel = profileViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ProfileViewModel profileViewModel = this.viewModel;
                List list = (List) obj;
                profileViewModel.items.onNext(list);
                return;
            default:
                ProfileViewModel profileViewModel2 = this.viewModel;
                Boolean bool = (Boolean) obj;
                profileViewModel2.actions.onNext(new Object());
                return;
        }
    }
}
