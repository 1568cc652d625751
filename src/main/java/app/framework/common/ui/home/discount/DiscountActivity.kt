/*
 * Hosts DiscountFragment in the content view. The discount id comes from a deep-link path when the
 * intent has data, otherwise from the discount_id extra, which defaults to 0.
 */
package app.framework.common.ui.home.discount

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class DiscountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        intent.data?.let {
            // For a path such as /discount/zone/42, the id 42 overwrites the discount_id extra. A
            // path that doesn't match leaves the extra as it was.
            val p = Regex("/discount/zone/(\\d+)").toPattern()
            val m = p.matcher(it.path ?: "")
            if (m.find()) {
                intent.putExtra("discount_id", m.group(1)?.toInt() ?: intent.getIntExtra("discount_id", 0))
            }
        }

        supportFragmentManager.commit {
            val discountId = intent.getIntExtra("discount_id", 0)
            replace(android.R.id.content, DiscountFragment().apply {
                arguments = Bundle().apply {
                    putInt("discount_id", discountId)
                }
            }, null)
        }

    }
}
