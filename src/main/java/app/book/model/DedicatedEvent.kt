/*
 * Carries an event id, a prize id and an integer prize value as one comparable value.
 */
package app.book.model

data class DedicatedEvent(val eventId: Int, val prizeId: Int, val prizeValue: Int)
