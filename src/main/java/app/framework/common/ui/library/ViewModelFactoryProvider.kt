/*
 * Supplies the view model factory, a new LibraryViewModel.Factory on every call.
 */
package app.framework.common.ui.library

import androidx.lifecycle.ViewModelProvider

private object ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return LibraryViewModel.Factory()
    }
}
