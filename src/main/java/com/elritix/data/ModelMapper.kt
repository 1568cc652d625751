/*
 * Converts one network model, entity list or map at a time into the app's domain form, for use as
 * an RxJava map step. Each shared instance in the companion fixes one integer kind, and apply
 * branches on it, so a caller picks the conversion by picking the instance. The input must be the
 * type its kind casts to, or apply throws ClassCastException, and the result is cast unchecked to
 * R. The repositories here use INSTANCE0 for server messages and INSTANCE8 for the shelf's folder
 * rows.
 */
package com.elritix.data

import com.elritix.common.network.model.MessageModel
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.DedicatedCouponInfoModel
import com.elritix.data.network.model.DialogRecommendModel
import com.elritix.data.network.model.EndPageBookModel
import com.elritix.data.network.model.MonTicketModel
import com.elritix.data.network.model.PaymentResultModel
import com.elritix.data.network.model.ReadingReportModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.WelfareSignModel
import com.elritix.data.useraction.network.model.UserActionPopActionDetailModel
import app.book.model.BookAndExtension
import app.book.model.BookExtension
import app.book.model.ChapterPurchaseInfo
import app.book.model.EndPageBook
import app.book.model.EndPageChapterContent
import app.book.model.FinishedNotice
import app.book.model.Message
import app.book.model.MonthTicket
import app.book.model.WelfareSign
import app.book.model.WelfareSignItem
import app.book.entity.DownloadEntity
import app.book.entity.ExtendBookEntity
import app.book.entity.ExtendBookShelfEntity
import app.book.entity.UserEntity

/**
 * Maps network models and database entities to domain objects; [kind] selects the mapping.
 */
class ModelMapper<T, R>(val kind: Int) : io.reactivex.functions.Function<T, R> {
    /**
     * Several kinds share one conversion: 0, 9 and 17 all map a MessageModel the same way, and 10
     * and 11 both map a PaymentResultModel. Any kind not listed, 18 included, falls to the last
     * branch.
     */
    override fun apply(t: T & Any): R & Any {
        return when (kind) {
            0 -> kotlin.jvm.internal.q_2.K(t as MessageModel)

            // Each day in welfareSignList becomes one WelfareSignItem, in the same order, with its
            // fields passed through unchanged; bgCover, the two premiums and todayDate fill the
            // rest.
            1 -> (t as WelfareSignModel).run {
                WelfareSign(welfareSignList.map {
                    WelfareSignItem(
                        it.signDay,
                        it.premium,
                        it.finalPremium,
                        it.status,
                        it.iconUrl,
                        it.isActivity,
                        it.date
                    )
                }, bgCover, todayPremium, tomorrowPremium, todayDate)
            }
            2 -> com.google.android.play.core.assetpacks.DomainModelMapper.H(t as DialogRecommendModel)
            3 -> (t as ReadingReportModel).run {
                FinishedNotice(nextTime, message, newRemind, finishIds)
            }
            // Each row is paired with a BookExtension built from its reading position. isGive
            // becomes true only when it equals 1, and the extension's last argument is always 0.
            // Rows whose chapterId is 0 are dropped after mapping, so three rows where one has
            // chapterId 0 yield two entries.
            4 -> (t as List<ExtendBookEntity>).map {
                BookAndExtension(
                    kotlin.jvm.internal.q_2.H(it.book),
                    BookExtension(
                        it.book.bookId,
                        it.chapterId,
                        it.chapterPosition,
                        it.indexPosition,
                        it.chapterTitle,
                        it.readTime,
                        it.favorite,
                        it.autoSubscribe,
                        it.uid,
                        it.isGive == 1,
                        it.badgeText,
                        it.badgeColor,
                        0
                    )
                )
            }.filter { it.extension.chapterId != 0 }
            5 -> (t as List<DownloadEntity>).map { kotlin.jvm.internal.q_2.B(it) }
            // No chapter ids are carried: the array is always empty, and only the incoming flag is
            // kept.
            6 -> ChapterPurchaseInfo(IntArray(0), t as Boolean)
            // Only the chapter is kept from the detail model, and the rest of it is discarded.
            7 -> (t as ChapterDetailNewModel).chapter
            8 -> (t as List<ExtendBookShelfEntity>).map { kotlin.jvm.internal.q_2.H(it) }
            9 -> kotlin.jvm.internal.q_2.K(t as MessageModel)
            10 -> com.google.android.play.core.assetpacks.DomainModelMapper.K(t as PaymentResultModel)
            11 -> com.google.android.play.core.assetpacks.DomainModelMapper.K(t as PaymentResultModel)
            12 -> com.google.android.play.core.assetpacks.DomainModelMapper.N(t as StoreRecommendModel)
            // Copies the end-page model field by field. A null cover stays null instead of being
            // converted, and each chapter is reduced to its id, title and content.
            13 -> (t as EndPageBookModel).run {
                EndPageBook(
                    bookId,
                    wordCount,
                    label,
                    status,
                    subclassId,
                    authorName,
                    shortIntro,
                    sectionId,
                    lastChapterId,
                    lastChapterTitle,
                    name,
                    bookAddonIcon,
                    intro,
                    subclassName,
                    readNumber,
                    cover?.let { kotlin.jvm.internal.q_2.J(it) },
                    totalRows,
                    posId,
                    continueChapterId,
                    badgeText, recommendText,
                    chapters.map {
                        EndPageChapterContent(
                            it.chapterId,
                            it.title,
                            it.content
                        )
                    }, score, totalPv
                )
            }
            14 -> (t as List<UserEntity>).map { kotlin.jvm.internal.q_2.M(it) }
            // Only the ticket count survives the mapping.
            15 -> (t as MonTicketModel).let {
                MonthTicket(it.monthTicketNumber)
            }
            // Unwraps the coupon payload without converting it.
            16 -> (t as DedicatedCouponInfoModel).data
            // Kind 17 repeats kinds 0 and 9. The else branch after it maps each value of the map
            // and keeps the same keys.
            17 -> kotlin.jvm.internal.q_2.K(t as MessageModel)
            else -> (t as Map<String, UserActionPopActionDetailModel>)
                .mapValues { kotlin.jvm.internal.q_2.E(it.value) }
                .toMap()
        } as (R & Any)
    }

    /**
     * There is one shared instance per kind, and each holds no state besides kind, so the same
     * instance can serve any number of streams. INSTANCE6 and INSTANCE7 are JvmField, which makes
     * them plain static fields for Java callers.
     */
    companion object {
        val INSTANCE0 = ModelMapper<MessageModel, Message>(0)
        val INSTANCE1 = ModelMapper<WelfareSignModel, WelfareSign>(1)
        val INSTANCE2 = ModelMapper<DialogRecommendModel, Any?>(2)
        val INSTANCE3 = ModelMapper<ReadingReportModel, FinishedNotice>(3)
        /**
         * The declared type parameters describe the input and output but are not checked by apply;
         * only the kind decides the branch.
         */
        val INSTANCE4 = ModelMapper<List<ExtendBookEntity>, List<BookAndExtension>>(4)
        val INSTANCE5 = ModelMapper<List<DownloadEntity>, List<Any>>(5)
        @JvmField
        val INSTANCE6 = ModelMapper<Boolean, ChapterPurchaseInfo>(6)
        @JvmField
        val INSTANCE7 = ModelMapper<ChapterDetailNewModel, Any?>(7)
        val INSTANCE8 = ModelMapper<List<ExtendBookShelfEntity>, List<Any>>(8)
        val INSTANCE9 = ModelMapper<MessageModel, Message>(9)
        val INSTANCE10 = ModelMapper<PaymentResultModel, Any>(10)
        val INSTANCE11 = ModelMapper<PaymentResultModel, Any>(11)
        val INSTANCE12 = ModelMapper<StoreRecommendModel, Any>(12)
        val INSTANCE13 = ModelMapper<EndPageBookModel, EndPageBook>(13)
        val INSTANCE14 = ModelMapper<List<UserEntity>, List<Any>>(14)
        val INSTANCE15 = ModelMapper<MonTicketModel, MonthTicket>(15)
        val INSTANCE16 = ModelMapper<DedicatedCouponInfoModel, Any?>(16)
        val INSTANCE17 = ModelMapper<MessageModel, Message>(17)
        val INSTANCE18 = ModelMapper<Map<String, UserActionPopActionDetailModel>, Map<String, Any>>(
            18
        )
    }
}
