/*
 * Creates a new LibraryFolderBookAdapter each time it is invoked.
 */
package app.framework.common.ui.library

private object FolderBooksAdapterProvider : () -> LibraryFolderBookAdapter {
    override fun invoke(): LibraryFolderBookAdapter {
        return LibraryFolderBookAdapter()
    }
}
