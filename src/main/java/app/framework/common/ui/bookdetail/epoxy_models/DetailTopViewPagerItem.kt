/*
 * Shows a ViewPager2 carousel of top books in which the neighbouring pages peek in from both
 * sides, scaled down and pulled toward the centre. The caller sets bookDetailViewPagerInfo and
 * then calls setupViewPager. That call inflates the layout lazily, installs the transformer and
 * side padding, loads topBooks into the adapter and jumps to the page whose id matches bookId. It
 * then wires item taps to scroll to the tapped page and reports each selected page's id and vert
 * through listenerSelect.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.book.model.BookDetailViewPagerInfo
import app.framework.common.ui.bookdetail.topfans.BookDetailTopAdapter
import app.ui.binding.BookDetailTopBinding
import com.storyteller.app.R

/**
 * 书本头顶部唯美 viewpage
 */
class DetailTopViewPagerItem(
    context: Context
) :
    FrameLayout(context, null, 0) {

    /**
     * Side padding is 21.6% of the screen width, so on a 1080px screen it is 233px per side and
     * leaves the centre page about 614px wide.
     */
    private val padding by lazy { resources.displayMetrics.widthPixels * 0.216f }
    /**
     * On a 1080px screen the offset is about 127px, which is how far a page at position ±1 is
     * pulled toward the centre.
     */
    private val offset by lazy { resources.displayMetrics.widthPixels * 0.118f }

    /**
     * 监听 viewpage 选中事件 bookId, vert
     */
    var listenerSelect: ((Int, String) -> Unit)? = null

    var listener: ((Boolean) -> Unit)? = null

    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    lateinit var bookDetailViewPagerInfo: BookDetailViewPagerInfo

    private val bookDetailRecommendAdapter: BookDetailTopAdapter by lazy {
        BookDetailTopAdapter()
    }


    /**
     * 两侧页面缩小并向中间靠拢
     */
    private val pageTransformer = ViewPager2.PageTransformer { v, position ->
        val scale = when {
            position > 1 -> 0.8f
            position < -1 -> 0.8f
            // Scale goes from 1 at the centre to 0.8 at ±1 and stays 0.8 beyond.
            position < 0 -> 1 + 0.2f * position
            else -> 1 - 0.2f * position
        }
        v.scaleX = scale
        v.scaleY = scale
        // The shift is opposite to position, so right-hand pages move left and left-hand pages
        // move right, closing the gap left by scaling.
        v.translationX = -offset * position
    }

    val binding by lazy {
        val inflate = LayoutInflater.from(context)
        BookDetailTopBinding.bind(
            inflate.inflate(
                R.layout.book_detail_item_top_viewpager,
                this,
                false
            ).also(::addView)
        )
    }


    /**
     * 初始化 viewpage，需在设置 bookDetailViewPagerInfo 之后调用
     */
    fun setupViewPager() {

        binding.pager.apply {
            setPageTransformer(pageTransformer)
            // Keeps one page on each side laid out, so the neighbours are present to show through
            // the padding.
            offscreenPageLimit = 1
            (getChildAt(0) as RecyclerView).apply {
                setPadding(padding.toInt(), 0, padding.toInt(), 0)
                // Without this the neighbouring pages would be clipped at the padding and not peek
                // in.
                clipToPadding = false
            }
        }
        binding.pager.adapter = bookDetailRecommendAdapter
        bookDetailRecommendAdapter.setNewData(bookDetailViewPagerInfo.topBooks)
        bookDetailViewPagerInfo.topBooks?.indexOfFirst {
            it.id == bookDetailViewPagerInfo.bookId?.toIntOrNull()
        }?.also {
            binding.pager.setCurrentItem(it, false)
        }
        // Tapping a side page scrolls it smoothly to the centre, and tapping the current page does
        // nothing.
        bookDetailRecommendAdapter.setOnItemClickListener { _, _, position ->
            if (binding.pager.currentItem != position) {
                binding.pager.setCurrentItem(position, true)
            }
        }

        // Drops the callback from any earlier setup, so repeated calls do not stack callbacks and
        // fire listenerSelect more than once.
        pageChangeCallback?.let { binding.pager.unregisterOnPageChangeCallback(it) }
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Falls back to id 0 and an empty vert when topBooks is null.
                listenerSelect?.invoke(
                    bookDetailViewPagerInfo.topBooks?.get(position)?.id ?: 0,
                    bookDetailViewPagerInfo.topBooks?.get(position)?.vert
                        ?: ""
                )
            }
        }.also { pageChangeCallback = it })

    }


}
