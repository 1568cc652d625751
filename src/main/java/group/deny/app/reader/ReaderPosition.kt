package group.deny.app.reader

/**
 * Equality covers every field, but DiscountLabel has no equals of its own, so unlockItem compares
 * by identity.
 */
data class ReaderPosition(
  val chapterId: Int,
  val position: Int,
  val direction: Int,
  val autoFlip: Boolean,
  val chapterItem: ChapterItem,
  val unlockItem: DiscountLabel?
) {
  override fun toString(): String =
    "ContentItem(chapterId=$chapterId, position=$position, direction=$direction, autoFlip=$autoFlip, chapterItem=$chapterItem, unlockItem=$unlockItem)"
}
