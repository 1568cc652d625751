/*
 * Runs one of five side effects on the object it holds, chosen by kind. Kind 0 emits on a
 * ProfileViewModel's clicks subject. Kind 1 marks a ReaderBookViewModel visible. Kind 2 calls
 * refreshAccounts(false) on an AccountSettingViewModel. Kind 3 clears a UserAccountRepository
 * session. Any other kind refreshes the balance on a BookDataRepository session. The type of the
 * target is only checked by the cast inside run, so a mismatched pair fails there rather than at
 * construction.
 */
package app.framework.common.ui.profile;

import app.framework.common.ui.reader.ReaderBookViewModel;
import app.framework.common.ui.settings.account.AccountSettingViewModel;

import com.elritix.data.UserAccountRepository;
import com.elritix.data.BookDataRepository;

import io.reactivex.functions.Action;

public final class ProfileEmitRunnable implements Action {
    public final int kind;
    public final Object target;

    public ProfileEmitRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ProfileViewModel profileViewModel = (ProfileViewModel) this.target;
                // A new Object is made for each emission, so no two values on clicks are ever
                // equal to each other.
                profileViewModel.clicks.onNext(new Object());
                return;
            case 1:
                ReaderBookViewModel readerViewModel2 = (ReaderBookViewModel) this.target;
                readerViewModel2.visibleSubject.onNext(Boolean.TRUE);
                return;
            case 2:
                AccountSettingViewModel accountSettingViewModel = (AccountSettingViewModel) this.target;
                accountSettingViewModel.refreshAccounts(false);
                return;
            case 3:
                UserAccountRepository accountRepository2 = (UserAccountRepository) this.target;
                accountRepository2.session.clear();
                return;
            default:
                BookDataRepository bookDataRepository = (BookDataRepository) this.target;
                bookDataRepository.session.refreshBalance();
                return;
        }
    }
}
