/*
 * Builds the fan-ranking list from BookReward data. Entries ranked below 4 are gathered into a
 * single top-section model, and every other entry becomes its own row model, both in input order.
 * A null or empty list adds no models.
 */
package app.framework.common.ui.bookdetail.topfans

import com.airbnb.epoxy.TypedEpoxyController
import app.book.model.BookReward

class TopFansController:TypedEpoxyController<List<BookReward>?>() {
        override fun buildModels(data: List<BookReward>?) {
                val tops: MutableList<BookReward> = ArrayList()
                val ranks: MutableList<BookReward> = ArrayList()
                data?.let {
                        it.forEach { user->
                                if (user.ranking < 4) {
                                        tops.add(user)
                                } else {
                                        ranks.add(user)
                                }
                        }
                }

                if (tops.size > 0) {
                        add(TopFansTopItemModel_().apply {
                                // The id includes the top count, so a change from e.g. 3 to 2 top
                                // entries gives the section a new id.
                                id("topFansTopItem ${tops.size}")
                                topList(tops)
                        })

                }

                if (ranks.size > 0) {
                        ranks.forEach {
                                TopFansItemModel_().let { model ->
                                        model.id("topFansItem ${it.userId}")
                                        model.bookReward(it)
                                        add(model)
                                }
                        }

                }
        }
}
