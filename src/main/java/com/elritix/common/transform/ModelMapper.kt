/*
 * Converts network and storage models into app models through one Rx Function and Predicate class
 * whose behaviour is chosen by an integer kind. The companion object holds one shared instance per
 * kind, and apply casts its input and hands it to a private mapping function or to an outside
 * converter. test ignores the kind and serves as the non-null filter that KeyedCache.observeKey
 * applies to Wrapper items. Every mapper builds new objects except decryptChapterContent, which
 * rewrites the model it receives.
 */
package com.elritix.common.transform

import app.book.entity.BookEntity
import app.book.entity.PopupActEntity
import com.google.android.play.core.assetpacks.DomainModelMapper
import com.elritix.common.network.model.MessageModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.common.transform.KeyedCache.Wrapper
import com.elritix.data.comment.CommentDataRepository
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.BookRewardModel
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.ComplaintChapterModel
import com.elritix.data.network.model.EndPageBookModel
import com.elritix.data.network.model.MessageDataModel
import com.elritix.data.network.model.PointWallListModel
import com.elritix.data.network.model.PointWallModel
import com.elritix.data.network.model.PositionModel
import com.elritix.data.network.model.Recommend2Model as RecommendModel
import com.elritix.data.network.model.SubRecommendModel
import com.elritix.data.network.model.TortBookInfoModel
import com.elritix.data.network.model.UpdateBookListModel
import com.elritix.data.network.model.UserFeedModel
import app.useraction.model.UserActionDialogTime
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import kotlin.jvm.internal.q_2
import app.useraction.UserActionDialogTimeEntity
import app.codec.ContentCipher
import app.book.model.PointWall
import app.book.model.PointWallList
import app.book.model.PopupAct
import app.book.model.Position
import app.book.model.MessageData
import app.book.model.MessageTypeList
import app.book.model.NewMessage
import app.book.model.TortBookInfo
import app.book.model.UpdateBookList

/**
 * An instance holds no state but kind, so one instance can be shared by any number of streams.
 */
class ModelMapper(private val kind: Int) : Function<Any, Any>, Predicate<Any> {
    
    override fun apply(t: Any): Any {
        // The input must match the cast for its kind, or a ClassCastException is thrown. List
        // casts are unchecked, so a wrong element type fails only later. Any kind outside 1..18,
        // including 0, is treated as a UserActionDialogTimeEntity.
        when (kind) {
            1 -> return mapPopupActs(t as List<PopupActEntity>)
            2 -> return mapUserInfo(t as AuthModel)
            // Kinds 3, 6 and 7 all produce the same result from a MessageModel.
            3 -> return mapBookReward(t as MessageModel)
            4 -> return mapPointWallList(t as PointWallListModel)
            5 -> return mapListBookRewardModel4(t as List<BookRewardModel>)
            6 -> return q_2.K(t as MessageModel)
            7 -> return q_2.K(t as MessageModel)
            8 -> return mapRankResearch(t as List<TortBookInfoModel>)
            9 -> return DomainModelMapper.F(t as ChapterDetailNewModel)
            10 -> return DomainModelMapper.G(t as ComplaintChapterModel)
            11 -> return mapBookList(t as List<BookEntity>)
            12 -> return DomainModelMapper.L(t as RecommendModel)
            13 -> return decryptChapterContent(t as EndPageBookModel)
            14 -> return DomainModelMapper.O(t as SubRecommendModel)
            15 -> return (t as UpdateBookListModel).toUpdateBookList()
            16 -> return (t as MessageDataModel).toMessageData()
            17 -> return mapList(t as List<UserFeedModel>)
            // The star projection accepts a page of any element type; the element type is checked
            // only by mapCommentPage.
            18 -> return CommentDataRepository.mapCommentPage(t as PaginationModel<*>)
            else -> return mapUserActionDialogTime(t as UserActionDialogTimeEntity)
        }
    }

    /**
     * Every kind behaves the same here: an input that is not a Wrapper throws ClassCastException,
     * and a Wrapper passes only when its value is non-null.
     */
    override fun test(t: Any): Boolean {
        return when (kind) {
            else -> {
                return (t as Wrapper<*>).value != null
            }
        }
    }
    
    companion object {
        /**
         * Kind 0 is meant for test; passed to apply, it would fall to the else branch.
         */
        @JvmField
        val nonNullPredicate = ModelMapper(0)

        @JvmField
        val popupActMapper = ModelMapper(1)

        @JvmField
        val authMapper = ModelMapper(2)

        @JvmField
        val firstMessageMapper = ModelMapper(3)

        @JvmField
        val pointWallMapper = ModelMapper(4)

        @JvmField
        val bookRewardMapper = ModelMapper(5)

        @JvmField
        val secondMessageMapper = ModelMapper(6)

        @JvmField
        val thirdMessageMapper = ModelMapper(7)

        @JvmField
        val tortBookMapper = ModelMapper(8)

        @JvmField
        val chapterDetailMapper = ModelMapper(9)

        @JvmField
        val complaintMapper = ModelMapper(10)

        @JvmField
        val bookListMapper = ModelMapper(11)

        @JvmField
        val recommendMapper = ModelMapper(12)

        @JvmField
        val endPageBookMapper = ModelMapper(13)

        @JvmField
        val subRecommendMapper = ModelMapper(14)

        @JvmField
        val updateBookListMapper = ModelMapper(15)

        @JvmField
        val messageDataMapper = ModelMapper(16)

        @JvmField
        val userFeedMapper = ModelMapper(17)

        @JvmField
        val commentMapper = ModelMapper(18)

        /**
         * Kind 19 matches no case and reaches the else branch, which handles
         * UserActionDialogTimeEntity.
         */
        @JvmField
        val userActionMapper = ModelMapper(19)
    }
}

/**
 * cancelRectF and confirmRectF are "|"-separated floats, so "0.1|0.2|0.9|0.8" becomes [0.1, 0.2, 0.9,
 * 0.8]. An empty string or a non-numeric part throws NumberFormatException.
 */
private fun mapPopupActs(list: List<PopupActEntity>): List<PopupAct> {
    // The arguments go by position into PopupAct, so reordering them silently swaps fields; the
    // output has one element per entity, in the same order.
    return list.map {
        PopupAct(
            it.id.toInt(),
            it.title,
            it.desc,
            it.image,
            it.url,
            it.startTime,
            it.endTime,
            it.popPosition,
            it.icon,
            it.cancelRectF.split("|").map(String::toFloat).toFloatArray(),
            it.confirmRectF.split("|").map(String::toFloat).toFloatArray(),
            it.displayTime
        )
    }
}

/**
 * Kind 2 yields only the token string, and the other AuthModel fields are dropped.
 */
private fun mapUserInfo(userModel: AuthModel) = userModel.token

private fun mapBookReward(rewardModel: MessageModel) = q_2.K(rewardModel)

/**
 * Both levels keep their order and size: two positions with three and one walls give a
 * PointWallList of two Positions holding three and one PointWalls.
 */
private fun mapPointWallList(pointWallListModel: PointWallListModel): PointWallList {
    return PointWallList(
        pointWallListModel.positionList.map { positionModel: PositionModel ->
            Position(
                positionModel.list.map { pointWallModel: PointWallModel ->
                    PointWall(
                        pointWallModel.desc,
                        pointWallModel.imgUrl,
                        pointWallModel.pointsAdsId,
                        pointWallModel.pointsType,
                        pointWallModel.title
                    )
                },
                positionModel.position
            )
        }
    )
}

/**
 * Each element is converted separately, so the result has the same size and order as the input.
 */
private fun mapListBookRewardModel4(listBookRewardModel: List<BookRewardModel>) =
    listBookRewardModel.map { DomainModelMapper.C(it) }

/**
 * Only title, intro, type and url are copied into each TortBookInfo.
 */
private fun mapRankResearch(list: List<TortBookInfoModel>): List<TortBookInfo> {
    return list.map {
        TortBookInfo(
            it.title,
            it.intro,
            it.type,
            it.url
        )
    }
}

/**
 * An empty input gives a new empty list; otherwise each element is converted in order.
 */
private fun mapBookList(list: List<BookEntity>) =
    if (list.isEmpty()) listOf() else list.map { q_2.H(it) }

/**
 * Each chapter's content is decrypted with the bookId and chapterId as inputs, and the result is
 * gzip-Base64 decoded. This mutates the passed model and returns the same instance. A model must
 * go through this once only, because a second pass would decode content that is already plain.
 */
private fun decryptChapterContent(model: EndPageBookModel): EndPageBookModel {
    model.chapters.forEach { chapterModel ->
        chapterModel.content = ContentCipher.decoder.decodeGzipBase64(
            String(ContentCipher.decoder.mapCryptString(model.bookId, chapterModel.chapterId, chapterModel.content))
        )
    }
    return model
}

/**
 * The title is kept and each list element is converted, keeping its order.
 */
private fun UpdateBookListModel.toUpdateBookList(): UpdateBookList =
    UpdateBookList(
        title,
        list.map { DomainModelMapper.B(it) }
    )

private fun MessageDataModel.toMessageData(): MessageData =
    MessageData(
        typeList.map {
            // The fields are passed by position, so their order must match the MessageTypeList
            // constructor.
            MessageTypeList(
                it.id,
                it.title,
                it.show,
                it.unreadNum,
                it.platform
            )
        },
        list.map {
            // The ten fields are passed by position, so their order must match the NewMessage
            // constructor.
            NewMessage(
                it.id,
                it.title,
                it.content,
                it.statusCode,
                it.platform,
                it.addTime,
                it.type,
                it.status,
                it.eventId,
                it.groupId
            )
        }
    )

/**
 * Each feed entry is converted in order, one output per input.
 */
private fun mapList(model: List<UserFeedModel>) =
    model.map { DomainModelMapper.P(it) }

/**
 * Only id and showTime are carried over.
 */
private fun mapUserActionDialogTime(it: UserActionDialogTimeEntity): UserActionDialogTime = UserActionDialogTime(it.id, it.showTime)
