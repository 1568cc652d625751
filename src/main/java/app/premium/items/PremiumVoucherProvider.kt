/*
 * Binds one PremiumDetail into the item_premium_vouchers row, answering to view type 1. The title,
 * the end and grant times and the "+coin" amount are filled first, then remain and status choose
 * the status badge, the text colours and the voucher icon. The badge and colour rules match
 * PremiumBookProvider, but this row has no description, button or row background.
 */
package app.premium.items

import android.graphics.Color
import app.book.model.PremiumDetail
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.storyteller.app.R
import util.TimeFormatter

/**
 * 专属道具列表项目
 */
class PremiumVoucherProvider : BaseItemProvider<PremiumDetail, BaseViewHolder>() {
    override fun viewType(): Int {
        return 1
    }

    override fun layout(): Int {
        return R.layout.item_premium_vouchers
    }

    override fun convert(helper: BaseViewHolder, item: PremiumDetail, position: Int) {

        // endTime and createTime arrive in seconds and are multiplied by 1000 before formatting. A
        // coin of 50 is shown as "+50".
        helper.setText(R.id.item_premium_title, item.type)
            .setText(
                R.id.item_premium_period,
                String.format(
                    mContext.getString(R.string.premium_list_deadline_hint),
                    TimeFormatter.format(mContext, item.endTime * 1000L)
                )
            )
            .setText(
                R.id.item_premium_create_time,
                String.format(
                    mContext.getString(R.string.premium_list_giving_time_hint),
                    TimeFormatter.format(mContext, item.createTime * 1000L)
                )
            )
            .setText(R.id.item_premium_num, String.format("+%s", item.coin))

        // Computed before the badge branches but with the same test as the valid badge. A remain
        // of zero or less shows used regardless of status, and a positive remain with a status
        // other than 1 shows invalid.
        val isActivity = item.remain > 0 && item.status == 1
        if (item.remain > 0) {
            if (item.status == 1) {
                helper.setText(R.id.item_premium_type, mContext.getString(R.string.premium_valid))
                    .setBackgroundRes(R.id.item_premium_type, R.drawable.img_premium_underway)
            } else {
                helper.setText(R.id.item_premium_type, mContext.getString(R.string.premium_invalid))
                    .setBackgroundRes(R.id.item_premium_type, R.drawable.img_premium_expired)
            }
        } else {
            helper.setText(R.id.item_premium_type, mContext.getString(R.string.premium_used))
                .setBackgroundRes(R.id.item_premium_type, R.drawable.img_premium_expired)
        }
        // Both outcomes are set for every view, since a recycled holder would otherwise keep the
        // previous row's colours. Inactive rows use one muted colour for all four texts.
        helper.setTextColor(
            R.id.item_premium_title,
            if (isActivity) Color.parseColor("#22162E") else Color.parseColor("#C9C9CC")
        )
        helper.setTextColor(
            R.id.item_premium_num,
            if (isActivity) Color.parseColor("#22162E") else Color.parseColor("#C9C9CC")
        )
        helper.setTextColor(
            R.id.item_premium_create_time,
            if (isActivity) Color.parseColor("#A3A1A6") else Color.parseColor("#C9C9CC")
        )
        helper.setTextColor(
            R.id.item_premium_period,
            if (isActivity) Color.parseColor("#A3A1A6") else Color.parseColor("#C9C9CC")
        )
        helper.setImageResource(
            R.id.item_premium_unit,
            if (isActivity) R.drawable.ic_mine_voucher else R.drawable.ic_mine_voucher_invalid
        )
    }
}
