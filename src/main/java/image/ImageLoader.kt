package image

import com.airbnb.epoxy.a_2

/**
 * The comments' local source: it keeps the holder of their database.
 */
class ImageLoader(val dbHolder: a_2)
