package state

import android.os.Bundle

/** Restores what a saved-state bundle holds. */
interface StateRestorer {
    fun restore(bundle: Bundle)
}
