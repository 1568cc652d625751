/*
 * One consumer class that does one of three jobs chosen by caseId, with target cast to a different
 * type in each. Case 1 handles an error by checking the current user's ad configs and clearing
 * them under one condition. Case 2 reacts to a dialog recommend result by refreshing the balance
 * and marking the last logged-in user as checked in. Any other value forwards a chapter detail to
 * a callback.
 */
package com.elritix.data;

import kotlin.jvm.functions.Function1;
import com.elritix.data.network.model.ChapterDetailNewModel;
import com.elritix.data.network.model.DialogRecommendModel;
import app.dao.UserDao;
import app.db.migration.AppDatabaseHolder;
import app.book.entity.UserEntity;
import entity.AdConfig;
import io.reactivex.functions.Consumer;
import app.session.SessionRepository;
import app.support.NullChecks;

import java.util.List;

public final class MultiActionConsumer implements Consumer {
    /**
     * Selects the branch in accept; values other than 1 and 2, including 0, take the default
     * branch.
     */
    public final int caseId;
    /**
     * Must match the branch: a RepositoryHolder for 1, a BenefitsDataRepository for 2 and a
     * Function1 otherwise, or the cast throws ClassCastException.
     */
    public final Object target;

    @Override
    public final void accept(Object o) {
        switch (this.caseId) {
            case 1:
                {
                    RepositoryHolder holder = (RepositoryHolder) this.target;
                    // The error itself is not inspected; any throwable leads to the same check.
                    Throwable error = (Throwable) o;
                    NullChecks.requireNotNullParam(holder, "this$0");
                    CoreStore store = holder.dataSource;
                    SessionRepository sessionRepository = store.remoteStore;
                    int userId = store.getBalance();
                    List list = ((AppDatabaseHolder) sessionRepository.first).database.adConfigDao().getByUserId(userId);
                    // The user's ads configs are deleted only when the first one returned has a
                    // total count of 0 or less. An empty list leaves the table unchanged.
                    if (!list.isEmpty() && ((AdConfig) list.get(0)).totalNum <= 0) {
                        ((AppDatabaseHolder) sessionRepository.first).database.adConfigDao().deleteByUserId(userId);
                    }
                    return;
                }
            case 2:
                {
                    BenefitsDataRepository repository = (BenefitsDataRepository) this.target;
                    DialogRecommendModel model = (DialogRecommendModel) o;
                    NullChecks.requireNotNullParam(repository, "this$0");
                    // The balance refresh is asked for before the user DAO is read.
                    repository.container.refreshBalance();
                    UserDao userDao = ((AppDatabaseHolder) repository.container.remoteStore.first).database.userDao();
                    UserEntity user = userDao.getLastLoggedInUser();
                    // With no logged-in user, nothing is written.
                    if (user != null) {
                        user.checkedIn = true;
                        userDao.updateUser(user);
                    }
                    return;
                }
            default:
                {
                    Function1 callback = (Function1) this.target;
                    ChapterDetailNewModel model = (ChapterDetailNewModel) o;
                    NullChecks.requireNotNullParam(callback, "$handleSuccess");
                    NullChecks.requireNotNullNamed(model, "it");
                    // The callback's return value is ignored.
                    callback.invoke(model);
                    return;
                }
        }
    }

    public MultiActionConsumer(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }
}
