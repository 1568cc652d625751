/*
 * Wraps a count of monthly tickets and gives it a fixed string form.
 */
package app.book.model

data class MonthTicket(
    val monthTicketNumber: Int
) {

    override fun toString(): String = "MonTicket(monthTicketNumber=$monthTicketNumber)"
}
