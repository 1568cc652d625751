package app.framework.common.ui.payment.log

/**
 * The state a paged list screen shows. The gift wall names it two ways: LOADING, COMPLETE, EMPTY
 * and ERROR on one stream, PageLoaded, PageEmpty and PageError (telling a failed next page from a
 * failed first page) on the other.
 */
sealed class PageState {
    object LOADING : PageState()

    object COMPLETE : PageState()

    object EMPTY : PageState()

    object ERROR : PageState()

    object PageLoaded : PageState()

    object PageEmpty : PageState()

    class PageError(@JvmField val isLoadMore: Boolean) : PageState()
}
