package app.data.source

import app.book.model.Message
import io.reactivex.Completable
import io.reactivex.Single as r_2

interface UserAccountSource {
    fun updateNickname(userId: Long, nickname: String): r_2<Any>

    fun bindPhone(phone: String, code: String): r_2<Message>

    fun checkSmsCode(phone: String): r_2<Boolean>

    fun registerUser(phone: String, password: String, code: String): r_2<Message>

    fun loginByPassword(username: String, password: String): r_2<Boolean>

    /**
     * logout returns Completable with no payload, unlike the r_2 results elsewhere.
     */
    fun logout(): Completable

    fun loginByPhone(phone: String, code: String, type: String): r_2<Message>

    fun resetPassword(phone: String, code: String, password: String, repeat: String): r_2<Boolean>

    fun sendSmsCode(phone: String): r_2<Boolean>

    /**
     * The code is an Int here but a String in bindPhone, loginByPhone and resetPassword.
     */
    fun verifyCode(phone: String, code: Int): r_2<Boolean>

    fun changePassword(name: String, oldPassword: String): r_2<Message>
}
