package resource

/**
 * The load state that a [Resource] carries to a screen.
 *
 * The screens name these states in several ways. Success and SuccessState are one state, the one a
 * Resource made from data alone is in: `state == ResourceState.Success` and `is ResourceState.Success`
 * hold for SuccessState too. An Error is also an ErrorState (a code and a description); the bare
 * `ResourceState.Error` is the error without a code. The other names are states of their own.
 */
sealed class ResourceState {

    object Loading : ResourceState()

    object Done : ResourceState() {
        @JvmField
        val instance: Done = this
    }

    object Complete : ResourceState()

    object Completed : ResourceState()

    object Empty : ResourceState() {
        @JvmField
        val instance: Empty = this
    }

    object EmptyState : ResourceState()

    object NoData : ResourceState() {
        @JvmField
        val instance: NoData = this
    }

    object FailedState : ResourceState() {
        @JvmField
        val instance: FailedState = this
    }

    object Partial : ResourceState()

    object Timeout : ResourceState()

    open class Success internal constructor() : ResourceState() {
        override fun equals(other: Any?): Boolean = other is Success

        override fun hashCode(): Int = Success::class.java.hashCode()

        companion object : Success() {
            @JvmField
            val INSTANCE: Success = this
        }
    }

    object SuccessState : Success() {
        @JvmField
        val instance: SuccessState = this
    }

    open class ErrorState(@JvmField val code: Int, @JvmField val desc: String) : ResourceState() {
        @JvmField
        val message: String = desc
    }

    class Error(code: Int, desc: String) : ErrorState(code, desc) {
        companion object : ResourceState()
    }
}
