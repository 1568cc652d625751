/*
 * A book row showing cover, name, intro, score, view count and up to three tag views. bind must
 * run after book is set, and it fills every field each time. It rebuilds the tag row from
 * book.tags, reusing tag views from earlier binds. Each tag's click goes to BookLikeClickListener
 * with that tag, and the whole row's click goes to ActionClickListener with kind 13.
 */
package app.framework.common.ui.home.epoxy_models

import image.GlideRequestOptions
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.c0_2
import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.home.ItemSensorData
import com.bumptech.glide.f_2
import com.storyteller.app.R
import app.ui.binding.BookLikeItemBinding
import app.book.model.Book

class BookLikeItem(
    context: Context
) :
    FrameLayout(
        context,
        null,
        0
    ) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val binding: BookLikeItemBinding by lazy {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.store_item_book_like, this, false)
        this.addView(view)
        BookLikeItemBinding.bind(view)
    }

    lateinit var book: Book

    lateinit var sensorData: ItemSensorData

    var listener: ((Book, ItemSensorData) -> Unit)? = null

    @JvmField var tagListener: ((String, String) -> Unit)? = null
    // Epoxy model binds through this setter and reads the field directly.
    fun setTagListener(value: ((String, String) -> Unit)?) {
        tagListener = value
    }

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


    // Tag views removed from the layout, kept for reuse on the next bind
    private var recycledViews = ArrayDeque<View>()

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

        binding.bookIntro.text = book.intro

        // The score is hidden when it is zero or negative.
        binding.bookScore.visibility =
            if (book.score > 0) View.VISIBLE else View.GONE

        // Formats one decimal in the default locale, so 4.5 shows as 4.5 or 4,5 depending on the
        // locale.
        binding.bookScore.text = String.format("%.1f", book.roundedScore)

        binding.totalPv.text = book.totalPv
        // The view count is hidden only when the string is exactly "0".
        binding.totalPv.visibility = if (book.totalPv != "0") View.VISIBLE else View.GONE
        if (book.tags.isNotBlank()) {
            binding.bookFlow.visibility = VISIBLE
            val split = book.tags.split(",")
            binding.bookFlow.apply {
                // Copied before removeAllViews, which empties children; without this no old tag
                // view could be reused.
                recycledViews.addAll(children)
                removeAllViews()
                split.forEachIndexed { index, tag ->
                    if (tag.isNotBlank() && childCount <= 2) {
                        // Reuses a recycled view first and inflates ranking_item_book_tab only
                        // when the queue is empty.
                        val tagView = recycledViews.removeFirstOrNull() as TextView?
                            ?: LayoutInflater.from(this@BookLikeItem.context).inflate(
                                R.layout.ranking_item_book_tab,
                                this,
                                false
                            ) as TextView
                        tagView.text = tag
                        tagView.setOnClickListener(
                            BookLikeClickListener(this@BookLikeItem, tag)
                        )
                        addView(tagView)
                    }
                }
            }
        } else {
            binding.bookFlow.visibility = GONE
        }
        binding.root.setOnClickListener(
            ActionClickListener(this, 13)
        )
    }
}
