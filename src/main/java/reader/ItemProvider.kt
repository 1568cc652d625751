package reader

import app.comment.entity.CommentLikeEntity

interface ItemProvider {
    /**
     * Returns a non-null entity for the given index; the valid index range is up to the
     * implementation.
     */
    fun getItem(index: Int): CommentLikeEntity

    /** Deletes the stored row of comment [id]; no row is no change. */
    fun deleteById(id: Int)
}
