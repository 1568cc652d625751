package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.ProofreadInfoModel
import app.book.model.ProofreadInfo

/**
 * Maps one page of proofread items to domain objects, keeping their order. Only its data is used;
 * the page's other fields are not carried over.
 */
internal class ProofreadListFactory(
    private val page: PaginationModel<ProofreadInfoModel>
) : () -> List<ProofreadInfo> {
    override fun invoke(): List<ProofreadInfo> {
        // An empty page yields an empty list.
        return page.data.map {
            ProofreadInfo(
                it.createTime,
                it.id,
                it.isVote,
                it.proofreadContent,
                it.status,
                it.userAvatar,
                it.userId,
                it.userNick,
                it.voteNum
            )
        }
    }
}
