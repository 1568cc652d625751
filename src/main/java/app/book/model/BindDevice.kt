/*
 * Pairs a bound flag with a token string in one immutable value.
 */
package app.book.model

data class BindDevice(val isBound: Boolean, val token: String)
