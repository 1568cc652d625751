/*
 * Creates a fresh LibrarySelectAdapter each time it is invoked.
 */
package app.framework.common.ui.library

private object SelectAdapterProvider : () -> LibrarySelectAdapter {
    override fun invoke(): LibrarySelectAdapter {
        return LibrarySelectAdapter()
    }
}
