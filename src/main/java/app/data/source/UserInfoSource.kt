package app.data.source

import app.book.model.ActAllList
import app.book.model.ActOperationList
import app.book.model.Benefits
import app.book.model.DialogRecommend
import app.book.model.Message
import app.book.model.WelfareSign
import io.reactivex.Flowable
import io.reactivex.Single as r_2

interface UserInfoSource {
    /**
     * getUserProfile returns Flowable, while the other methods return r_2.
     */
    fun getUserProfile(userId: Int): Flowable<ActOperationList>

    fun followUser(userId: Int): r_2<Message>

    fun getUserAccount(): r_2<WelfareSign>

    fun deleteUsers(userIds: List<Int>): r_2<Message>

    /**
     * userId may be null here, unlike the other user calls.
     */
    fun getUserLevel(userId: Int?): r_2<DialogRecommend>

    fun getUserBadge(author: String): r_2<ActAllList>

    fun unfollowUser(userId: Int): r_2<Message>

    fun getMyProfile(): r_2<Benefits>

    /** The rewards screen's claim of reward [id]: [unfollowUser] sends it to welfare.receive. */
    fun claimReward(id: Int): r_2<Message> = unfollowUser(id)
}
