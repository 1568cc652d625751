/*
 * Shows a swipeable full-screen preview of the image addresses passed in the launching intent,
 * with a row of dots that marks the current page. start packs the "thumb" array and the "position"
 * into the intent, and onCreate reads them back. onCreate then builds the pager through
 * PreviewPagerAdapter, adds one dot per image and jumps to the requested page. The two dot
 * drawables are created once and shared by every dot view, so moving the highlight means swapping
 * which instance a view shows.
 */
package app.framework.common.ui.feedback.preview

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.storyteller.app.R
import util.dpToPx
import app.ui.preview.PreviewPageListener
import app.ui.preview.PreviewPagerAdapter

class PreviewActivity : BaseActivity() {

    private lateinit var viewPager: PhotoViewPager
    /**
     * This is set only when at least one image is passed. With an empty array, it and both dot
     * drawables stay uninitialised, and reading any of them throws.
     */
    lateinit var indicatorContainer: LinearLayoutCompat

    lateinit var defaultDot: GradientDrawable

    lateinit var selectedDot: GradientDrawable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = ""
        }

        val thumbs = intent.getStringArrayExtra("thumb") ?: arrayOf()
        val position = intent.getIntExtra("position", 0)
        viewPager = findViewById(R.id.preview_page)
        viewPager.adapter = PreviewPagerAdapter(supportFragmentManager, thumbs)
        // The page listener is attached before currentItem is set below, so a starting page other
        // than 0 is reported to it.
        viewPager.addOnPageChangeListener(PreviewPageListener(this))

        val imgSize = thumbs.size
        if (imgSize > 0) {
            indicatorContainer = findViewById(R.id.preview_indicator)
            val dotSize = 8.dpToPx()
            defaultDot = GradientDrawable().apply {
                setSize(dotSize, dotSize)
                setColor(Color.parseColor("#4dffffff"))
                // A corner radius equal to the 8dp size rounds the square into a circle.
                cornerRadius = dotSize.toFloat()
            }
            selectedDot = GradientDrawable().apply {
                setSize(dotSize, dotSize)
                setColor(ContextCompat.getColor(this@PreviewActivity, R.color.white))
                cornerRadius = dotSize.toFloat()
            }
            for (i in 0 until imgSize) {
                val view = ImageView(this@PreviewActivity)
                // Dot 0 starts highlighted whatever the requested position is.
                val background = if (i == 0) selectedDot else defaultDot
                view.setImageDrawable(background)
                // With 2dp on each side, neighbouring 8dp dots sit 4dp apart.
                view.setPadding(2.dpToPx(), 0, 2.dpToPx(), 0)
                // Each dot keeps its own width and
                // fills the container's height.
                indicatorContainer.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
            }
        }
        viewPager.currentItem = position
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.apply {
            if (itemId == android.R.id.home) onBackPressed()
        }
        return super.onOptionsItemSelected(item).also {
            // Tracking runs after super has produced the result, and also() returns that result
            // unchanged, even after the home button has triggered onBackPressed.
            SensorsDataAutoTrackHelper.trackMenuItem(this@PreviewActivity, item)
        }
    }

    companion object {
        fun start(context: Context, thumbs: Array<String>?, position: Int?) {
            val intent = Intent(context, PreviewActivity::class.java)
            intent.putExtra("thumb", thumbs)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }
}
