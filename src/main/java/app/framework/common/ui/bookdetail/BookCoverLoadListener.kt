package app.framework.common.ui.bookdetail

import android.graphics.drawable.Drawable

class BookCoverLoadListener(private val fragment: BookDetailFragment) :
    com.bumptech.glide.request.d_2<Drawable> {
    override fun a() {
    }

    /**
     * Shows the loaded drawable as the backdrop and returns false for every resource, including
     * null.
     */
    override fun b(resource: Drawable?): Boolean {
        fragment.mBinding.ivBg.setImageDrawable(resource)
        return false
    }

}
