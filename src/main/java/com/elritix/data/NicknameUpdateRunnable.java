/*
 * Writes a new nickname into the stored user record by fetching the most recently logged-in user
 * through the session's Room database and saving it back with nick replaced.
 */
package com.elritix.data;

import app.dao.UserDao;
import app.db.migration.AppDatabaseHolder;
import app.book.entity.UserEntity;
import io.reactivex.functions.Action;
import app.session.SessionRepository;

import java.util.Objects;

public final class NicknameUpdateRunnable implements Action {
    public final UserDataRepository repository;
    public final String nick;

    @Override
    public final void run() {
        UserDataRepository userDataRepository = this.repository;
        String str = this.nick;
        SessionRepository sessionRepository = userDataRepository.dataSource.remoteStore;
        Objects.requireNonNull(sessionRepository);
        // remoteStore.first must hold an AppDatabaseHolder, or the cast fails.
        UserDao userDao = ((AppDatabaseHolder) sessionRepository.first).database.userDao();
        UserEntity userEntity = userDao.getLastLoggedInUser();
        // With no stored user, the action ends without writing anything.
        if (userEntity != null) {
            userEntity.nick = str;
            userDao.updateUser(userEntity);
        }
    }

    public NicknameUpdateRunnable(UserDataRepository userDataRepository, String nick) {
        this.repository = userDataRepository;
        this.nick = nick;
    }
}
