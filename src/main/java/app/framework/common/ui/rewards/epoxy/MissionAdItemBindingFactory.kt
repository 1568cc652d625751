/*
 * Lazy initializer for MissionAdItem's binding: it inflates MissionAdBinding against the item to
 * get layout params, then adds the root to the item.
 */
package app.framework.common.ui.rewards.epoxy

import android.content.Context
import android.view.LayoutInflater
import app.ui.binding.MissionAdBinding

internal class MissionAdItemBindingFactory(
    private val context: Context,
    private val item: MissionAdItem
) : () -> MissionAdBinding {
    override fun invoke(): MissionAdBinding {
        return MissionAdBinding.inflate(LayoutInflater.from(context), item, false).also { item.addView(it.root) }
    }
}
