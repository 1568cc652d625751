/*
 * Pops keyed by string with expiry; body-declared shownCount skips equals.
 */
package app.useraction.model

data class UserActionDialogData(
    val expireTime: Long, val pops: Map<String, UserActionPop>) {
    var shownCount: Int = 0
}
