/*
 * Depending on a flag fixed at construction, either republishes a Resource unchanged on
 * loadingSubject, or stores its data as the view model's account list and emits an empty-string
 * Resource on messageSubject.
 */
package app.framework.common.ui.settings.account;

import java.util.List;

import resource.Resource;

/**
 * Either forwards the result as is or stores the account list and signals completion.
 */
public final class AccountListConsumer implements io.reactivex.functions.Consumer {
    public final boolean checked;
    public final AccountSettingViewModel viewModel;

    public AccountListConsumer(boolean checked, AccountSettingViewModel viewModel) {
        this.checked = checked;
        this.viewModel = viewModel;
    }

    @Override public final void accept(Object it) {
        boolean checked = this.checked;
        AccountSettingViewModel viewModel = this.viewModel;
        Resource resource = (Resource) it;
        if (checked) {
            viewModel.loadingSubject.onNext(resource);
        } else {
            // accounts is set before the message is emitted, so a listener reacting to it already
            // sees the new list.
            viewModel.accounts = (List) resource.data;
            viewModel.messageSubject.onNext(new Resource<>(""));
        }
    }
}
