/*
 * Pushes user and error results into MineViewModel's subjects, picking the branch from the kind
 * given to the constructor. Kind 0 emits the User, then calls loadRatingInfo only when the user id
 * differs from the stored unreadCount. Any other kind wraps a Throwable as an ErrorState Resource
 * on actionSubject.
 */
package app.framework.common.ui.mine;

import app.book.model.User;
import io.reactivex.functions.Consumer;
import resource.Resource;
import resource.ResourceState;
import app.support.NullChecks;

// Consumer for MineViewModel streams; kind selects which stream is handled.
public final class MineStatusConsumer implements Consumer {
    public final int kind;

    public final MineViewModel viewModel;

    public MineStatusConsumer(MineViewModel mineViewModel, int kind) {
        this.kind = kind;
        this.viewModel = mineViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                MineViewModel mineViewModel = this.viewModel;
                User user = (User) obj;
                NullChecks.requireNotNullParam(mineViewModel, "this$0");
                // The user is emitted before the id check, so subscribers get every User, even
                // when no reload follows.
                mineViewModel.userSubject.onNext(user);
                int userId = user.getId();
                // unreadCount holds the last id seen here. For the ids 7, 7, 9 in turn, with 7
                // different from the stored value, loadRatingInfo runs on the first 7 and on 9
                // only.
                if (userId != mineViewModel.unreadCount) {
                    mineViewModel.unreadCount = userId;
                    mineViewModel.loadRatingInfo();
                    return;
                }
                return;
            default:
                MineViewModel mineViewModel2 = this.viewModel;
                Throwable throwable = (Throwable) obj;
                NullChecks.requireNotNullParam(mineViewModel2, "this$0");
                // The throwable becomes an ErrorState whose code and description both come from
                // the throwable, and it is emitted as a new Resource.
                mineViewModel2.actionSubject.onNext(new Resource<>(new ResourceState.ErrorState(androidx.appcompat.widget.h_2.b(throwable, "it", throwable), androidx.appcompat.widget.h_2.g(throwable, "desc"))));
                return;
        }
    }
}
