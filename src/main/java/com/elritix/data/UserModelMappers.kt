package com.elritix.data

import app.book.entity.UserEntity
import app.book.model.AdminReply
import app.book.model.BindAccount
import app.book.model.GiftPackItem
import app.book.model.Message
import app.book.model.MonthTicket
import app.book.model.ReplyPair
import app.book.model.User
import app.book.model.UserBadge
import app.book.model.UserVipOwner
import app.framework.common.ui.subscribe.batchsubscribeLog.ModelMapper as UserMappers
import com.elritix.common.network.model.MessageModel
import com.elritix.data.network.model.BindAccountModel
import com.elritix.data.network.model.FeedDetailModel
import com.elritix.data.network.model.FeedDetailReplyModel
import com.elritix.data.network.model.GiftPackItemModel
import com.elritix.data.network.model.MonTicketModel
import com.elritix.data.network.model.UserBadgeModel
import com.elritix.data.network.model.UserFeedModel
import com.elritix.data.network.model.UserModel
import com.elritix.data.network.model.UserVipOwnerModel
import com.google.android.play.core.assetpacks.DomainModelMapper
import kotlin.jvm.internal.q_2

/*
 * The model conversions UserDataRepository calls by name. Where a shared mapper already converts
 * the model, the conversion is that mapper.
 */

/** The cached VIP detail; the server's auto-renew flag is 1 when on. */
internal fun UserVipOwnerModel.toVipOwner(): UserVipOwner = UserVipOwner(
    desc,
    opening,
    expiryTime,
    autoRenewing == 1,
    skuId,
    purchaseToken,
    platform,
    memberH5,
    memberPrivilegeH5,
    memberDesc,
    vipType,
    isHasActive,
    subscript,
)

internal fun BindAccountModel.toBindAccount(): BindAccount =
    (UserMappers.BIND_ACCOUNT as io.reactivex.functions.Function<BindAccountModel, BindAccount>).apply(this)

internal fun MessageModel.toMessage(): Message = q_2.K(this)

internal fun GiftPackItemModel.toGiftPackItem(): GiftPackItem = GiftPackItem(day, icon, id, num, prizeId)

internal fun MonTicketModel.toMonthTicket(): MonthTicket = ModelMapper.INSTANCE15.apply(this)

/** A feedback detail row: the staff reply (an empty one when absent) and the user's feedback. */
internal fun FeedDetailModel.toReplyPair(): ReplyPair {
    val reply = reply ?: FeedDetailReplyModel()
    return ReplyPair(
        AdminReply(reply.admName, reply.admContent, reply.admCtime, reply.replyTimeSeconds, reply.replyImages),
        DomainModelMapper.P(userFeed ?: UserFeedModel())
    )
}

/** The fetched account as the app's User. */
internal val UserModel.user: User
    get() = (UserMappers.USER as io.reactivex.functions.Function<UserModel, User>).apply(this)

internal fun UserEntity.toUserAlt(): User = q_2.M(this)

internal fun UserBadgeModel.toUserBadge(): UserBadge =
    (UserMappers.USER_BADGE as io.reactivex.functions.Function<UserBadgeModel, UserBadge>).apply(this)
