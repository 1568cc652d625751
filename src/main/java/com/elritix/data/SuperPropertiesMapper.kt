/*
 * Serves two roles at once: as an RxJava map function it converts network models to domain
 * objects, with the constructor's kind choosing the branch. As a Sensors Analytics dynamic
 * super-properties provider, it supplies fields that the SDK attaches to tracked events. The
 * companion's instances each fix one kind, and BookshelfRepository.getRecommend maps its response
 * through INSTANCE3.
 */
package com.elritix.data

import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties
import com.elritix.common.network.model.MessageModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.network.model.Recommend2Model as RecommendModel
import com.elritix.data.network.model.SubRecommendModel
import com.elritix.data.search.SearchDataRepository
import app.book.model.Book
import app.book.model.Pagination
import app.book.model.Recommend
import app.search.model.SearchBook
import com.elritix.data.search.network.model.SearchBookModel
import app.book.model.Message
import app.book.entity.BookEntity
import org.json.JSONObject
import app.state.AppState

class SuperPropertiesMapper<T, R>(val kind: Int) : io.reactivex.functions.Function<T, R>,
    SensorsDataDynamicSuperProperties {
    override fun apply(t: T & Any): R & Any {
        // Kinds 0, 6 and 7 map a MessageModel identically. Every kind above 7, so both INSTANCE8
        // and INSTANCE9, goes to the search-result branch.
        return when (kind) {
            0 -> kotlin.jvm.internal.q_2.K(t as MessageModel)
            1 -> kotlin.jvm.internal.q_2.H(t as BookEntity)
            2 -> com.google.android.play.core.assetpacks.DomainModelMapper.w(t as PurchaseProductModel)
            3 -> com.google.android.play.core.assetpacks.DomainModelMapper.L(t as RecommendModel)
            4 -> com.google.android.play.core.assetpacks.DomainModelMapper.O(t as SubRecommendModel)
            5 -> (t as List<BookModel>).map { com.google.android.play.core.assetpacks.DomainModelMapper.B(it) }
            6 -> kotlin.jvm.internal.q_2.K(t as MessageModel)
            7 -> kotlin.jvm.internal.q_2.K(t as MessageModel)
            else -> SearchDataRepository.searchBookResult(t as PaginationModel<SearchBookModel>)

        } as (R & Any)
    }

    /**
     * Builds a fresh object on every call, so the VIP flag, login state and language are read at
     * that moment; login counts as true when AppState.count is above zero. If any put throws, the
     * stack trace is printed and null is returned instead of a partial object.
     */
    override fun getDynamicSuperProperties(): JSONObject? {
        return try {
            JSONObject().apply {
                put("\$app_name", "StoryTeller")
                put("is_vip", AppState.store.isVip)
                put("is_login", AppState.count > 0)
                put("app_language", AppState.getLanguageTag())
                put("market", "google")
                put("channel_fc", "1")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        val INSTANCE0 = SuperPropertiesMapper<MessageModel, Message>(0)
        val INSTANCE1 = SuperPropertiesMapper<BookEntity, Book>(1)
        val INSTANCE2 = SuperPropertiesMapper<PurchaseProductModel, Any>(2)
        /**
         * INSTANCE3's input type is Any?, but apply still casts the input to Recommend2Model, so
         * only that model may be passed.
         */
        val INSTANCE3 = SuperPropertiesMapper<Any?, Recommend>(3)
        val INSTANCE4 = SuperPropertiesMapper<SubRecommendModel, Any>(4)
        val INSTANCE5 = SuperPropertiesMapper<List<BookModel>, List<Any>>(5)
        val INSTANCE6 = SuperPropertiesMapper<MessageModel, Message>(6)
        val INSTANCE7 = SuperPropertiesMapper<MessageModel, Message>(7)
        val INSTANCE8 = SuperPropertiesMapper<Any?, Pagination<SearchBook>>(8)
        val INSTANCE9 = SuperPropertiesMapper<Any?, Pagination<SearchBook>>(9)
    }

}
