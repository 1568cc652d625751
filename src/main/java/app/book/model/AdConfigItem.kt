/*
 * Immutable five-field value; being a data class, it gets equals, hashCode and copy over all
 * fields.
 */
package app.book.model

data class AdConfigItem(
    val id: String,
    val display: Boolean,
    val refreshTime: Long,
    val adId: String,
    val type: Int
)
