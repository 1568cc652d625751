/*
 * Fills a ResultHolder on an executor thread: it stores the value from ValueCallable.INSTANCE,
 * then counts down the holder's latch in finally, so a waiting thread is released even if the call
 * throws.
 */
package app.call

import core.ValueCallable
import java.util.concurrent.Callable

internal class ResultCallable<V>(private val resultHolder: ResultHolder<V>) : Callable<Any?> {

    // Supplies the value stored in the holder.
    @Suppress("UNCHECKED_CAST")
    private val callable: Callable<V> = ValueCallable.INSTANCE as Callable<V>

    @Throws(Exception::class)
    override fun call(): Any? {
        try {
            resultHolder.value = callable.call()
        } finally {
            resultHolder.latch?.run {
                this.countDown()
            }
        }
        return null
    }
}
