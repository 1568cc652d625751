/*
 * Renders one benefit task row: its name, a "+value unit" reward line, and an action area chosen
 * by statusCode. That area shows either a progress bar with a hint or a labelled button
 * background. Epoxy sets daily and dailyListener, then calls bindDaily, which redraws the whole
 * row and rewires the button click.
 */
package app.framework.common.ui.rewards.epoxy

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.storyteller.app.R
import app.ui.binding.DailyMissionBinding
import app.book.model.BenefitItem

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class MissionDailyItem @JvmOverloads constructor(context: Context) :
    FrameLayout(context, null, 0) {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * Must be set before bindDaily runs, since bindDaily reads it with no check.
     */
    @ModelProp
    lateinit var daily: BenefitItem

    /**
     * Left out of the model hash, so a fresh lambda on each build does not by itself make the
     * model count as changed.
     */
    @ModelProp(options = [ModelProp.Option.DoNotHash])
    var dailyListener: ((BenefitItem) -> Unit)? = null

    private val binding: DailyMissionBinding by lazy {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.item_mission_daily_layout, this, false)
            .also { addView(it) }
            .let { DailyMissionBinding.bind(it) }
    }

    @AfterPropsSet
    @SuppressLint("SetTextI18n")
    fun bindDaily() {
        binding.missionDailyName.text = daily.taskName

        // For example, rewardValue 50 and unit "coins" give "+50 coins".
        binding.missionDailyDesc.text = "+${daily.rewardValue} ${daily.unit}"

        // Re-enabled on every bind because the view is recycled; only "already_received" turns it
        // off again.
        binding.missionDailyButton.isEnabled = true
        if (daily.statusCode == "already_received") {
            binding.missionDailyButton.isEnabled = false
            binding.missionDailyProgress.visibility = View.GONE
            binding.missionDailyProgressHint.visibility = View.GONE
            binding.missionDailyButtonText.visibility = View.VISIBLE
            binding.missionDailyButtonText.setBackgroundResource(R.drawable.button_mission_daily_finish)
            binding.missionDailyButtonText.setText(R.string.mission_daily_finished)
        } else if (daily.statusCode == "hang_in_the_air") {
            // With progress 3, max 5 and progressUnit "chapters", the bar shows 3 of 5, the hint
            // reads "3/5 chapters" and the button label is hidden. With max 0 or less, the
            // complete label is shown instead.
            if (daily.max > 0) {
                binding.missionDailyProgress.visibility = View.VISIBLE
                binding.missionDailyProgressHint.visibility = View.VISIBLE
                binding.missionDailyProgress.max = daily.max
                binding.missionDailyProgress.progress = daily.progress
                binding.missionDailyButtonText.visibility = View.GONE
                binding.missionDailyProgressHint.text =
                    "${daily.progress}/${daily.max} ${daily.progressUnit}"
            } else {
                binding.missionDailyProgress.visibility = View.GONE
                binding.missionDailyProgressHint.visibility = View.GONE
                binding.missionDailyButtonText.visibility = View.VISIBLE
                binding.missionDailyButtonText.setBackgroundResource(R.drawable.button_mission_daily_complete)
                binding.missionDailyButtonText.setText(R.string.mission_daily_complete)
            }
        } else if (daily.statusCode == "receive") {
            binding.missionDailyProgress.visibility = View.GONE
            binding.missionDailyProgressHint.visibility = View.GONE
            binding.missionDailyButtonText.visibility = View.VISIBLE
            binding.missionDailyButtonText.setBackgroundResource(R.drawable.button_mission_daily_claim)
            binding.missionDailyButtonText.setText(R.string.mission_daily_claim)
        }

        // The click hands over the daily bound at this moment; with a null listener the tap does
        // nothing.
        binding.missionDailyButton.setOnClickListener { dailyListener?.invoke(daily) }
    }
}
