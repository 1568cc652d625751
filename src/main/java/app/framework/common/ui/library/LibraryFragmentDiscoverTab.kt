/*
 * Selects the tab at index 1 by writing to mainViewModel.selectedTab.
 */
package app.framework.common.ui.library

private fun LibraryFragment.selectDiscoverTab() {
    mainViewModel.selectedTab.value = 1
}
