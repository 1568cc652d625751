/*
 * Binds a feedback thread into a RecyclerView: each FeedbackItem's type value picks one of three
 * row layouts, and convert fills that row from the item's Header, Reply or UserReply payload. All
 * three branches follow one pattern: text fields, a timestamp in seconds formatted with a
 * localized pattern, an image group shown only when there are images, and four fixed image slots
 * filled with Glide. Taps on the image slots are registered as child clicks, so they reach the
 * OnItemChildClickListener the owner sets on this adapter.
 */
package app.framework.common.ui.feedback.detail

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R

import app.feedback.FeedbackItem

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import image.GlideRequestOptions

/**
 * Starts with an empty ArrayList; rows appear only once data is handed to the base adapter.
 */
class DetailAdapter : BaseQuickAdapter<FeedbackItem, BaseViewHolder>(ArrayList()) {
    /**
     * The row type comes straight from the item, so any item whose type is not 1, 2 or 3 makes
     * onCreateDefViewHolder throw.
     */
    override fun getDefItemViewType(position: Int): Int {
        return mData[position].type
    }

    /**
     * Type 1 maps to the header layout, 2 to the reply layout and 3 to the user-reply layout;
     * RecyclerView recycles holders per view type, so a holder is only rebound with items of its
     * own type.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> {
                createBaseViewHolder(parent, R.layout.item_feed_detail_header)
            }
            2 -> {
                createBaseViewHolder(parent, R.layout.item_feed_detail_reply)
            }
            3 -> {
                createBaseViewHolder(parent, R.layout.item_feed_detail_user_reply)
            }
            else -> throw IllegalArgumentException("No such viewType of $viewType, Cannot create ViewHolder.")
        }
    }

    /**
     * Branches on the item's subclass, not its type value; each branch looks up view IDs named for
     * one layout, so an item's class and type value must select the same layout.
     */
    override fun convert(helper: BaseViewHolder, item: FeedbackItem) {
        when (item) {
            is FeedbackItem.Header -> {
                val feed = item.feedback
                // Feed types start at 1.
                val type = feed.feedType - 1
                // Out-of-range types fall back to an empty label: with four labels in the array,
                // feedType 1 gives index 0 and the first label, while feedType 0 (index -1) or 5
                // (index 4) gives empty text.
                val array = mContext.resources.getStringArray(R.array.use_feed_items)
                val feedType = if (type < array.size && type >= 0) array[type] else ""
                // publishTime is in seconds and is scaled to milliseconds for Date, e.g. 1000
                // becomes 1000000; the 1000L makes the product a Long so it cannot overflow an
                // Int. setGone shows the image group only when images exist and removes it from
                // layout otherwise.
                helper.setText(R.id.feedback_detail_content, feed.feedContent)
                    .setText(R.id.feedback_detail_type,
                        feedType)
                    .setText(R.id.feedback_detail_time,
                        SimpleDateFormat(mContext.getString(R.string.datetime_format_seconds),
                            Locale.getDefault()).format(Date(feed.publishTime * 1000L)))
                    .setGone(R.id.feedback_detail_image_group, feed.feedImages.isNotEmpty())
                    .addOnClickListener(R.id.feedback_detail_image_1)
                    .addOnClickListener(R.id.feedback_detail_image_2)
                    .addOnClickListener(R.id.feedback_detail_image_3)
                    .addOnClickListener(R.id.feedback_detail_image_4)
                // With no images the whole group is already gone, so the individual slots are left
                // as they are.
                if (feed.feedImages.isNotEmpty()) {
                    // Walks all four slots rather than only the images present, so a recycled row
                    // never keeps an old picture in a slot past the end of the list; only the
                    // first four URLs are ever shown.
                    for (index in 0..3) {
                        val imageView = when (index) {
                            0 -> {
                                helper.getView<ImageView>(R.id.feedback_detail_image_1)
                            }
                            1 -> {
                                helper.getView<ImageView>(R.id.feedback_detail_image_2)
                            }
                            2 -> {
                                helper.getView<ImageView>(R.id.feedback_detail_image_3)
                            }
                            3 -> {
                                helper.getView<ImageView>(R.id.feedback_detail_image_4)
                            }
                            else -> {
                                throw IllegalArgumentException("没有更多图片了")
                            }
                        }
                        // Slots past the list become INVISIBLE, not GONE, so they keep their
                        // space: with two images, slots 1 and 2 load them while slots 3 and 4 stay
                        // blank but sized.
                        if (index < feed.feedImages.size) {
                            imageView.visibility = View.VISIBLE
                            // The gray placeholder shows until loading finishes; loading into the
                            // view also replaces any earlier request on that recycled ImageView.
                            Glide.with(mContext)
                                .load(feed.feedImages[index])
                                .placeholder(R.drawable.placeholder_gray)
                                .apply(GlideRequestOptions.defaultOptions())
                                .into(imageView)
                        } else {
                            imageView.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            is FeedbackItem.Reply -> {
                // Same flow as the header branch, using the admin reply's content and replyImages
                // in the reply layout's views.
                val reply = item.reply
                helper.setText(R.id.feedback_reply_content, reply.admContent)
                    .setText(R.id.feedback_reply_time,
                        SimpleDateFormat(mContext.getString(R.string.datetime_format_seconds),
                            Locale.getDefault()).format(Date(reply.adminId * 1000L)))
                    .setGone(R.id.feedback_reply_image_group, reply.replyImages.isNotEmpty())
                    .addOnClickListener(R.id.feedback_reply_image_1)
                    .addOnClickListener(R.id.feedback_reply_image_2)
                    .addOnClickListener(R.id.feedback_reply_image_3)
                    .addOnClickListener(R.id.feedback_reply_image_4)
                // Same four-slot fill as the header: slots past replyImages.size are hidden but
                // keep their space.
                if (reply.replyImages.isNotEmpty()) {
                    for (index in 0..3) {
                        val imageView = when (index) {
                            0 -> {
                                helper.getView<ImageView>(R.id.feedback_reply_image_1)
                            }
                            1 -> {
                                helper.getView<ImageView>(R.id.feedback_reply_image_2)
                            }
                            2 -> {
                                helper.getView<ImageView>(R.id.feedback_reply_image_3)
                            }
                            3 -> {
                                helper.getView<ImageView>(R.id.feedback_reply_image_4)
                            }
                            else -> {
                                throw IllegalArgumentException("没有更多图片了")
                            }
                        }
                        if (index < reply.replyImages.size) {
                            imageView.visibility = View.VISIBLE
                            Glide.with(mContext)
                                .load(reply.replyImages[index])
                                .placeholder(R.drawable.placeholder_gray)
                                .apply(GlideRequestOptions.defaultOptions())
                                .into(imageView)
                        } else {
                            imageView.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            is FeedbackItem.UserReply -> {
                // Same flow as the header branch, plus the poster's nickname and avatar.
                val userReply = item.userReply
                helper.setText(R.id.feedback_reply_user_content, userReply.feedContent)
                    .setText(R.id.feedback_reply_user_nick, userReply.userNick)
                    .setText(R.id.feedback_reply_user_time,
                        SimpleDateFormat(mContext.getString(R.string.datetime_format_seconds),
                            Locale.getDefault()).format(Date(userReply.publishTime * 1000L)))
                    .setGone(R.id.feedback_reply_user_image_group, userReply.feedImages.isNotEmpty())
                    .addOnClickListener(R.id.feedback_reply_user_image_1)
                    .addOnClickListener(R.id.feedback_reply_user_image_2)
                    .addOnClickListener(R.id.feedback_reply_user_image_3)
                    .addOnClickListener(R.id.feedback_reply_user_image_4)
                val image = helper.getView<ImageView>(R.id.feedback_reply_user_avatar)
                // The avatar request is tied to the row view rather than the context; img_user
                // shows while loading and, through fallback, when userAvatar is null.
                Glide.with(helper.itemView)
                    .load(userReply.userAvatar)
                    .fallback(R.drawable.img_user)
                    .placeholder(R.drawable.img_user)
                    .apply(GlideRequestOptions.defaultOptions())
                    .into(image)
                // Same four-slot fill as the other branches, driven by this user's feedImages.
                if (userReply.feedImages.isNotEmpty()) {
                    for (index in 0..3) {
                        val imageView = when (index) {
                            0 -> {
                                helper.getView<ImageView>(R.id.feedback_reply_user_image_1)
                            }
                            1 -> {
                                helper.getView<ImageView>(R.id.feedback_reply_user_image_2)
                            }
                            2 -> {
                                helper.getView<ImageView>(R.id.feedback_reply_user_image_3)
                            }
                            3 -> {
                                helper.getView<ImageView>(R.id.feedback_reply_user_image_4)
                            }
                            else -> {
                                throw IllegalArgumentException("没有更多图片了")
                            }
                        }
                        if (index < userReply.feedImages.size) {
                            imageView.visibility = View.VISIBLE
                            Glide.with(mContext)
                                .load(userReply.feedImages[index])
                                .placeholder(R.drawable.placeholder_gray)
                                .apply(GlideRequestOptions.defaultOptions())
                                .into(imageView)
                        } else {
                            imageView.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }
    }
}
