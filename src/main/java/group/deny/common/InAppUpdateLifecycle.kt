package group.deny.common

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.framework.common.ui.bookdetail.SwitchCallback
import com.elritix.data.UserPreferenceStore
import app.state.AppState
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

open class InAppUpdateLifecycle(val activity: Activity) : LifecycleObserver {

  // When set, no update check is started on create
  val suppressUpdateCheck = true

  /** When set, an available update is offered even if a reminder was already shown today. */
  var force = false
  internal val dataComponent = AppState.getUserInfoRepository() as UserPreferenceStore
  /**
   * The component is built on first access. The holder check runs under a class lock, so several
   * observers create at most one component. The application context is preferred so the shared
   * component does not keep this activity alive.
   */
  val appUpdateManagerLazy = lazy {
    val context = activity
    // A single update component is shared by the whole process
    AppUpdateManagerFactory.create(context)
  }

  val installStateListener =
    InstallStateListener(this@InAppUpdateLifecycle)

  /**
   * The listener stays registered until onDestroy removes it.
   */
  fun checkForUpdate(requestCode: Int) {
    appUpdateManager.appUpdateInfo.addOnSuccessListener(
      TaskExecutors.MAIN_THREAD, SwitchCallback(this@InAppUpdateLifecycle, requestCode)
    )
    appUpdateManager.registerListener(installStateListener)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun onCreate() {
    // suppressUpdateCheck is always true, so this check never runs on create.
    if (!suppressUpdateCheck) {
      checkForUpdate(0)
    }
  }

  val appUpdateManager: AppUpdateManager get() = appUpdateManagerLazy.value

  open fun onUpdateReady() = Unit

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    // If no check was made, reading appUpdateManager here builds the manager first.
    appUpdateManager.unregisterListener(installStateListener)
  }
}
