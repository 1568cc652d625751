/*
 * Holds six BadgeItem slots, each of which may be null, so readers must check every slot.
 */
package app.book.model

data class UserBadge(
    val pay: BadgeItem?,
    val feedback: BadgeItem?,
    val taskDaily: BadgeItem?,
    val message: BadgeItem?,
    val eventCenter: BadgeItem?,
    val prizeCenter: BadgeItem?
)
