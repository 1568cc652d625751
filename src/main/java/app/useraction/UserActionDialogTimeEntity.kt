/*
 * Pairs an id with a showTime value, both zero from the no-argument constructor.
 */
package app.useraction

data class UserActionDialogTimeEntity(
  var id: Int,
  var showTime: Int
) {
  constructor(): this(0,0)
}
