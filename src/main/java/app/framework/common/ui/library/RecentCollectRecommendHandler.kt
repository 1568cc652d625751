/*
 * Forwards a full-visibility change of a recent-collect item to saViewModel.reportRecommend with
 * the source "library" and 0; the text is ignored.
 */
package app.framework.common.ui.library

private class RecentCollectRecommendHandler(
    private val owner: LibraryFragment
) : (Boolean, String, String) -> Unit {
    override fun invoke(visible: Boolean, text: String, recommendId: String) {
        val viewModel = owner.saViewModel
        viewModel.reportRecommend(visible, recommendId, "library", 0)
    }
}
