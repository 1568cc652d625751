/*
 * An RxJava Consumer that calls deleteUser on the owner's session remoteStore with q_2.P(model,
 * code) for each AuthModel, where the type given at construction fixes the code for that instance.
 */
package com.elritix.data

import com.elritix.data.network.model.AuthModel
import io.reactivex.functions.Consumer

internal class AuthUserConsumer(private val owner: UserAccountRepository, private val type: Int) :
    Consumer<AuthModel> {

    /**
     * Type 0 passes 3 with the model, and any other type passes 6, to deleteUser.
     */
    override fun accept(t: AuthModel) = when (type) {
        0 -> {
            owner.session.remoteStore.deleteUser(
                kotlin.jvm.internal.q_2.P(
                    t,
                    3
                )
            )
        }

        else -> {
            owner.session.remoteStore.deleteUser(kotlin.jvm.internal.q_2.P(t, 6))
        }
    }
}
