/*
 * Fades the header cover and its background over the first 40dp of scrolling. Past that point the
 * header is hidden and the toolbar icons switch from white to dark. The running vertical offset
 * lives in fragment.pageNumber. The toolbar title shows the book name whenever grid item 0 is not
 * the first visible one.
 */
package app.framework.common.ui.bookdetail

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.storyteller.app.R
import app.shape.DimenUtil
import app.ui.DimenUtils
import kotlin.math.min

class BookDetailScrollListener(private val fragment: BookDetailFragment,private val layoutManager: GridLayoutManager) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // pageNumber sums every dy, so it equals the scroll offset only if it started at 0.
        fragment.pageNumber += dy
        // Alpha falls linearly from 1 to 0 over 40dp, and the min keeps it at 0 beyond that. For
        // example, if 40dp is 120px, an offset of 60px gives 1 - 60/120 = 0.5.
        fragment.mBinding.bgImage.alpha = 1f - min(DimenUtil.dp(40), fragment.pageNumber) / DimenUtils.dpToPx(40f)
        fragment.mBinding.coverBg.alpha = 1f - min(DimenUtil.dp(40), fragment.pageNumber) / DimenUtils.dpToPx(40f)
        // At exactly 40dp the header is still visible with white icons; it is hidden only once the
        // offset is above 40dp.
        if (fragment.pageNumber > DimenUtil.dp(40)) {
            fragment.mBinding.bgImage.visibility = View.GONE
            fragment.mBinding.coverBg.visibility = View.GONE
            fragment.mBinding.share.setImageResource(R.drawable.ic_share)
            fragment.mBinding.report.setImageResource(R.drawable.ic_bookdetail_report)
            fragment.mBinding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        } else {
            fragment.mBinding.bgImage.visibility = View.VISIBLE
            fragment.mBinding.coverBg.visibility = View.VISIBLE
            fragment.mBinding.share.setImageResource(R.drawable.ic_share_white)
            fragment.mBinding.report.setImageResource(R.drawable.ic_report_white)
            fragment.mBinding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp_white)
        }

        // With no detail loaded yet, the title is empty either way.
        if (layoutManager.findFirstVisibleItemPosition() != 0) fragment.mBinding.toolbar.title = fragment.bookDetail?.name ?: ""
        else fragment.mBinding.toolbar.title = ""

    }
}
