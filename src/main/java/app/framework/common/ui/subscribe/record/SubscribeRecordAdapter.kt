/*
 * Renders each CostBook row of the unlock record list with a cover image, book name, unlock time,
 * a summary of what was unlocked and the price paid. A whole-book purchase shows a fixed hint and
 * hides the detail button. A partial purchase shows the unlocked chapter count and a detail
 * button, whose clicks go to the adapter's child click listener.
 */
package app.framework.common.ui.subscribe.record

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.book.model.CostBook

class SubscribeRecordAdapter : BaseQuickAdapter<Any, BaseViewHolder>(
  R.layout.item_subscribe_record, ArrayList()) {

  override fun convert(helper: BaseViewHolder, item: Any) {
    item as CostBook
    val cover: ImageView = helper.getView(R.id.item_subscribe_record_cover)
    // The vertical cover is center-cropped and cross-faded in, with place_holder_cover shown while
    // it loads.
    Glide.with(mContext)
      .load(item.bookCover?.vert.orEmpty())
      .apply(RequestOptions().centerCrop())
      .apply(
        RequestOptions().placeholder(R.drawable.place_holder_cover)
          .fallback(R.drawable.default_cover)
      )
      .transition(DrawableTransitionOptions.withCrossFade())
      .into(cover)
    // setGone's flag means visible, so the detail button is hidden for whole-book purchases and
    // shown for chapter purchases.
    val isAll = item.entireSubscription
    if (isAll) {
      helper.setGone(R.id.item_subscribe_record_detail, false)
    } else {
      helper.setGone(R.id.item_subscribe_record_detail, true)
    }
    val count = if (isAll) {
      mContext.getString(R.string.subscribe_book_hint)
    } else {
      // Example: costNum 12 formats subscribe_chapter_hint with 12.
      String.format(mContext.getString(R.string.subscribe_chapter_hint), item.costNum)
    }
    val coin =
      if (item.coin > 0) "${item.coin} ${mContext.getString(R.string.account_center_header_coins)}" else ""
    // Same rule as the chapter list. Coin 0 and premium 7 give "7" plus the vouchers label. Coin 5
    // and premium 7 append payment_remark formatted with 7 after the coin part.
    val premium = if (item.premium > 0 && item.coin > 0) {
      String.format(mContext.getString(R.string.payment_remark), item.premium)
    } else if (item.premium > 0) {
      "${item.premium} ${mContext.getString(R.string.account_center_header_vouchers)}"
    } else ""
    val coinReward = coin + premium

    helper.setText(R.id.item_subscribe_record_title, item.bookName)
      .addOnClickListener(R.id.item_subscribe_record_detail)
      .setText(R.id.item_subscribe_record_time, SimpleDateFormat(mContext.getString(R.string.datetime_format_seconds), Locale.getDefault())
          .format(Date(item.costTime * 1000L))
      )
      .setText(R.id.item_subscribe_unlocked_chapter, count)
      .setText(R.id.item_subscribe_record_count, coinReward)
  }
}
