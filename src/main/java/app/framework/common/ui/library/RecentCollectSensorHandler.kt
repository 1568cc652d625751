/*
 * Passes a visibility change of a recent-collect book, with its sensor data, to
 * saViewModel.reportBook under the source "library".
 */
package app.framework.common.ui.library

import app.framework.common.ui.home.ItemSensorData

private class RecentCollectSensorHandler(
    private val owner: LibraryFragment
) : (Boolean, ItemSensorData) -> Unit {
    override fun invoke(visible: Boolean, sensorData: ItemSensorData) {
        val viewModel = owner.saViewModel
        viewModel.reportBook(visible, "library", sensorData)
    }
}
