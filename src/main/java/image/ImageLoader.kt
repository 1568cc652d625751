package image

import com.airbnb.epoxy.CommentDatabaseHolder

/**
 * The comments' local source: it keeps the holder of their database.
 */
class ImageLoader(val dbHolder: CommentDatabaseHolder)
