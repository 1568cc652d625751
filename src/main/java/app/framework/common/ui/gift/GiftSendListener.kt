/*
 * Callbacks for a gift send's outcome and for the dialog closing.
 */
package app.framework.common.ui.gift

interface GiftSendListener {
    fun onSendGiftSuccess(expense: Int)

    fun onSendGiftFailed(message: String)

    fun onDialogDismiss()
}
