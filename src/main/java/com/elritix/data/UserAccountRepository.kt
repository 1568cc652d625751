/*
 * Implements the account source over the network API: each method builds one request on the
 * service held by the session and turns the reply into a Boolean, a Message or a completion. Login
 * and sign-up calls wrap the request in SingleDoOnSuccess, so a consumer holding this repository
 * runs on the raw reply before it is mapped. These calls then pass the stream through the shared
 * compose step and an auth mapper. Calls that only return a server message map through
 * ModelMapper.INSTANCE0 and carry no consumer.
 */
package com.elritix.data

import app.framework.common.ui.login.email.SwitchingConsumer
import app.framework.common.ui.profile.AuthLoader
import app.framework.common.ui.profile.nickname.MultiplexedConsumer
import app.framework.common.ui.subscribe.batchsubscribeLog.ModelMapper as BatchSubscribeLogMapper
import app.network.ApiService
import io.reactivex.Completable
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.schedulers.Schedulers
import com.elritix.data.network.model.AuthUuidModel
import app.book.model.Message
import app.data.source.UserAccountSource

class UserAccountRepository internal constructor(@JvmField internal val session: CoreStore) : UserAccountSource {

    /**
     * The service receives phone second and newPassword third, an order unlike this signature's.
     * AuthTokenConsumer runs only when the request succeeds: an error from the request skips it,
     * and an exception thrown by the consumer turns the Single into an error.
     */
    override fun resetPassword(oldPassword: String, newPassword: String, phone: String, validationCode: String): io.reactivex.Single<Boolean> =
        SingleDoOnSuccess(
            (session.apiService.service as ApiService).setEmailPassword(oldPassword, phone, newPassword, validationCode),
            AuthTokenConsumer(this, 1)
        )
            .compose(androidx.activity.i_2.a())
            .map(BatchSubscribeLogMapper.AUTH_TRUE)

    /**
     * Here the mapper runs before compose, whereas most methods in this class call compose first.
     */
    override fun bindPhone(email: String, type: String): io.reactivex.Single<Message> =
        (session.apiService.service as ApiService).sendEmail(email, type)
            .map(ModelMapper.INSTANCE0)
            .compose(androidx.activity.i_2.a())

    /**
     * The account is sent as a LINE access token, and type is sent as the auto_register text, so 1
     * becomes "1".
     */
    override fun verifyCode(account: String, type: Int): io.reactivex.Single<Boolean> =
        SingleDoOnSuccess(
            (session.apiService.service as ApiService).getSnsInfo(mapOf(
                "sns_platform" to "line",
                "access_token" to account,
                "auto_register" to type.toString()
            )),
            SwitchingConsumer(this, 28)
        )
            .compose(androidx.activity.i_2.a())
            .map(BatchSubscribeLogMapper.AUTH_TRUE_2)

    override fun registerUser(email: String, password: String, authCode: String): io.reactivex.Single<Message> =
        (session.apiService.service as ApiService).checkEmailCode(email, password, authCode)
            .map(ModelMapper.INSTANCE0)
            .compose(androidx.activity.i_2.a())

    /**
     * The AuthUuidModel's first field is sent as an empty string. Only id and authToken come from
     * the caller, and no nickname is among the arguments.
     */
    override fun updateNickname(id: Long, authToken: String): io.reactivex.Single<Any> =
        SingleDoOnSuccess(
            (session.apiService.service as ApiService).autoRegister(AuthUuidModel("", id, authToken)),
            AuthTokenConsumer(this, 0)
        )
            .compose(androidx.activity.i_2.a())
            .map(BatchSubscribeLogMapper.AUTH_TRUE_2)

    /**
     * The code goes to the service as a Facebook access_token, while sendSmsCode below sends its
     * code under the key code for Google.
     */
    override fun checkSmsCode(code: String): io.reactivex.Single<Boolean> =
        SingleDoOnSuccess(
            (session.apiService.service as ApiService).getSnsInfo(mapOf(
                "sns_platform" to "facebook",
                "access_token" to code
            )),
            MultiplexedConsumer(this, 15)
        )
            .compose(androidx.activity.i_2.a())
            .map(BatchSubscribeLogMapper.AUTH_TRUE)

    override fun sendSmsCode(code: String): io.reactivex.Single<Boolean> =
        SingleDoOnSuccess(
            (session.apiService.service as ApiService).getSnsInfo(mapOf(
                "sns_platform" to "google",
                "code" to code
            )),
            AuthUserConsumer(this, 0)
        )
            .compose(androidx.activity.i_2.a())
            .map(BatchSubscribeLogMapper.AUTH_TRUE)

    override fun changePassword(oldPassword: String, newPassword: String): io.reactivex.Single<Message> =
        (session.apiService.service as ApiService).setEmailWithCode(oldPassword, newPassword)
            .map(ModelMapper.INSTANCE0)
            .compose(androidx.activity.i_2.a())

    override fun loginByPassword(phone: String, password: String): io.reactivex.Single<Boolean> =
        SingleDoOnSuccess(
            (session.apiService.service as ApiService).loginWithEmailCode(phone, password),
            AuthUserConsumer(this, 1)
        )
            .compose(androidx.activity.i_2.a())
            .map(BatchSubscribeLogMapper.AUTH_TRUE)

    /**
     * Nothing runs until subscription; AuthLoader then runs on an io thread. The Completable
     * finishes when AuthLoader returns, or errors if it throws.
     */
    override fun logout(): Completable = Completable.fromAction(
        AuthLoader(this, 3)
    )
        .subscribeOn(Schedulers.io())

    override fun loginByPhone(phone: String, password: String, authCode: String): io.reactivex.Single<Message> =
        (session.apiService.service as ApiService).setEmail(phone, password, authCode)
            .map(ModelMapper.INSTANCE0)
            .compose(androidx.activity.i_2.a())

}
