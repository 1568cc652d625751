package group.deny.common

/**
 * Registered with the update manager while a screen with in-app updates lives: once the update
 * being downloaded is ready to install (install status 11, downloaded), the screen is told
 * through [InAppUpdateLifecycle.onUpdateReady].
 */
class InstallStateListener(private val lifecycle: InAppUpdateLifecycle) {

    fun onStateUpdate(installStatus: Int) {
        if (installStatus == DOWNLOADED) {
            lifecycle.onUpdateReady()
        }
    }

    companion object {
        const val DOWNLOADED = 11
    }
}
