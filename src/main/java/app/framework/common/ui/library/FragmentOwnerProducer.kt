package app.framework.common.ui.library

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the ViewModelStore owner.
 */
class FragmentOwnerProducer(
    private val owner: Fragment
) : Function0<Fragment> {
    /**
     * Always returns the same fragment, so view models are scoped to it.
     */
    override fun invoke(): Fragment = owner
}
