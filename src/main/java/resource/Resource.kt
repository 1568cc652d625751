package resource

/**
 * What a screen's stream carries: the [state] it is in and, when there is one, its [data] or the
 * [throwable] that ended it. A Resource made from data alone is in the success state.
 */
data class Resource<T> @JvmOverloads constructor(
    @JvmField val state: ResourceState,
    @JvmField val data: T? = null,
    @JvmField val throwable: Throwable? = null
) {
    constructor(data: T) : this(ResourceState.SuccessState, data)

    /** Whether the state is success (Success or SuccessState). */
    val isSuccess: Boolean
        get() = state is ResourceState.Success

    /** Whether the state is an error, with or without a code. */
    val isError: Boolean
        get() = state is ResourceState.ErrorState || state == ResourceState.Error

    val isLoading: Boolean
        get() = state == ResourceState.Loading

    companion object {
        /** An error Resource carrying only a [message] (no error code: the code is -1). */
        @JvmStatic
        fun <T> onError(message: String): Resource<T> = Resource(ResourceState.ErrorState(-1, message))
    }
}
