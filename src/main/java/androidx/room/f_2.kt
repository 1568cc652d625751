package androidx.room

import app.framework.common.ui.bookdetail.RxMappers
import io.reactivex.functions.Function
import resource.Resource

/**
 * Shared mappers of the repositories' and screens' request chains, one instance per role (the
 * companion constants). The kind picks the branch in apply; renumbering a constant changes what it
 * does. Every branch casts its input without checking, so input of another type throws
 * ClassCastException.
 */
class f_2(@JvmField val kind: Int) : Function<Any?, Any?> {

    override fun apply(data: Any): Any? =
        when (kind) {
            // The subscription state from the server becomes the app's BookSubscription.
            0 -> FunctionMapper.subscriptionConvert.apply(data)
            // The books from the server become their ids, in the server's order.
            1 -> FunctionMapper.bookIdsConvert.apply(data)
            // The fan ranking from the server becomes the app's FanRanksList.
            2 -> FunctionMapper.rewardConvert.apply(data)
            // A stored download row becomes the app's Download.
            3 -> FunctionMapper.bookSubConvert.apply(data)
            // A stored book that is still fresh becomes the app's book.
            4 -> FunctionMapper.bookFeedConvert.apply(data)
            // Any shelf change only signals that the shelf was updated.
            // A shelf change and the reader's local state (its shielded chapters) become true, the
            // flag the reader's zip reads.
            5, 6 -> FunctionMapper.booleanTrue.apply(data)
            // A loaded value is wrapped as a success: a chapter report and the pay URL of a
            // payment client.
            7, 8 -> Resource(data)
            // The failure becomes a value holding its code and description, so the chain goes on
            // to its success step instead of ending in an error.
            else -> RxMappers.ERROR_TO_RESULT.apply(data)
        }

    companion object {
        /** BookDataRepository: BookSubscriptionModel to BookSubscription. */
        @JvmField
        val M = f_2(0)

        /** BookDataRepository.getBookIds: the books to their ids. */
        @JvmField
        val L = f_2(1)

        /** BookDataRepository.getBookTag: FanRanksListModel to FanRanksList. */
        @JvmField
        val N = f_2(2)

        /** DownloadViewModel: DownloadEntity to Download. */
        @JvmField
        val O = f_2(3)

        /** ChapterLockStateCallable: the stored BookEntity to the app's book. */
        @JvmField
        val P = f_2(4)

        /** ActionTypeSixViewModel: a shelf change to true. */
        @JvmField
        val j = f_2(5)

        /** ReaderBookViewModel: the reader's local state, as true. */
        @JvmField
        val o = f_2(6)

        /** EnsureToolbarMoreChapterAction: the chapter report's result. */
        @JvmField
        val n = f_2(7)

        /** Payment: the pay URL of a payment client. */
        @JvmField
        val m = f_2(8)

        /** PaymentItemClickListener: a failed order. */
        @JvmField
        val l = f_2(9)

        /** Payment dialog search: a failed search. */
        @JvmField
        val E = f_2(10)

        /** SearchResultViewModel: a failed search. */
        @JvmField
        val D = f_2(11)

        /** DiscountViewModel: a failed load of the discounted books. */
        @JvmField
        val h = f_2(12)

        /** ReaderViewModel (androidx.room.RoleCallback kind 8): a failed request of the position ids. */
        @JvmField
        val p = f_2(13)

        /** RewardsViewModel (androidx.room.RoleCallback kind 11): a failed load of the next mission page. */
        @JvmField
        val u = f_2(14)
    }
}
