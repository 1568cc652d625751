package app.support

/** Goes back to its starting state. */
interface Resettable {
    fun reset()
}
