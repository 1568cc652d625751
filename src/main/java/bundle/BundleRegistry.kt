package bundle

import android.os.Bundle

/**
 * Where state is saved into a Bundle. The code names only its saver role: the merged
 * CallbackDispatcher saves through [BundleSaver.save].
 */
object BundleRegistry {

    /** Writes its state into the given bundle. */
    interface BundleSaver {
        fun save(bundle: Bundle?)
    }
}
