/*
 * Rx consumer that forwards each emitted value into a subject of the SocialLoginViewModel. Kind 0
 * casts the value to Resource and emits it on loginResultSubject; any other kind casts it to List
 * and emits it on userListSubject.
 */
package app.framework.common.ui.login;

import io.reactivex.functions.Consumer;

import resource.Resource;

import java.util.List;

public final class SocialLoginConsumer implements Consumer {
    public final int kind;
    public final SocialLoginViewModel viewModel;

    @Override
    public final void accept(Object obj) {
        // A value of the wrong type for this kind fails its cast.
        switch (this.kind) {
            default:
                SocialLoginViewModel socialLoginViewModel = this.viewModel;
                List list = (List) obj;
                socialLoginViewModel.userListSubject.onNext(list);
                return;
            case 0:
                SocialLoginViewModel socialLoginViewModel2 = this.viewModel;
                Resource resource = (Resource) obj;
                socialLoginViewModel2.loginResultSubject.onNext(resource);
                return;
        }
    }

    public SocialLoginConsumer(SocialLoginViewModel model, int kind) {
        this.kind = kind;
        this.viewModel = model;
    }
}
