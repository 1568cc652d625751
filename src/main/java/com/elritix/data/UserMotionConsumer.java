/*
 * Stores two kinds of server results locally, chosen by kind. Kind 0 copies the token of a bound
 * device onto the current user row, and any other kind caches a motion menu list as JSON along
 * with the time it was saved. The cached pair uses the keys "motion_menu" and "motion_menu_time".
 */
package com.elritix.data;

import app.db.migration.AppDatabaseHolder;
import app.book.entity.UserEntity;
import io.reactivex.functions.Consumer;
import app.cache.CacheStore;

import com.squareup.moshi.Types;
import com.elritix.data.cache.CacheClient;
import com.elritix.data.network.model.BindDeviceModel;
import com.elritix.data.network.model.MotionMenuModel;

import java.util.List;
import java.util.Objects;

public final class UserMotionConsumer implements Consumer {
    /**
     * Only 0 is matched. Any other value treats the input as a List of MotionMenuModel.
     */
    public final int kind;
    public final UserDataRepository repository;

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0: applyDeviceBinding(t);
                return;
            default: cacheMotionMenus(t);
                return;
        }
    }

    private void cacheMotionMenus(Object t) {
        UserDataRepository userDataRepository = this.repository;
        List list = (List) t;
        CacheStore cacheStore = userDataRepository.dataSource.cacheStore;
        long currentTimeMillis = System.currentTimeMillis();
        Objects.requireNonNull(cacheStore);
        // The time recorded is when this consumer runs, written before the list, not when the
        // server produced it.
        cacheStore.putLong("motion_menu_time", currentTimeMillis);
        // The whole list is serialized by a Moshi List<MotionMenuModel> adapter and replaces any
        // earlier value.
        cacheStore.putString("motion_menu", ((CacheClient) cacheStore.client).getSerializer().adapter(Types.newParameterizedType(List.class, MotionMenuModel.class)).toJson(list));
    }

    public UserMotionConsumer(UserDataRepository userDataRepository, int kind) {
        this.kind = kind;
        this.repository = userDataRepository;
    }

    private void applyDeviceBinding(Object t) {
        UserDataRepository userDataRepository = this.repository;
        BindDeviceModel bindDeviceModel = (BindDeviceModel) t;
        // An unbound result leaves the user untouched. A bound one replaces the token, null
        // included, on the user returned by currentUser and writes it through the DAO.
        if (bindDeviceModel.isBound) {
            UserEntity userEntity = userDataRepository.dataSource.remoteStore.currentUser();
            if (userEntity != null) {
                userEntity.token = bindDeviceModel.token;
            }
            if (userEntity != null) {
                ((AppDatabaseHolder) userDataRepository.dataSource.remoteStore.first).database.userDao().updateUser(userEntity);
            }
        }
    }
}
