/*
 * Bridges a Play services Task<String> to a coroutine continuation, resuming with the result on
 * success, or with an empty string on failure or cancellation.
 */
package app.notify

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class PushTokenListener<TResult>(
  @JvmField val continuation: Continuation<String>
) : OnCompleteListener<String> {

  override fun onComplete(task: Task<String>) {
    if (task.isSuccessful) {
      continuation.resume(task.result)
    } else {
      continuation.resume("")
    }
  }
}
