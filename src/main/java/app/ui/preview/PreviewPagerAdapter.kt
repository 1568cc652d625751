/*
 * Supplies one preview fragment per URL to a ViewPager; the page count equals the array length and
 * position i loads urls[i].
 */
package app.ui.preview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PreviewPagerAdapter(
    fm: FragmentManager,
    val urls: Array<String>
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return urls.size
    }

    override fun getItem(position: Int): Fragment {
        return PreviewFragment.newInstance(urls[position])
    }
}
