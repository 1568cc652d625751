/*
 * Names one group of DialogEvent entries and keeps them in list order.
 */
package app.book.model

data class DialogEventList(
    val name: String,
    val eventList: List<DialogEvent>
)
