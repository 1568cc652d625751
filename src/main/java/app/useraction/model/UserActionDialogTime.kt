/*
 * Mutable pair of an Int id and an Int show time.
 */
package app.useraction.model

data class UserActionDialogTime(var id: Int, var showTime: Int)
