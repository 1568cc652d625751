package image

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

/** The image-loader options and transitions that the screens share. */
object GlideRequestOptions {

    /** Glide's own defaults: no transformation, placeholder or error drawable. */
    @JvmStatic
    fun defaultOptions(): RequestOptions = RequestOptions()

    @JvmStatic
    fun create(): RequestOptions = RequestOptions()

    @JvmStatic
    fun centerCrop(): RequestOptions = RequestOptions.centerCropTransform()

    @JvmStatic
    fun crossFade(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()

    @JvmStatic
    fun defaultTransition(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()

    @JvmStatic
    fun noTransition(): DrawableTransitionOptions = DrawableTransitionOptions().dontTransition()
}
