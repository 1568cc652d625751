package app.framework.common.ui.activitycenter

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import com.storyteller.app.R

class ActivityCenterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_common)
        // Adds the fragment to android.R.id.content, the activity's root content container, on
        // the first onCreate; a recreated activity keeps its restored fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(android.R.id.content, ActivityCenterFragment())
            }
        }
    }

}
