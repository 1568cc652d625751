/*
 * Starts filling itself on construction: the SDK executor runs a ResultCallable that sets value
 * and then counts down latch.
 */
package app.call

import com.facebook.FacebookSdk
import java.util.concurrent.CountDownLatch
import java.util.concurrent.FutureTask

internal class ResultHolder<T> {
    var value: T? = null
    var latch: CountDownLatch? = CountDownLatch(1)

    init {
        FacebookSdk.getExecutor().execute(
            FutureTask(ResultCallable(this))
        )
    }
}
