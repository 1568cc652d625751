/*
 * Groups Position entries, each holding PointWall items for one position.
 */
package app.book.model

data class PointWallList(
    val positionList: List<Position>
)
