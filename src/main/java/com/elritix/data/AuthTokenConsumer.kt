/*
 * An RxJava Consumer that passes each accepted AuthModel, as q_2.P(model, code), to deleteUser on
 * the owner's session remoteStore, with the code picked by type.
 */
package com.elritix.data

import com.elritix.data.network.model.AuthModel
import io.reactivex.functions.Consumer

/**
 * type is fixed at construction, so one instance sends the same code every time.
 */
internal class AuthTokenConsumer(private val owner: UserAccountRepository, private val type: Int) :
    Consumer<AuthModel> {

    /**
     * This matches AuthUserConsumer, except type 0 passes 0 instead of 3. Any other type passes 6
     * to deleteUser.
     */
    override fun accept(t: AuthModel) = when (type) {
        0 -> {
            owner.session.remoteStore.deleteUser(
                kotlin.jvm.internal.q_2.P(
                    t,
                    0
                )
            )
        }

        else -> {
            owner.session.remoteStore.deleteUser(
                kotlin.jvm.internal.q_2.P(
                    t,
                    6
                )
            )
        }
    }
}
