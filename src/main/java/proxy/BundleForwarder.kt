package proxy

import bundle.BundleRegistry

/**
 * Holds the saver that a save is handed on to ([delegate]); the merged CallbackDispatcher
 * forwards its saves there.
 */
class BundleForwarder(val delegate: BundleRegistry.BundleSaver)
