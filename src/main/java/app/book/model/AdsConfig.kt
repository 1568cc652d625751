/*
 * Immutable value holding updateTime and a list of AdConfigItem; equality compares the list
 * element by element.
 */
package app.book.model

data class AdsConfig(
    val updateTime: Long,
    val ads: List<AdConfigItem>
)
