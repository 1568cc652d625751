package androidx.room

import app.framework.common.ui.bookdetail.RxMappers
import io.reactivex.functions.Function
import resource.Resource

/**
 * Shared mappers of the screens' request chains, one instance per role (the companion constants).
 * The kind picks the branch in apply; renumbering a constant changes what it does. Every branch
 * casts its input without checking, so input of another type throws ClassCastException.
 */
class d_2(@JvmField val kind: Int) : Function<Any?, Any?> {

    override fun apply(data: Any): Any? =
        when (kind) {
            // The activity page from the server becomes the app's list, wrapped as a success.
            0 -> Resource(FunctionMapper.actAllConvert.apply(data))
            // The recommended books become their ids, in the list's order.
            1 -> (data as List<*>).map { (it as app.book.model.Book).id }
            // A loaded value is wrapped as a success: rank books, message pages, orders, likes and
            // the SKU lists of the payment dialog.
            2, 3, 4, 5, 6 -> Resource(data)
            // The failure becomes a value holding its code and description, so the chain goes on
            // to its success step instead of ending in an error.
            else -> RxMappers.ERROR_TO_RESULT.apply(data)
        }

    companion object {
        /** ActivityCenterViewModel: ActAllListModel to Resource<ActAllList>. */
        @JvmField
        val e = d_2(0)

        /** ActionTypeSixViewModel: the recommended books to their ids. */
        @JvmField
        val u = d_2(1)

        /** HomeLoadMoreListener: the next page of rank books. */
        @JvmField
        val m = d_2(2)

        /** NotificationViewModel: the first page of messages. */
        @JvmField
        val E = d_2(3)

        /** CommentsViewModel.toggleLike: the like result. */
        @JvmField
        val K = d_2(4)

        /** PaymentViewModel.createOrder: the new order. */
        @JvmField
        val G = d_2(5)

        /** Payment dialog: the channel's products once matched to SKUs. */
        @JvmField
        val H = d_2(6)

        /** DeleteCommentAction: a failed delete. */
        @JvmField
        val f = d_2(7)

        /** CommentReportAction: a failed report. */
        @JvmField
        val g = d_2(8)

        /** FeedBackDetailViewModel: a failed load of the replies. */
        @JvmField
        val h = d_2(9)

        /** GenreViewModel: a failed load of the genres. */
        @JvmField
        val j = d_2(10)

        /** TagListViewModel: a failed load of the search filters. */
        @JvmField
        val o = d_2(11)

        /** RewardsViewModel: a failed claim of a reward. */
        @JvmField
        val L = d_2(12)

        /** SettingsFragment: a failed check for a new version. */
        @JvmField
        val M = d_2(13)
    }
}
