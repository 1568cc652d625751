package work

import android.os.Bundle
import androidx.work.WorkManager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/**
 * The app's WorkManager, set once the application starts, and small helpers that the screens
 * share: bundles and maps from pairs, a null-safe equality, and the job of a screen's scope.
 */
object WorkManagerHolder {

    lateinit var workManager: WorkManager

    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> = kotlin.collections.mapOf(*pairs)

    /** Whether [a] and [b] are equal, two nulls included. */
    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = a == b

    /** A job whose children fail on their own, for a scope on the main thread. */
    @JvmStatic
    fun createJob(): CompletableJob = SupervisorJob()
}
