package z7

/**
 * Holds the JSON object parser the shared mappers implement.
 */
class a_2 {

    /** Parses one JSON object from [reader]. */
    interface a_3<T> {
        fun a(reader: android.util.JsonReader): T
    }
}
