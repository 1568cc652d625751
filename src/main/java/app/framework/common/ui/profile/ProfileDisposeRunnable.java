/*
 * Runs one of two actions, chosen by kind. Kind 0 casts the target to ProfileViewModel and pushes
 * ProfileEvent.Refresh onto its events subject. Any other kind casts the target to a Disposable
 * and disposes it. If the target does not match the kind, run throws ClassCastException.
 */
package app.framework.common.ui.profile;

import com.elritix.common.transform.KeyedCache;

import io.reactivex.functions.Action;

public final class ProfileDisposeRunnable implements Action {
    public final int kind;
    public final Object target;

    public ProfileDisposeRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ProfileViewModel profileViewModel = (ProfileViewModel) this.target;
                profileViewModel.events.onNext(ProfileEvent.Refresh.INSTANCE);
                return;
            default:
                io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) this.target;
                KeyedCache keyedCache = KeyedCache.INSTANCE;
                disposable.dispose();
                return;
        }
    }
}
