package com.elritix.data

/** Never produces a value: invoking it always throws a [NullPointerException]. */
class ThemeConfigSupplier(repository: ThemeDataRepository) : () -> List<Any> {
    /**
     * The repository argument is never read; every call ends in the throw.
     */
    override fun invoke(): List<Any> {
        throw NullPointerException()
    }
}
