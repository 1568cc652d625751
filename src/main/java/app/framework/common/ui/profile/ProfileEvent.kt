/*
 * Events carried by the view model's events subject: either a coded message or a refresh.
 */
package app.framework.common.ui.profile

/**
 * Profile事件
 *
 */
sealed class ProfileEvent {
    data class ShowMessage(val code: Int, val message: String) : ProfileEvent()
    object Refresh: ProfileEvent()
}
