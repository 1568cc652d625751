/*
 * Chapter record with its content. The nullable prevChapter and nextChapter fields nest further
 * ChapterDetail objects, so equals, hashCode and toString recurse into them.
 */
package app.book.model

data class ChapterDetail(

    val id: Int,

    val name: String,

    val vip: Int,

    val prevChapter: ChapterDetail?,

    val nextChapter: ChapterDetail?,

    val content: String,

    val hash: Int,

    val chapterCode: Int
)
