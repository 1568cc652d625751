/*
 * One status option that pairs an integer statusId with its statusName.
 */
package app.search.model

data class StatusItem(
    val statusId: Int,
    val statusName: String
)
