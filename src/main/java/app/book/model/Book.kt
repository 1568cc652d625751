/*
 * Holds one book's catalogue, author, chapter, counter and cover data as a value type with
 * read-only properties. Equality, hashing and copy are generated from the constructor properties.
 */
package app.book.model

import kotlin.math.ceil

/**
 * roundedScore is computed once, at construction, from score. A score of 4.3 doubles to about 8.6
 * and rounds up to 9.0, while 4.5 gives exactly 9.0. copy() runs the constructor again, so the
 * copy gets a value from its own score.
 */
data class Book(
    val id: Int,
    val sectionId: Int,
    val userId: Int,
    val name: String,
    val authorName: String,
    val label: String,
    val intro: String,
    val shortIntro: String,
    val tags: String,
    val updateTime: Long,
    val chapterCount: Int,
    val lastChapterId: Int,
    val lastChapterTitle: String,
    val wordCount: Int,
    val status: Int,
    val className: String,
    val subclassName: String,
    val wholeSubscribe: Boolean,
    val voteNumber: Int,
    val readNumber: Int,
    val badgeText: String,
    val evaluation: String,
    val cover: Image?,
    val latestChapterUpdate: Long,
    val bookUpdateState: Boolean,
    val score: Float,
    val bookTag: String,
    val createTime: Long,
    val copyright: String,
    val isOriginal: Int,
    val ageClass: String,
    val authorHomeLink: String,
    val totalPv: String,
    val vipBookLabel: Int,
) {
    // Score doubled and rounded up; not part of equals/hashCode/toString.
    val roundedScore = ceil(score * 2)
}
