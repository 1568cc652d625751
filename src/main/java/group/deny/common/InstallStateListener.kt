package group.deny.common

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

/**
 * Registered with the update manager while a screen with in-app updates lives: once the update
 * being downloaded is ready to install (install status 11, downloaded), the screen is told
 * through [InAppUpdateLifecycle.onUpdateReady].
 */
class InstallStateListener(private val lifecycle: InAppUpdateLifecycle) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == DOWNLOADED) {
            lifecycle.onUpdateReady()
        }
    }

    companion object {
        const val DOWNLOADED = 11
    }
}
