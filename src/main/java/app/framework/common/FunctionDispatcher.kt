package app.framework.common

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Shared callback of the merged class androidx.room.DispatchCallback; [kind] selects the role. Kind 17 (a
 * Predicate): passes only the key equal to [target], so a keyed cache's updates reach the
 * subscriber of that key alone. Kind 19 (a Function): a failed request is answered by [target],
 * the value it was made for, so the stream goes on with it instead of ending in an error.
 */
class FunctionDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) :
    Function<Any, Any?>,
    Predicate<Any> {

    override fun apply(t: Any): Any? = target

    override fun test(t: Any): Boolean = t == target
}
