package androidx.room

import app.framework.common.ui.bookdetail.RxMappers
import io.reactivex.functions.Function
import resource.Resource

/**
 * Shared mappers of the screens' request chains, one instance per role (the companion constants).
 * The kind picks the branch in apply; renumbering a constant changes what it does. An error kind
 * casts its input to Throwable without checking, so other input throws ClassCastException.
 */
class ResourceMapper(@JvmField val kind: Int) : Function<Any?, Any?> {

    override fun apply(data: Any): Any? =
        when (kind) {
            // A loaded value is wrapped as a success: recommended sections, rewards, search and tag
            // results, new comments and the product details of a payment client.
            0, 1, 2, 3, 4, 5 -> Resource(data)
            // The failure becomes a value holding its code and description, so the chain goes on
            // to its success step instead of ending in an error.
            else -> RxMappers.ERROR_TO_RESULT.apply(data)
        }

    companion object {
        /** ReportBookViewModel: the recommended section. */
        @JvmField
        val e = ResourceMapper(0)

        /** RewardsViewModel: the rewards page. */
        @JvmField
        val E = ResourceMapper(1)

        /** SearchResultViewModel: the result page. */
        @JvmField
        val F = ResourceMapper(2)

        /** TagListViewModel: a page of tagged books. */
        @JvmField
        val i = ResourceMapper(3)

        /** CommentViewModel: a page of new comments. */
        @JvmField
        val f = ResourceMapper(4)

        /** PaymentSkuConsumer: the product details of a payment client. */
        @JvmField
        val m = ResourceMapper(5)

        /** BookDetailDispatcher: a failed purchase check. */
        @JvmField
        val n = ResourceMapper(6)

        /** PaymentActionConsumer: a failed pay request. */
        @JvmField
        val l = ResourceMapper(7)

        /** EnsureToolbarMoreChapterAction: a failed chapter report. */
        @JvmField
        val p = ResourceMapper(8)

        /** TagBookListLoadMoreScrollListener: a failed load of the next page. */
        @JvmField
        val j = ResourceMapper(9)
    }
}
