/*
 * Binds one PremiumDetail into the item_premium_book row of a multi-type list adapter. convert
 * first fills the title, the end and grant times and the "+coin" amount, then derives one active
 * flag from remain and status. That flag drives the status badge, the text colours, the gem icon,
 * the row background and whether the action button shows. The button is registered so that taps on
 * it reach the adapter's child-click listener.
 */
package app.premium.items

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.book.model.PremiumDetail
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.storyteller.app.R
import util.TimeFormatter

/**
 * 专属道具列表项目
 */
class PremiumBookProvider : BaseItemProvider<PremiumDetail, BaseViewHolder>() {
    /**
     * Must stay different from PremiumVoucherProvider's 1 when both providers are registered on
     * one adapter.
     */
    override fun viewType(): Int {
        return 2
    }

    override fun layout(): Int {
        return R.layout.item_premium_book
    }

    override fun convert(helper: BaseViewHolder, item: PremiumDetail, position: Int) {

        // endTime and createTime are in seconds and are multiplied into milliseconds before
        // formatting, so 1000 becomes 1000000. The amount gets a leading plus, so coin 50 reads
        // "+50".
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

        // The badge has three states. A positive remain with status 1 is valid, a positive remain
        // with any other status is invalid, and a remain of zero or less is used whatever the
        // status. Each branch sets both text and background because a recycled holder keeps the
        // previous row's values.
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

        // Uses the same test as the valid badge. When it fails, for example remain 3 with status
        // 0, all four texts share one muted colour, the icon switches to its invalid variant and
        // the button is hidden. The description is white in both cases.
        val isActivity = item.remain > 0 && item.status == 1
        helper.setTextColor(
            R.id.item_premium_title,
            if (isActivity) Color.parseColor("#22162E") else Color.parseColor("#C9C9CC")
        )
            .setTextColor(
                R.id.item_premium_num,
                if (isActivity) Color.parseColor("#22162E") else Color.parseColor("#C9C9CC")
            )
            .setTextColor(
                R.id.item_premium_create_time,
                if (isActivity) Color.parseColor("#A3A1A6") else Color.parseColor("#C9C9CC")
            )
            .setTextColor(
                R.id.item_premium_period,
                if (isActivity) Color.parseColor("#A3A1A6") else Color.parseColor("#C9C9CC")
            )
            .setTextColor(
                R.id.tv_dedicated_premium_desc,
                ContextCompat.getColor(mContext, R.color.white)
            )
            .setImageResource(
                R.id.item_premium_unit,
                if (isActivity) R.drawable.ic_mine_gems else R.drawable.ic_mine_gems_invalid
            )
            .setText(R.id.tv_dedicated_premium_desc, item.desc)
            .setText(R.id.btn_dedicated_premium, item.buttonText)
            .setVisible(R.id.btn_dedicated_premium, isActivity)
            .addOnClickListener(R.id.btn_dedicated_premium)
            .itemView.setBackgroundResource(if (isActivity) R.drawable.bg_premium_valid else R.drawable.bg_premium_invalid)
    }
}
