package app.framework.common.ui.home.epoxy_models

import image.GlideRequestOptions
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.c0_2
import app.framework.common.ui.activitycenter.ActivityCenterClickListener
import app.framework.common.ui.home.ItemSensorData
import com.bumptech.glide.f_2
import com.storyteller.app.R
import app.ui.binding.StoreItemBookBinding
import app.book.model.Book
import app.book.model.StoreRecommend

class BookGridSmallItem(
    context: Context
) : FrameLayout(
    context, null, 0
) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The layout is inflated and added as a child only when binding is first read, which happens
     * inside bind.
     */
    private val binding: StoreItemBookBinding by lazy {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.store_item_book_grid, this, false)
        this.addView(view)
        StoreItemBookBinding.bind(view)
    }

    lateinit var book: Book

    lateinit var recommend: StoreRecommend

    var listener: ((Book, StoreRecommend, String, ItemSensorData) -> Unit)? =
        null

    lateinit var sensorData: ItemSensorData


    @JvmField var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
    // Epoxy model binds through this setter and reads the field directly.
    fun setVisibleChangeListener(value: ((Boolean, ItemSensorData) -> Unit)?) {
        visibleChangeListener = value
    }
    @JvmField var fullVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
    // Epoxy model binds through this setter and reads the field directly.
    fun setFullVisibleChangeListener(value: ((Boolean, ItemSensorData) -> Unit)?) {
        fullVisibleChangeListener = value
    }


    /**
     * Requires book to be set first; this shares the grid layout with BookGridItem but attaches a
     * different click handler.
     */
    fun bind() {

        c0_2.g(
            f_2.C(binding.bookCover),
            book.cover?.vert ?: "",
            R.drawable.default_cover,
            R.drawable.place_holder_cover
        )
            .transition(GlideRequestOptions.crossFade())
            .into(binding.bookCover)

        binding.bookName.text = book.name


        binding.bookTag.text = book.bookTag

        // An empty tag collapses the badge with GONE so it leaves no gap.
        binding.bookTag.visibility = if (book.bookTag.isNotEmpty()) View.VISIBLE else View.GONE


        setOnClickListener(ActivityCenterClickListener(this, 7))
    }
}
