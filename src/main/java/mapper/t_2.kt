package mapper

/**
 * Holds the JSON object reader the shared mappers implement.
 */
interface t_2 {

    /** Reads one object of a report file from [reader]. */
    interface a_2<T, R> {
        fun a(reader: android.util.JsonReader): R
    }
}
