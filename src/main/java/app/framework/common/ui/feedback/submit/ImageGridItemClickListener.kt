/*
 * Handles taps on the feedback-submission image grid. Tapping the add tile opens the gallery,
 * after first requesting any missing permissions on Android 6.0 and later. Tapping an image tile
 * opens the preview screen with the URIs of every image in the grid.
 */
package app.framework.common.ui.feedback.submit

import android.os.Build
import android.view.View
import app.framework.common.ui.feedback.preview.PreviewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemClickListener

class ImageGridItemClickListener(val fragment: SubmitFeedBackFragment) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The when has no else branch, so an item that is neither an AddItem nor an ImageItem is
        // ignored.
        val item = adapter.data[position] as MultiItemEntity
        when (item) {
            is SubmitFeedBackImgAdapter.AddItem -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fragment.apply {
                    // The gallery opens straight away only when removeGrantedPermissions() returns
                    // true; otherwise the permissions still in pendingPermissions are requested
                    // with request code 1.
                    if (removeGrantedPermissions()) {
                        openGallery()
                    } else {
                        val array = pendingPermissions.toTypedArray()
                        requestPermissions(array, 1)
                    }
                }
            } else {
                // Below Android 6.0, permissions are granted at install time, so the gallery opens
                // without a runtime request.
                fragment.openGallery()
            }
            is SubmitFeedBackImgAdapter.ImageItem -> {
                val items = fragment.imgAdapter.data
                    .filterIsInstance<SubmitFeedBackImgAdapter.ImageItem>()
                    .map { it.uri.toString() }
                // The preview gets the URIs of all ImageItems in imgAdapter, plus the clicked
                // position.
                PreviewActivity.start(fragment.requireContext(), items.toTypedArray(), position)
            }
        }
    }
}
