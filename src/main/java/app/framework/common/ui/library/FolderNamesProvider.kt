/*
 * Returns a new, empty mutable set of strings on every call.
 */
package app.framework.common.ui.library

private object FolderNamesProvider : () -> MutableSet<String> {
    override fun invoke(): MutableSet<String> {
        return mutableSetOf()
    }
}
