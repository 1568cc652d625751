package com.elritix.data

import app.framework.common.ui.login.email.PersonalHelper
import app.framework.common.ui.profile.AuthLoader
import app.framework.common.ui.profile.nickname.FacebookWorker
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchsubscribeLogFunction
import com.elritix.common.transform.ComplexStringLoader
import com.elritix.data.network.model.AuthUuidModel
import app.book.model.Message
import mapper.LoginResultMapper
import app.data.source.UserAccountSource

/**
 * Every request is made through session.apiService.service. Each chain applies its operators in
 * the order written.
 */
class AccountRepository2 constructor(val session: CoreStore) : UserAccountSource {

    override fun resetPassword(oldPassword: String, newPassword: String, phone: String, validationCode: String): io.reactivex.Single<Boolean> =
        io.reactivex.internal.operators.single.SingleDoOnSuccess(
            session.apiService.service.setEmailPassword(oldPassword, phone, newPassword, validationCode),
            AuthTokenConsumer(this, 1)
        )
            .c(androidx.activity.i_2.a)
            .m(BatchsubscribeLogFunction.passwordResultMapper)

    /**
     * Here the mapper runs before c, whereas most methods in this class call c first.
     */
    override fun bindPhone(email: String, type: String): io.reactivex.Single<Message> =
        session.apiService.service.sendEmailCode(email, type)
            .m(BatchsubscribeLogFunction.emailCodeMapper)
            .c(androidx.activity.i_2.a)

    /**
     * Signs in with the "line" platform. type is sent as a string, so 1 becomes "1" under
     * auto_register.
     */
    override fun verifyCode(account: String, type: Int): io.reactivex.Single<Boolean> =
        io.reactivex.internal.operators.single.SingleDoOnSuccess(
            session.apiService.service.sendWpe2EmailCode(mapOf(
                "sns_platform" to "line",
                "access_token" to account,
                "auto_register" to type.toString()
            )),
            PersonalHelper(this, 28)
        )
            .c(androidx.activity.i_2.a)
            .m(LoginResultMapper.lineLoginMapper)

    override fun registerUser(email: String, password: String, authCode: String): io.reactivex.Single<Message> =
        session.apiService.service.registerEmail(email, password, authCode)
            .m(ModelMapper.INSTANCE0)
            .c(androidx.activity.i_2.a)

    /**
     * The first AuthUuidModel field is always an empty string; only id and authToken vary.
     */
    override fun updateNickname(id: Long, authToken: String) =
        io.reactivex.internal.operators.single.SingleDoOnSuccess(
            session.apiService.service.bindAuthUuid(AuthUuidModel("", id, authToken)),
            AuthTokenConsumer(this, 0)
        )
            .c(androidx.activity.i_2.a)
            .m(BatchsubscribeLogFunction.authUuidMapper)

    /**
     * Uses the "facebook" platform with the code as access_token, and sends no auto_register key.
     */
    override fun checkSmsCode(code: String): io.reactivex.Single<Boolean> =
        io.reactivex.internal.operators.single.SingleDoOnSuccess(
            session.apiService.service.sendWpe2EmailCode(mapOf(
                "sns_platform" to "facebook",
                "access_token" to code
            )),
            FacebookWorker(this, 15)
        )
            .c(androidx.activity.i_2.a)
            .m(ComplexStringLoader.INSTANCE18)

    /**
     * Google sends the value under "code" instead of "access_token", unlike the line and facebook
     * calls.
     */
    override fun sendSmsCode(code: String): io.reactivex.Single<Boolean> =
        io.reactivex.internal.operators.single.SingleDoOnSuccess(
            session.apiService.service.sendWpe2EmailCode(mapOf(
                "sns_platform" to "google",
                "code" to code
            )),
            AuthUserConsumer(this, 0)
        )
            .c(androidx.activity.i_2.a)
            .m(androidx.room.g_2.O)

    override fun changePassword(oldPassword: String, newPassword: String): io.reactivex.Single<Message> =
        session.apiService.service.modifyPassword(oldPassword, newPassword)
            .m(androidx.room.f_2.J)
            .c(androidx.activity.i_2.a)

    /**
     * phone is passed as the first argument of loginByEmail.
     */
    override fun loginByPassword(phone: String, password: String): io.reactivex.Single<Boolean> =
        io.reactivex.internal.operators.single.SingleDoOnSuccess(
            session.apiService.service.loginByEmail(phone, password),
            AuthUserConsumer(this, 1)
        )
            .c(androidx.activity.i_2.a)
            .m(androidx.room.g_2.P)

    /**
     * The logout work is wrapped as a completable built from AuthLoader(this, 3).
     */
    override fun logout(): xb.a_2 = io.reactivex.internal.operators.completable.d_2(
        AuthLoader(this, 3)
    )
        .l(hc.a_2.c)

    override fun loginByPhone(phone: String, password: String, authCode: String): io.reactivex.Single<Message> =
        session.apiService.service.setEmail(phone, password, authCode)
            .m(ComplexStringLoader.messageMapper)
            .c(androidx.activity.i_2.a)

}
