package app.framework.common.ui.library

/**
 * onSortSelected passes the picked type, sort and name; onCancel passes nothing.
 */
interface LibraryListener {
    fun onSortSelected(type: Int, sort: Int, name: String)

    fun onCancel()
}
