/*
 * Builds the payment dialog's list: a row of payment channels, followed by either one SKU card or
 * a titled horizontal row of SKUs. Callers push data through setProducts and updateCurrentChannel,
 * each of which stores state and requests a rebuild. buildModels then reads skus, paymentChannels
 * and currentSelectedChannel. Clicks are forwarded to a single EpoxyOnItemClickListener as action
 * ids: 15 with the channel name for a channel, 13 with the SkuWrapper for a SKU.
 */
package app.framework.common.ui.payment.dialog

import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.home.model_helpers.carouselNoSnapBuilder
import app.framework.common.ui.payment.SkuWrapper
import app.framework.common.ui.payment.epoxy_models.PaymentChannelDialogItem_
import app.framework.common.ui.payment.epoxy_models.PaymentChannelTitleDialogItem_
import app.framework.common.ui.payment.epoxy_models.PaymentFuelBagSkuItemModel
import app.framework.common.ui.payment.epoxy_models.PaymentSkuDialogItemModel
import app.framework.common.ui.payment.epoxy_models.PaymentSkuListTitleDialogItem_
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.group
import com.storyteller.app.R
import com.elritix.domain.model.PurchaseProduct
import app.book.model.ActOperationList
import app.book.model.PaymentChannel

class PaymentDialogController : EpoxyController() {
    /**
     * Public so callers can read it, but assigning it directly does not request a rebuild;
     * setProducts does.
     */
    var skus: List<SkuWrapper> = emptyList()
    private var paymentChannels: List<PaymentChannel>? = null
    private var act: ActOperationList? = null
    /**
     * Compared with channelName to mark the selected channel cell, and also built into every SKU
     * model id.
     */
    var currentSelectedChannel: String? = null // 当前选择的支付通道
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

    override fun buildModels() {
        // Nothing is built unless both lists are non-empty, so a missing channel list hides the
        // SKUs as well.
        if (skus.isEmpty()) {
            return
        }
        if (paymentChannels.isNullOrEmpty()) {
            return
        }

        // 渠道列表
        val channels = paymentChannels
        // The channel title and row appear only with two or more channels, so both onlyOneChannel
        // calls below receive false.
        if (channels != null && channels.size > 1) {
            PaymentChannelTitleDialogItem_().apply {
                withDefaultId()
                onlyOneChannel(channels.size == 1)
            }.addTo(this)

            group {
                id("paymentChannelsList")
                layout(R.layout.nested_scroll_host_group)
                carouselNoSnapBuilder {
                    id("carouselNoSnap")
                    paddingDp(0)
                    // The decoration gets the same list so its size - 1 matches the last channel
                    // cell.
                    itemDecoration(ChannelSpacingDecoration(channels))

                    channels.forEach {
                        add(
                            PaymentChannelDialogItem_().apply {
                                // Ids come from channelName, so each channel needs a distinct name
                                // for Epoxy to tell the cells apart.
                                withIdentifier("paymentChannelDialogItem ${it.channelName}")
                                paymentChannel(it)
                                val skus = this@PaymentDialogController.skus
                                // orderTypeFour applies only when the single SKU is of FUELBAG
                                // type.
                                if (skus.size == 1) {
                                    if (skus[0].product.type == PurchaseProduct.ProductType.FUELBAG) {
                                        orderTypeFour()
                                    }
                                }
                                selected(this@PaymentDialogController.currentSelectedChannel == it.channelName)
                                onlyOneChannel(channels.size == 1)
                                // The controller does not change currentSelectedChannel here. The
                                // listener must call updateCurrentChannel for the highlight to
                                // move.
                                onChannelSelected { channelName ->
                                    this@PaymentDialogController.onItemClicked(
                                        15,
                                        channelName,
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }

        // A single SKU always gets the fuel-bag card without a title, whatever its product type.
        if (skus.size == 1) {
            PaymentFuelBagSkuItemModel().apply {
                setDefaultId()
                setSku(skus[0])
                setListener {
                    onItemClicked(
                        13, skus[0]
                    )
                }
            }.addTo(this)
        } else {
            // Finds the largest discount and takes newUserEvent from the SKU that holds it. For
            // discounts 10, 30, 30, upPercent is 30 and the strict > keeps the first 30. If no
            // discount is above 0, the result is upPercent 0 and isFirst false.
            var isFirst = false
            var upPercent = 0
            skus.forEach{
                val product = it.product
                val percent = product.discount
                if (percent > upPercent) {
                    isFirst = product.newUserEvent
                    upPercent = percent
                }
            }
            PaymentSkuListTitleDialogItem_()
                .apply {
                    setDefaultId()
                    setFirst(isFirst)
                    setUpPercent(upPercent)
                }
                .addTo(this)

            group {
                id("readerPaymentSkusList")
                layout(R.layout.nested_scroll_host_group)
                carouselNoSnapBuilder {
                    id("readerSkusCarouselNoSnap")
                    paddingDp(0)
                    itemDecoration(SkuSpacingDecoration(this@PaymentDialogController.skus))

                    this@PaymentDialogController.skus.forEach {
                        add(
                            PaymentSkuDialogItemModel().apply {
                                // Because the channel is part of the id, switching channels gives
                                // every SKU model a new id.
                                setId("paymentSkuItem ${it.product.productId} ${this@PaymentDialogController.currentSelectedChannel}")
                                setSku(it)
                                setListener {
                                    // Calls the listener directly with action 13, the SkuWrapper
                                    // and null, the same as onItemClicked(13, it).
                                    this@PaymentDialogController.epoxyOnItemClickListener?.onClick(
                                        13,
                                        it,
                                        null,
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }

    }

    /**
     * Both lists are replaced together before one rebuild, so buildModels never sees one list
     * updated without the other.
     */
    fun setProducts(
        channels: List<PaymentChannel>,
        list: List<SkuWrapper>,
    ) {
        skus = list
        paymentChannels = channels
        requestModelBuild()
    }

    fun updateCurrentChannel(channel: String) {
        currentSelectedChannel = channel
        requestModelBuild()
    }

    /**
     * Does nothing while no listener is set.
     */
    fun onItemClicked(
        actionId: Int,
        extral: Any? = null,
        extral1: String? = null,
    ) {
        epoxyOnItemClickListener?.onClick(actionId, extral, extral1)
    }

    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }
}
