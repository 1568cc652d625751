/*
 * Serves as a `LiveData` observer in one of two roles, chosen by `kind`. With kind 0 the target is
 * a `MenuDialog`, and each emitted `String` becomes the web menu title. With any other kind the
 * target is an `AuthManager`. Each non-null `AuthResult` goes to the matching callback: token and
 * auth type on success, error code and auth type on cancel or failure. After that the result is
 * cleared from the auth fragment.
 */
package app.framework.common.ui.web;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function2;

import group.deny.snsauth.AuthManager;
import group.deny.snsauth.AuthResult;

import app.support.NullChecks;

public final class WebObserver
implements Observer {
    /**
     * 0 means title updates for a `MenuDialog`; any other value means auth results for an
     * `AuthManager`.
     */
    public final int kind;
    /**
     * Cast to the type that `kind` selects, so the kind and the target must match.
     */
    public final Object target;

    public WebObserver(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void onChanged(Object object) {
        int kind = this.kind;
        if (kind != 0) {
            AuthManager authManager = (AuthManager)this.target;
            AuthResult result = (AuthResult)object;
            NullChecks.requireNotNullParam(authManager, "this$0");
            // Clearing with `setValue(null)` notifies the observers again with null, and this
            // check turns that second call into a no-op.
            if (result != null) {
                if (result instanceof AuthResult.Succeed) {
                    Function2 function2 = authManager.getOnSuccess();
                    // If no callback is registered, the result is dropped, but it is still cleared
                    // below.
                    if (function2 != null) {
                        AuthResult.Succeed succeeded = (AuthResult.Succeed)result;
                        function2.invoke(succeeded.getToken(), succeeded.getAuthType());
                    }
                } else if (result instanceof AuthResult.Canceled) {
                    Function2 function2 = authManager.getOnCancel();
                    if (function2 != null) {
                        AuthResult.Canceled canceled = (AuthResult.Canceled)result;
                        function2.invoke(canceled.getErrorCode(), canceled.getAuthType());
                    }
                } else if (result instanceof AuthResult.Failure) {
                    Function2 function2 = authManager.getOnError();
                    if (function2 != null) {
                        AuthResult.Failure failure = (AuthResult.Failure)result;
                        function2.invoke(failure.getErrorCode(), failure.getAuthType());
                    }
                }
                // The result has been handled, so it is cleared.
                authManager.getAuthFragment().getAuthResult().setValue(null);
            }
        } else {
            MenuDialog menuDialog = (MenuDialog)this.target;
            String text = (String)object;
            NullChecks.requireNotNullParam(menuDialog, "this$0");
            menuDialog.mBinding.webMenuTitle.setText(text);
        }
    }
}
