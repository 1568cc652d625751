/*
 * Applies two kinds of server responses to local user data, chosen by kind. Kind 0 merges a
 * ShieldListModel into the per-book shielded-chapter lists in CacheStore and then emits the
 * "book_shield_list" key. Any other kind copies an uploaded avatar URL onto the last logged-in
 * user in the Room database, and both paths reach their stores through the repository's
 * dataSource.
 */
package com.elritix.data;

import app.dao.UserDao;
import app.db.migration.AppDatabaseHolder;
import app.book.entity.UserEntity;
import io.reactivex.functions.Consumer;
import app.session.SessionRepository;
import app.cache.CacheStore;

import com.elritix.data.network.model.AvatarDataModel;
import com.elritix.data.network.model.ShieldChapterListModel;
import com.elritix.data.network.model.ShieldListModel;
import com.elritix.data.network.model.UploadAvatarModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public final class UserDataConsumer implements Consumer {
    /**
     * Only 0 is matched. Every other value saves the avatar, so the received value must then be an
     * UploadAvatarModel.
     */
    public final int kind;
    public final UserDataRepository repository;

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0: mergeShieldList(t);
                return;
            default: saveAvatarUrl(t);
                return;
        }
    }

    private void saveAvatarUrl(Object t) {
        String str;
        UserDataRepository userDataRepository = this.repository;
        UploadAvatarModel uploadAvatarModel = (UploadAvatarModel) t;
        SessionRepository sessionRepository = userDataRepository.dataSource.remoteStore;
        AvatarDataModel avatarDataModel = uploadAvatarModel.data;
        // A response with no data, or with data whose avatarUrl is null, changes nothing.
        if (avatarDataModel == null) {
            str = null;
        } else {
            str = avatarDataModel.avatarUrl;
        }
        Objects.requireNonNull(sessionRepository);
        if (str != null) {
            UserDao userDao = ((AppDatabaseHolder) sessionRepository.first).database.userDao();
            UserEntity userEntity = userDao.getLastLoggedInUser();
            // With no stored user the URL is dropped. Otherwise only the avatar field is replaced
            // before the row is updated.
            if (userEntity != null) {
                userEntity.avatar = str;
                userDao.updateUser(userEntity);
            }
        }
    }

    public UserDataConsumer(UserDataRepository userDataRepository, int kind) {
        this.kind = kind;
        this.repository = userDataRepository;
    }

    /**
     * For each book, the server chapter ids not yet cached are appended to the cached ones.
     */
    private void mergeShieldList(Object t) {
        UserDataRepository userDataRepository = this.repository;
        ShieldListModel shieldListModel = (ShieldListModel) t;
        CacheStore cacheStore = userDataRepository.dataSource.cacheStore;
        Objects.requireNonNull(cacheStore);
        for (ShieldChapterListModel shieldChapterListModel : shieldListModel.shieldList) {
            Collection shieldedChapters = cacheStore.getShieldedChapters(shieldChapterListModel.bookId);
            // A book with nothing cached takes the server ids as given, without removing
            // duplicates.
            boolean z = shieldedChapters == null || shieldedChapters.isEmpty();
            if (z) {
                cacheStore.saveShieldedChapters(shieldChapterListModel.bookId, shieldChapterListModel.chapterIds);
            } else {
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(shieldedChapters);
                // Server ids are appended only when absent, after the cached ones in their order,
                // so cached [2, 4] with server [4, 7] is saved as [2, 4, 7]. Books missing from
                // the response keep their cached lists.
                for (Object chapterId : shieldChapterListModel.chapterIds) {
                    if (!arrayList.contains(chapterId)) {
                        arrayList.add(chapterId);
                    }
                }
                cacheStore.saveShieldedChapters(shieldChapterListModel.bookId, arrayList);
            }
        }
        // Emitted once per call after every book is written, even when shieldList is empty.
        com.elritix.common.transform.KeyedCache keyedCache = com.elritix.common.transform.KeyedCache.INSTANCE;
        keyedCache.emitKey("book_shield_list");
    }
}
