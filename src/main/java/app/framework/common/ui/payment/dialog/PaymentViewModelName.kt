package app.framework.common.ui.payment.dialog

/**
 * The payment dialogs' view model under the name the Kotlin screens of this package use; the Java
 * callbacks name it PaymentDialogViewModel.
 */
typealias PaymentViewModel = PaymentDialogViewModel
