package com.elritix.data.comment

import android.content.Context
import com.airbnb.epoxy.CommentDatabaseHolder
import com.elritix.common.network.ApiClient
import com.elritix.data.commentcache.CacheClient
import image.ImageLoader
import remote.ApiProvider

/**
 * Holds the remote source the comment repository calls through apiService.
 */
class CommentComponent(
    context: Context,
    apiClient: ApiClient
) {

    private val cacheClient = CacheClient(context)

    val apiService = ApiProvider(apiClient)

    val imageLoader = ImageLoader(CommentDatabaseHolder(context))

    /** [imageLoader] under the name the comment cleanup reads: the holder of the comments' database. */
    val commentStore: ImageLoader
        get() = imageLoader

}
