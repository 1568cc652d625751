/*
 * Pairs a name with a boolean value, both fixed after construction.
 */
package app.gatekeeper

data class GateKeeper(
    val name : String,
    val value : Boolean
)
