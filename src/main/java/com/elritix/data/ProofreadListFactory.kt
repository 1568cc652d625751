package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.ProofreadInfoModel
import app.book.model.ProofreadInfo

/**
 * Maps one page of proofread items to domain objects, keeping their order. Only items are used;
 * the page's other fields are not carried over.
 */
internal class ProofreadListFactory(
    private val page: PaginationModel<ProofreadInfoModel>
) : () -> List<ProofreadInfo> {
    override fun invoke(): List<ProofreadInfo> {
        // An empty page yields an empty list.
        return page.items.map {
            ProofreadInfo(
                it.id,
                it.bookId,
                it.chapterId,
                it.chapterTitle,
                it.originalText,
                it.correctedText,
                it.status,
                it.reply,
                it.createTime
            )
        }
    }
}
