/*
 * Outcome of one sign-in attempt: a token map on success, or an error code with its provider on
 * failure or cancel.
 */
package group.deny.snsauth

sealed class AuthResult {

    data class Succeed(
        val token: Map<String, String>,
        val authType: AuthType
    ) : AuthResult()

    data class Failure(
        val errorCode: Int,
        val authType: AuthType
    ) : AuthResult()

    data class Canceled(
        val errorCode: Int,
        val authType: AuthType
    ) : AuthResult()

}
