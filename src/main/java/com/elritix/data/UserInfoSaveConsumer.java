/*
 * Acts as an RxJava Consumer with two behaviours chosen by type. Type 0 turns a UserModel into a
 * UserEntity and passes it to the session repository's refreshUser. Any other type serialises a
 * BindAccountModel with the cache client's serializer. It writes the JSON to an MMKV instance
 * whose id and entry key both come from the store's getBalance() value.
 */
package com.elritix.data;

import app.cache.CacheStore;
import com.tencent.mmkv.MMKV;
import com.elritix.data.cache.CacheClient;
import com.elritix.data.network.model.BindAccountModel;
import com.elritix.data.network.model.BindAccountModelJsonAdapter;
import com.elritix.data.network.model.UserModel;
import app.book.entity.UserEntity;
import io.reactivex.functions.Consumer;
import app.session.SessionRepository;
import app.support.NullChecks;

import java.util.Objects;

public final class UserInfoSaveConsumer implements Consumer {
    public final int type;
    public final UserDataRepository repository;

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                UserDataRepository this$0 = this.repository;
                UserModel it = (UserModel) obj;
                NullChecks.checkNotNullParam(this$0, "this$0");
                SessionRepository sessionRepository = this$0.dataSource.remoteStore;
                NullChecks.checkNotNullExpressionValue(it, "it");
                // Copies every model field into the entity; the login fields are left empty, and
                // refreshUser keeps the stored ones.
                UserEntity userEntity = new UserEntity(it.getUserId(), it.getNick(), it.getAvatar(), it.getMobile(), it.getEmail(), it.getEmailVerify(), it.getRegTime(), it.getVipLevel(), it.getVipTime(), it.getVipExpiry(), it.getCoin(), it.getPremium(), it.getDedicatedPremium(), it.getSignIn(), it.getVipState(), 0, null, null, it.getFollowAuthorNumber(), it.getIdentity());
                sessionRepository.refreshUser(userEntity);
                return;
            }
            default: {
                UserDataRepository this$0 = this.repository;
                BindAccountModel it = (BindAccountModel) obj;
                NullChecks.checkNotNullParam(this$0, "this$0");
                CoreStore coreStore = this$0.dataSource;
                CacheStore cacheStore = coreStore.cacheStore;
                // Read once, so the MMKV id and the entry key are built from the same value.
                int balance = coreStore.getBalance();
                NullChecks.checkNotNullExpressionValue(it, "it");
                Objects.requireNonNull(cacheStore);
                Objects.requireNonNull((CacheClient) cacheStore.client);
                // Example: a value of 42 opens the MMKV id "user:42:account" and stores the JSON
                // under the key "42". Each value thus has its own instance with one entry, and
                // each call replaces that entry.
                MMKV mmkv = MMKV.mmkvWithID("user:" + balance + ":account");
                String json = new BindAccountModelJsonAdapter(((CacheClient) cacheStore.client).getSerializer()).toJson(it);
                mmkv.encode(String.valueOf(balance), json);
                return;
            }
        }
    }

    /**
     * The argument becomes type. 0 saves the user, and any other value saves the bound account.
     */
    public UserInfoSaveConsumer(UserDataRepository userDataRepository, int i) {
        super();
        this.type = i;
        this.repository = userDataRepository;
    }
}
