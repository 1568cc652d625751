/*
 * Wraps a list of RankingTab items taken from the domain model package.
 */
package app.book.model

import com.elritix.domain.model.RankingTab

data class RankingTabList(
    val list: List<RankingTab>
)
