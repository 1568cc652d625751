/*
 * Exception that carries a numeric error code, a description that also serves as the exception
 * message, and an extra code that defaults to 0. The companion constants name specific code
 * values; ERROR_UNKNOWN equals ErrorModel's default code of -2.
 */
package com.elritix.common.exception

class ResolvedErrorException(
    val code: Int,
    val desc: String,
    val exCode: Int = 0
) : Exception(desc) {

    companion object {
        const val ERROR_NETWORK = -1
        const val ERROR_UNKNOWN = -2
        const val ERROR_BOOKSHELF_FULL = -3
        const val ERROR_LOGIN_EXPIRED = 1
        const val ERROR_LOGIN_REQUIRE = 5002
        const val ERROR_CHAPTER_NONEXISTS = 6003
        const val ERROR_NOT_SUBSCRIBE = 9008
        const val ERROR_NO_COIN = 9006
    }
}
