package app.framework.common.ui.payment

import config.PaymentConfig

/**
 * Each call gives a fresh copy of the configured payment platforms.
 */
object PaymentChooseDialogPlatforms : () -> List<String> {
    override operator fun invoke(): List<String> =
            PaymentConfig.PLATFORMS.toList()
}
