/*
 * Acts as a Glide target that receives a bitmap at its original size and hands it to the Facebook
 * share dialog. When the load succeeds, it dismisses the fragment's loading dialog and the
 * fragment, wraps the bitmap as photo content and shows ShareDialog in automatic mode. When the
 * load fails, it only dismisses the loading dialog.
 */
package app.framework.common.ui.share

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog

class ShareImageTarget(private val fragment: ShareDialogFragment)
    : CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        fragment.let {
            it.loadingDialog.dismiss()
            it.dismiss()
            val photo = SharePhoto.Builder().setBitmap(resource).build()
            val content = SharePhotoContent.Builder().addPhoto(photo).build()
            ShareDialog(it).also { dialog ->
                dialog.show(content, ShareDialog.Mode.AUTOMATIC)
            }
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        fragment.loadingDialog.dismiss()
    }

    /**
     * Nothing is done here because the bitmap is not kept after onResourceReady.
     */
    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
