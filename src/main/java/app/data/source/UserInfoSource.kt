package app.data.source

import app.book.model.ActAllList
import app.book.model.ActOperationList
import app.book.model.Benefits
import app.book.model.DialogRecommend
import app.book.model.Message
import app.book.model.WelfareSign
import io.reactivex.Flowable
import io.reactivex.Single

interface UserInfoSource {
    /**
     * getUserProfile returns Flowable, while the other methods return Single.
     */
    fun getUserProfile(userId: Int): Flowable<ActOperationList>

    fun followUser(userId: Int): Single<Message>

    fun getUserAccount(): Single<WelfareSign>

    fun deleteUsers(userIds: List<Int>): Single<Message>

    /**
     * userId may be null here, unlike the other user calls.
     */
    fun getUserLevel(userId: Int?): Single<DialogRecommend>

    fun getUserBadge(author: String): Single<ActAllList>

    fun unfollowUser(userId: Int): Single<Message>

    fun getMyProfile(): Single<Benefits>

    /** The rewards screen's claim of reward [id]: [unfollowUser] sends it to welfare.receive. */
    fun claimReward(id: Int): Single<Message> = unfollowUser(id)
}
