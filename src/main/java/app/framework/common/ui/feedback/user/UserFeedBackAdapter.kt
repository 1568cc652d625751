/*
 * Binds one Feed into an item_user_feed_back row. The row shows the nickname, the formatted time,
 * the content, the like count, a type label, a highlighted tip, the avatar and up to four images.
 * Recycled rows are reset first: all four image views are hidden on every bind, and only those
 * that get a path are made visible again. Clicks on the image views are registered as child clicks
 * for the fragment's listener.
 */
package app.framework.common.ui.feedback.user

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import com.bumptech.glide.f_2
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import image.GlideRequestOptions
import app.book.model.Feed
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UserFeedBackAdapter : BaseQuickAdapter<Feed, BaseViewHolder>(R.layout.item_user_feed_back) {

    /**
     * convert hides all four image views on each bind, so this method must set the view back to
     * VISIBLE before it loads the path.
     */
    fun loadImage(view: AppCompatImageView, path: String) {
        view.visibility = View.VISIBLE
        f_2.C(view)
            .load(path)
            .apply(GlideRequestOptions.defaultOptions())
            .into(view)
    }

    override fun convert(holder: BaseViewHolder, item: Feed) {
        // publishTime is in seconds and Date takes milliseconds, so a value of 1 becomes 1000 ms.
        // The L suffix keeps the multiplication in Long.
        holder.setText(R.id.user_feed_nick, item.userNick)
            .setText(
                R.id.user_feed_time,
                SimpleDateFormat(
                    mContext.getString(R.string.datetime_format_seconds),
                    Locale.getDefault()
                ).format(Date(item.publishTime * 1000L))
            )
            .setText(R.id.user_feed_content, item.feedContent)
            .setText(R.id.user_feed_back_num, item.likeCount.toString())
            .setText(R.id.user_feed_back_type, mContext.resources.getStringArray(R.array.use_feed_items).run {
                // Feed types are 1-based indexes into the item array
                val feedType = item.feedType
                // An example with a 3-entry array: feedType 3 gives this[2], while feedType 0 or 4
                // gives an empty label.
                if (size >= feedType && feedType > 0) {
                    this[feedType - 1]
                } else {
                    ""
                }
            })
            .setVisible(R.id.user_feed_img_one, false)
            .setVisible(R.id.user_feed_img_two, false)
            .setVisible(R.id.user_feed_img_three, false)
            .setVisible(R.id.user_feed_img_four, false)
            .setGone(R.id.user_feed_tips, item.isTop)
            .addOnClickListener(R.id.user_feed_img_one)
            .addOnClickListener(R.id.user_feed_img_two)
            .addOnClickListener(R.id.user_feed_img_three)
            .addOnClickListener(R.id.user_feed_img_four)


        val string = mContext.getString(R.string.tips_new_feed_back)
        val spannable = SpannableString(string)
        // The span colors from index 2 up to, but not including, the last character. For a
        // 10-character string, characters 2 to 8 are red and the first two and the last keep the
        // default color.
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#CE0000")),
            2,
            spannable.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        holder.setText(R.id.user_feed_tips, spannable)

        // The avatar is not animated, as on the other avatar loads.
        f_2.B(mContext)
            .load(item.userAvatar)
            .apply((EpoxyModelUtils.createRequestOptions(R.drawable.img_user) as RequestOptions)
                .error(R.drawable.img_user)
                .centerCrop().dontAnimate())
            .into(holder.getView<ImageView>(R.id.user_feed_avatar))

        val images = item.feedImages
        // A feed with a null or empty image list hides the whole image group.
        if (images.isNullOrEmpty()) {
            holder.setGone(R.id.img_group, false)
        } else {
            holder.setGone(R.id.img_group, true)
            // Only the first four paths are shown, and any later ones are ignored. With fewer than
            // four paths, the remaining views stay hidden from the reset above.
            images.forEachIndexed { index, path ->
                when (index) {
                    0 -> loadImage(holder.getView(R.id.user_feed_img_one), path)
                    1 -> loadImage(holder.getView(R.id.user_feed_img_two), path)
                    2 -> loadImage(holder.getView(R.id.user_feed_img_three), path)
                    3 -> loadImage(holder.getView(R.id.user_feed_img_four), path)
                }
            }
        }
    }


    override fun getItemId(position: Int): Long {
        // Returns 0 when there is no item at the position or its feedId is null.
        return getItem(position)?.feedId?.toLong() ?: 0L
    }
}
