/*
 * Pairs a runtime flag with action details keyed by string.
 */
package app.useraction.model

data class UserActionPop(val runtime: Boolean, val actions: Map<String, UserActionPopActionDetail>)
