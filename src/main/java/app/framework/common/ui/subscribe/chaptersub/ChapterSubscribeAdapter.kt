/*
 * Renders each CostDetail row of the chapter unlock list as a chapter title, an unlock time and a
 * cost text built from the coins and vouchers spent.
 */
package app.framework.common.ui.subscribe.chaptersub

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.book.model.CostDetail

class ChapterSubscribeAdapter : BaseQuickAdapter<Any, BaseViewHolder>(
  R.layout.item_chapter_record, ArrayList()) {

  override fun convert(helper: BaseViewHolder, item: Any) {
    item as CostDetail
    val coin = if (item.coin > 0) "${item.coin} ${mContext.getString(R.string.account_center_header_coins)}" else ""
    // Example: coin 5 and premium 3 give "5" plus the coins label, followed by payment_remark
    // formatted with 3. Coin 0 and premium 3 give "3" plus the vouchers label. With both at 0 the
    // cost text is blank.
    val premium = if (item.premium > 0 && item.coin > 0) {
      String.format(mContext.getString(R.string.payment_remark), item.premium)
    } else if (item.premium > 0) {
      "${item.premium} ${mContext.getString(R.string.account_center_header_vouchers)}"
    } else ""
    val cost = coin + premium
    // costTime is read as seconds and multiplied by 1000L for Date. setGone's flag means visible,
    // so the detail button appears only on batch rows.
    helper.setText(R.id.item_chapter_record_title, item.chapterTitle)
      .setText(R.id.item_subscribe_unlocked_chapter_time, SimpleDateFormat(mContext.getString(R.string.datetime_format_seconds), Locale.getDefault()).format(Date(item.costTime * 1000L)))
      .setText(R.id.item_chapter_record_count, cost)
      .setGone(R.id.item_chapter_record_detail, item.batch)
      .addOnClickListener(R.id.item_chapter_record_detail)
  }
}
