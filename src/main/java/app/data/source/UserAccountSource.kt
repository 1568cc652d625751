/*
 * Declares account operations: login, registration, SMS code sending and checking, phone binding,
 * and password change and reset. Most of them answer once with a Boolean, a Message or Any.
 */
package app.data.source

import app.book.model.Message
import io.reactivex.Completable
import io.reactivex.Single

interface UserAccountSource {
    fun updateNickname(userId: Long, nickname: String): Single<Any>

    fun bindPhone(phone: String, code: String): Single<Message>

    fun checkSmsCode(phone: String): Single<Boolean>

    fun registerUser(phone: String, password: String, code: String): Single<Message>

    fun loginByPassword(username: String, password: String): Single<Boolean>

    /**
     * logout returns Completable with no payload, unlike the Single results elsewhere.
     */
    fun logout(): Completable

    fun loginByPhone(phone: String, code: String, type: String): Single<Message>

    fun resetPassword(phone: String, code: String, password: String, repeat: String): Single<Boolean>

    fun sendSmsCode(phone: String): Single<Boolean>

    /**
     * Takes the code as an Int, while the other calls take a String, so a code's leading zeros
     * cannot reach this call.
     */
    fun verifyCode(phone: String, code: Int): Single<Boolean>

    fun changePassword(name: String, oldPassword: String): Single<Message>
}
