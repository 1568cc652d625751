package app.framework.common.ui.subscribe.batchsubscribeLog

import com.elritix.data.network.model.BalanceModel
import io.reactivex.functions.Function

object BatchSubscribeLog {
    /**
     * The purse of a balance reply: coin, premium and dedicated premium. A Triple compares by
     * value, so an unchanged balance is a repeated value.
     */
    @JvmField
    val value = Function<BalanceModel, Triple<Int, Int, Int>> {
        Triple(it.coin, it.premium, it.dedicatedPremium)
    }
}
