/*
 * Shows two stacked vertical lists inside one Epoxy row, a one-time section and a daily section,
 * each backed by its own inner EpoxyController attached to its own RecyclerView. Callers hand over
 * the two model lists through the setters, which only store them. Epoxy then calls refresh after
 * props are set. refresh shows or hides the one-time header and list and pushes both lists into
 * the controllers, which rebuild their RecyclerViews.
 */
package app.framework.common.ui.rewards.epoxy

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelView
import com.storyteller.app.R
import app.ui.binding.DailyOnceListBinding
import app.book.model.BenefitItem

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MissionDailyGroup @JvmOverloads constructor(context: Context) :
    FrameLayout(context, null, 0) {

    var dailyListener: ((BenefitItem) -> Unit)? = null

    /**
     * Inflated on first access, which happens in init; attachToRoot is false and the view is added
     * by hand, so the binding wraps the child, not this FrameLayout.
     */
    private val binding: DailyOnceListBinding by lazy {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.item_mission_daily_group_layout, this, false)
            .also { addView(it) }
            .let { DailyOnceListBinding.bind(it) }
    }

    /**
     * buildModels relies on setModels having stored a list first; the !! throws if a build runs
     * before any setModels call.
     */
    private val onceController = object : EpoxyController() {
        private var currentModels: List<EpoxyModel<*>>? = null

        fun setModels(models: List<EpoxyModel<*>>) {
            currentModels = models
            requestModelBuild()
        }

        override fun buildModels() {
            add(currentModels!!)
        }
    }

    /**
     * Same pattern as onceController, but it feeds rvDaily.
     */
    private val dailyController = object : EpoxyController() {
        private var currentModels: List<EpoxyModel<*>>? = null

        fun setModels(models: List<EpoxyModel<*>>) {
            currentModels = models
            requestModelBuild()
        }

        override fun buildModels() {
            add(currentModels!!)
        }
    }

    /**
     * Starts empty, so a refresh before any setter hides the one-time section and gives both
     * controllers empty lists.
     */
    private var onceModels: List<EpoxyModel<*>> = listOf()

    private var dailyModels: List<EpoxyModel<*>> = listOf()

    init {
        binding.rvOnce.layoutManager = LinearLayoutManager(context)
        binding.rvOnce.setController(onceController)

        binding.rvDaily.layoutManager = LinearLayoutManager(context)
        binding.rvDaily.setController(dailyController)
    }

    @AfterPropsSet
    fun refresh() {
        // The header and its list share one visibility rule: with zero one-time models both are
        // GONE, and with one or more both are VISIBLE.
        binding.tvOnceTitle.visibility = if (onceModels.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.rvOnce.visibility = if (onceModels.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Each call requests a rebuild, so every refresh rebuilds both lists even when they did
        // not change.
        onceController.setModels(onceModels)
        dailyController.setModels(dailyModels)
    }

    /**
     * Only stores the list; it appears on screen at the next refresh.
     */
    fun setOnceModels(models: List<EpoxyModel<*>>) {
        onceModels = models
    }

    fun setDailyModels(models: List<EpoxyModel<*>>) {
        dailyModels = models
    }
}
