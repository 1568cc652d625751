package app.framework.common.ui.payment

import config.Util
import kotlin.collections.j_2

/**
 * Each call reads Util.channels again through j_2.F0.
 */
object PaymentChooseDialogPlatforms : () -> List<String> {
    override operator fun invoke(): List<String> =
            j_2.F0(Util.channels)
}
