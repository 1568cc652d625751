package app.framework.common.ui.library

/**
 * The shelf's drag listener: onDataChanged on pickup and release, onItemChanged with the drag's
 * first and last positions and the folder tag when an item ends up elsewhere.
 */
interface LibraryListener {
    fun onItemChanged(fromPosition: Int, toPosition: Int, folderName: String)

    fun onDataChanged()
}
