/*
 * Turns four kinds of network response into app models. Which kind is set by the integer passed to
 * the constructor. Callers use the shared companion instances, and each one casts its input to the
 * single model that its code expects.
 */
package com.elritix.data.comment

import io.reactivex.functions.Function
import comment.CommentData
import comment.PostCommentResult
import com.elritix.data.comment.network.model.PostCommentResultModel
import com.elritix.data.network.model.PurchaseWithBannerModel
import com.elritix.data.preference.network.model.ReadingPrefersModel
import com.elritix.data.search.network.model.SearchHotBookModel
import app.search.model.SearchHotBook
import preference.ReadingPreferenceItem
import preference.SectionsResult
import kotlin.jvm.internal.q_2

class ResponseMapper(private val type: Int) : Function<Any, Any> {

    companion object {
        val purchaseBannerMapper = ResponseMapper(1)
        val searchHotBookMapper = ResponseMapper(3)
        val readingPrefersMapper = ResponseMapper(2)
        val postCommentResultMapper = ResponseMapper(0)
    }

    /**
     * Codes 0, 1 and 2 each pick their own branch. Every other code, 3 included, falls to the
     * hot-search branch. An input of the wrong type throws a ClassCastException.
     */
    override fun apply(value: Any) = when (type) {
        // If data is null, the result carries null data. Otherwise only commentId is copied.
        0 -> (value as PostCommentResultModel).let {
            PostCommentResult(
                it.code,
                it.desc,
                it.data?.let { data -> CommentData(data.commentId) })
        }
        // Returns the model's data field as it is.
        1 -> (value as PurchaseWithBannerModel).data
        2 -> (value as ReadingPrefersModel).let { model ->
            SectionsResult(
                model.list.map {
                    // Makes one item for each entry and keeps the list's order.
                    ReadingPreferenceItem(
                        it.classId,
                        it.className,
                        it.isChecked
                    )
                }
            )
        }
        else -> (value as SearchHotBookModel).let { model ->
            SearchHotBook(model.posId, model.title, model.books.map { q_2.C(it) })
        }
    }
}
