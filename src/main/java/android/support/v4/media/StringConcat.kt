package android.support.v4.media

/** String-building steps that the generated toString methods and checks share. */
object StringConcat {

    /** A builder that starts with [start]. */
    @JvmStatic
    fun g(start: String?): StringBuilder = StringBuilder(start)

    /** [first] followed by [second]. */
    @JvmStatic
    fun f(first: String?, second: String?): String = first + second
}
