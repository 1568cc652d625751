/*
 * Renders one point-wall entry as its description text plus an image loaded from imgUrl by Glide.
 * banner_placeholder is shown both while the image loads and if it fails. Tapping the image passes
 * the bound entry to pointWallListener.
 */
package app.framework.common.ui.rewards.epoxy

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.bumptech.glide.Glide
import com.storyteller.app.R
import app.ui.binding.MissionPointBinding
import app.book.model.PointWall

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class MissionPointWallItem @JvmOverloads constructor(context: Context) :
    FrameLayout(context, null, 0) {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    @ModelProp
    lateinit var pointWall: PointWall

    /**
     * Not hashed, so a new lambda alone does not mark the model as changed.
     */
    @ModelProp(options = [ModelProp.Option.DoNotHash])
    var pointWallListener: ((PointWall) -> Unit)? = null

    private val binding: MissionPointBinding by lazy {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.item_mission_point_layout, this, false)
            .also { addView(it) }
            .let { MissionPointBinding.bind(it) }
    }

    @AfterPropsSet
    @SuppressLint("SetTextI18n")
    fun bindPointWall() {
        binding.missionDailyName.text = pointWall.desc

        // Loading into the same view again replaces the earlier Glide request for it, so a
        // recycled row does not end up showing the previous entry's image.
        Glide.with(binding.missionPointStoreView)
            .load(pointWall.imgUrl)
            .placeholder(R.drawable.banner_placeholder)
            .error(R.drawable.banner_placeholder)
            .into(binding.missionPointStoreView)

        // Only the image is clickable; with a null listener the tap is ignored.
        binding.missionPointStoreView.setOnClickListener { pointWallListener?.invoke(pointWall) }
    }
}
