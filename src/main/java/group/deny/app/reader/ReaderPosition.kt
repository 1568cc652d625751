/*
 * Immutable reading spot holding chapter id, position, direction and an autoFlip flag, with its
 * chapter item and an optional label.
 */
package group.deny.app.reader

data class ReaderPosition(
  @JvmField val chapterId: Int,
  @JvmField val position: Int,
  @JvmField val direction: Int,
  @JvmField val autoFlip: Boolean,
  @JvmField val chapterItem: ChapterItem,
  @JvmField val unlockItem: DiscountLabel?
) {
  override fun toString(): String =
    "ContentItem(chapterId=$chapterId, position=$position, direction=$direction, autoFlip=$autoFlip, chapterItem=$chapterItem, unlockItem=$unlockItem)"
}
