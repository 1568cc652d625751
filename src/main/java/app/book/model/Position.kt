/*
 * Pairs a list of PointWall items with the integer position they share.
 */
package app.book.model

data class Position(
    val list: List<PointWall>,
    val position: Int
)
