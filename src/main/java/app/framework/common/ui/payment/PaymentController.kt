/*
 * Builds the payment screen's Epoxy list from state held in this controller: an optional banner, a
 * channel picker when there are two or more channels, a SKU section title, one model per SKU and a
 * footer. The setters store data and request a rebuild, but buildModels emits nothing until both
 * SKUs and payment channels are non-empty. Every click is sent to the single item click listener
 * with a type code: 13 for a SKU, 14 for the banner and 15 for a channel. Full-row models use a
 * span of 2 and each SKU uses 1.
 */
package app.framework.common.ui.payment

import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.home.model_helpers.carouselNoSnapBuilder
import app.framework.common.ui.payment.epoxy_models.PaymentBannerModel_
import app.framework.common.ui.payment.epoxy_models.PaymentChannelItem_
import app.framework.common.ui.payment.epoxy_models.PaymentChannelTitleItem_
import app.framework.common.ui.payment.epoxy_models.PaymentFooterModel_
import app.framework.common.ui.payment.epoxy_models.PaymentSkuItemModel
import app.framework.common.ui.payment.epoxy_models.PaymentSkuListTitleItem_
import app.shape.DimenUtil
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.group
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.storyteller.app.R
import app.book.model.ActOperationList
import app.book.model.PaymentChannel

class PaymentController : EpoxyController() {

    /**
     * Stays null until setProducts runs; setActBanner treats null as "products not loaded yet" and
     * skips the rebuild.
     */
    private var skus: List<SkuWrapper>? = null
    private var act: ActOperationList? = null
    private var paymentChannels: List<PaymentChannel>? = null
    /**
     * Compared with each channel's channelName to enable the matching channel item, and built into
     * every SKU id, so a channel switch gives each SKU a new id.
     */
    private var currentSelectedChannel: String? = null
    /**
     * Arguments in order: type, banner id, position, visibility, eventId, groupId.
     */
    private var bannerItemVisibleChangeListener: ((String, String, String, Boolean, String, String) -> Unit)? =
        null

    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    private fun onBannerVisibleChangeListener(
        type: String,
        id: String,
        position: String,
        isVisible: Boolean,
        eventId: String,
        groupId: String
    ) {
        // Does nothing while no listener has been set.
        bannerItemVisibleChangeListener?.let {
            it(type, id, position, isVisible, eventId, groupId)
        }
    }

    /**
     * Read when a SKU's limit callback fires rather than when the model is built, so assigning it
     * later still takes effect.
     */
    var limitFinishListener: (() -> Unit)? = null

    override fun buildModels() {
        val skuWrappers = skus
        if (skuWrappers.isNullOrEmpty()) return
        val pc = paymentChannels
        if (pc.isNullOrEmpty()) return // 保证channel有值

        // Only the first entry of act.list becomes a banner; any further entries are ignored, and
        // an empty list adds nothing.
        act?.let { act ->
            if (act.list.isNotEmpty()) {
                val banner = act.list[0]
                PaymentBannerModel_().apply {
                    setDefaultId()
                    setAct(banner)
                    setListener { onItemClicked(14, banner) }
                    setVisibleChangeListener {
                        onBannerVisibleChangeListener(
                            "2",
                            banner.id.toString(),
                            banner.popPosition.toString(),
                            it,
                            banner.eventId,
                            banner.groupId.toString()
                        )
                    }
                    spanSizeOverride(defaultSpanSize)
                }.addTo(this)
            }
        }

        // A local val holding the non-null list, which the item decoration and the channel loop
        // capture below.
        val paymentChannels = pc

        // With a single channel the title and the carousel are both left out, so no channel picker
        // is shown.
        if (paymentChannels.size >= 2) {
            PaymentChannelTitleItem_()
                .withDefaultId()
                .onlyOneChannel(paymentChannels.size == 1)
                .withSpanSize(defaultSpanSize)
                .addTo(this)

            // The group wraps the horizontal carousel in the nested scroll host layout and spans
            // the full row.
            group {
                id("paymentChannelsList")
                layout(R.layout.nested_scroll_host_group)
                spanSizeOverride(this@PaymentController.defaultSpanSize)
                carouselNoSnapBuilder {
                    this.id("carouselNoSnap")
                    paddingDp(0)
                    // Spacing: the first item gets 24dp on its left, every later item 14dp, and
                    // only the last one also gets 20dp on its right. With 3 channels, positions 0,
                    // 1 and 2 get left offsets of 24, 14 and 14dp, and position 2 gets a 20dp
                    // right offset.
                    itemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            super.getItemOffsets(outRect, view, parent, state)
                            val pos = parent.getChildAdapterPosition(view)
                            outRect.left = if (pos == 0) DimenUtil.dp2px(24) else DimenUtil.dp2px(14)
                            if (pos == paymentChannels.size - 1) outRect.right = DimenUtil.dp2px(20)
                        }
                    })
                    paymentChannels.forEach {
                        PaymentChannelItem_().apply {
                            setText("paymentChannelItem ${it.channelName}") // 保证id唯一即可
                            setStyle(it)
                            // Before updateCurrentChannel is called the field is null, so no
                            // channel with a non-null name is enabled.
                            setEnabled(this@PaymentController.currentSelectedChannel == it.channelName)
                            setVisible(paymentChannels.size == 1)
                            setOnTextChangedListener {
                                // Sends the clicked PaymentChannel with type 15.
                                this@PaymentController.onItemClicked(15, it)
                            }
                        }.let { item -> add(item) }
                    }
                }
            }
        }

        PaymentSkuListTitleItem_()
            .apply {
                setDefaultId()
                setSpanSize(defaultSpanSize)
                // The SKU with the highest discount sets both values. The strict > keeps the first
                // of tied SKUs, so discounts 10, 30, 30 give 30 and the second SKU's newUserEvent.
                // If no discount is above 0, the results stay 0 and false.
                var first = false
                var surePercent = 0
                skuWrappers.forEach {
                    val p = it.product
                    if (p.discount > surePercent) {
                        first = p.newUserEvent
                        surePercent = p.discount
                    }
                }
                setFirst(first)
                setUpPercent(surePercent)
            }
            .addTo(this)

        //这个id有影响,跟随模型view的binding一块复用,每个item需要独立id避免复用
        skuWrappers.forEachIndexed { index, it ->
            PaymentSkuItemModel().apply {
                // With channel "googleplay" the id is "paymentSkuItem <productId> googleplay", and
                // "null" takes the channel's place before any channel is chosen. Two SKUs with the
                // same productId would share an id.
                setId("paymentSkuItem ${it.product.productId} $currentSelectedChannel")
                setSku(it)
                // Index within skus, not the adapter position; the banner and title rows come
                // before it.
                setRealIndex(index)
                // Sends the SkuWrapper with type 13.
                setListener { _ -> onItemClicked(13, it) }
                setLimitFinishListener { limitFinishListener?.invoke() }
                spanSizeOverride(spanSize1)
            }.addTo(this)
        }
        PaymentFooterModel_().apply {
            setDefaultId()
            setSpanSize(defaultSpanSize)
        }.addTo(this)
    }

    /**
     * Before products arrive the banner is only stored; the rebuild triggered by setProducts will
     * include it.
     */
    fun setActBanner(act: ActOperationList) {
        this.act = act
        if (skus == null) return
        requestModelBuild()
    }

    /**
     * Replaces both lists together and always rebuilds.
     */
    fun setProducts(
        channels: List<PaymentChannel>,
        list: List<SkuWrapper>
    ) {
        this.skus = list
        this.paymentChannels = channels
        requestModelBuild()
    }

    fun updateCurrentChannel(channel: String) {
        currentSelectedChannel = channel
        requestModelBuild()
    }


    /**
     * Does nothing when no click listener is registered; config is never passed by the callers
     * here, so it stays null.
     */
    private fun onItemClicked(type: Int, data: Any? = null, config: String? = null) {
        epoxyOnItemClickListener?.onClick(type, data, config)
    }

    fun setOnBannerItemVisibleChangeListener(
        bannerItemVisibleChangeListener: ((String, String, String, Boolean, String, String) -> Unit)?
    ) {
        this.bannerItemVisibleChangeListener = bannerItemVisibleChangeListener
    }

    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }

    /**
     * Ignores total span count, position and item count and always returns 2.
     */
    private val defaultSpanSize = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 2 }

    private val spanSize1 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 1 }
}
