/*
 * Consumes either users or errors for the account settings view model. Type 0 publishes the User
 * on userSubject. Any other type builds an ErrorState from a code and a description taken from the
 * Throwable and emits it on messageSubject.
 */
package app.framework.common.ui.settings.account;

import io.reactivex.subjects.PublishSubject;

import app.book.model.User;

import resource.Resource;
import resource.ResourceState;

/**
 * Type 0 forwards a loaded user, any other type turns an error into an error message.
 */
public final class AccountEventConsumer implements io.reactivex.functions.Consumer {
    public final AccountSettingViewModel viewModel;
    public final int type;

    public AccountEventConsumer(AccountSettingViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override public final void accept(Object it) {
        switch(type) {
            case 0: {
                final AccountSettingViewModel viewModel = this.viewModel;

                User user = (User) it;
                viewModel.userSubject.onNext(user);
                break;
            }
            default: {
                final AccountSettingViewModel viewModel = this.viewModel;

                Throwable error = (Throwable) it;
                PublishSubject<Resource<String>> messageSubject = viewModel.messageSubject;
                int code = androidx.appcompat.widget.h_2.b(error, "it", error);
                String desc = androidx.appcompat.widget.h_2.g(error, "desc");
                // The error is delivered as a Resource value instead of being rethrown, so
                // subscribers of messageSubject get it through onNext like any other message.
                messageSubject.onNext(new Resource<>(new ResourceState.ErrorState(code, desc)));
                break;
            }
        }
    }
}
