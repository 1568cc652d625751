/*
 * Binds each PurchaseDetail row: coin and voucher amounts, product name, price with a currency
 * prefix, and the modification time.
 */
package app.framework.common.ui.payment.log

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import app.book.model.PurchaseDetail
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PaymentOrderAdapter : BaseQuickAdapter<PurchaseDetail, BaseViewHolder>(R.layout.item_payment_log, ArrayList()) {
    override fun convert(holder: BaseViewHolder, item: PurchaseDetail) {
        val context = holder.itemView.context
        // Each view is shown only when its flag is true, so a zero coin or voucher amount is
        // hidden.
        holder.setGone(R.id.item_payment_coin, item.orderCoin !=0)
            .setGone(R.id.payment_vouchers, item.orderPremium !=0 )
        holder.setText(R.id.product_name, item.productName)
            .setText(R.id.item_payment_coin, "+ ${item.orderCoin}")
            .setText(R.id.item_payment_vouchers, "+ ${item.orderPremium}")

        val amount = item.orderFee

        val code = item.currencyCode
        // Uses the default locale, so the decimal separator may be a comma.
        val text = String.format(Locale.getDefault(), "%.2f", amount)
        val amountStr = when {
            // True for a null code (null != false) or a blank one; e.g. null and 4.5 give US$4.50.
            code?.trim { it <= ' ' }?.isEmpty() != false -> {
                "US$%s"
            }
            code == "USD" -> {
                "US$%s"
            }
            code == "CNY" -> {
                "CN¥%s"
            }
            else -> {
                // Other codes are used as the prefix unchanged, e.g. EUR and 4.5 give EUR4.50.
                code + "%s"
            }
        }
        holder.setText(R.id.item_payment_cny, String.format(Locale.getDefault(), amountStr, text))
        // orderModify is in seconds; times 1000L gives Date's milliseconds as a Long.
        holder.setText(
            R.id.item_payment_time,
            SimpleDateFormat(mContext.getString(R.string.datetime_format_seconds), Locale.getDefault())
                .format(Date(item.orderModify * 1000L))
        )
    }
}
