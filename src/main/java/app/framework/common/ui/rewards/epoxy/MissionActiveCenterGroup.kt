/*
 * Hosts a vertical Epoxy list inside a FrameLayout: init gives rvDaily a LinearLayoutManager and
 * an inline controller. setModels passes a ready list of models to that controller, which stores
 * the list and requests a build that adds the models unchanged.
 */
package app.framework.common.ui.rewards.epoxy

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import app.ui.binding.DailyListBinding
import app.book.model.BenefitItem

class MissionActiveCenterGroup(
    context: Context
) : FrameLayout(context, null, 0) {

    var dailyListener: ((BenefitItem) -> Unit)? = null

    /**
     * Inflated with attachToRoot true, so the layout joins this view when init first touches the
     * binding.
     */
    private val binding: DailyListBinding by lazy {
        DailyListBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val controller = object : EpoxyController() {
        private var currentModels: List<EpoxyModel<*>>? = null

        fun setModels(models: List<EpoxyModel<*>>) {
            this.currentModels = models
            requestModelBuild()
        }

        override fun buildModels() {
            // Asserts that a list was stored, so setModels must run before any build.
            add(currentModels!!)
        }
    }

    init {
        binding.rvDaily.layoutManager = LinearLayoutManager(context)
        binding.rvDaily.setController(controller)
    }

    fun setModels(models: List<EpoxyModel<*>>) {
        controller.setModels(models )
    }
}
