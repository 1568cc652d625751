/*
 * Holds one pop action's text, image, start and end times, weight, loop settings, tap areas and
 * optional books. Generated equals compares the two FloatArray fields by reference.
 */
package app.useraction.model

import app.book.model.Book

data class UserActionPopActionDetail(
    val actionId: Int,
    val title: String,
    val desc: String,
    val action: String,
    val actionName: String,
    val startTime: Long,
    val endTime: Long,
    val updateTime: Long,
    val image: String,
    val popupWeight: Int,
    val loop: Int,
    val loopTime: Int,
    val showType: Int,
    val cancelRectF: FloatArray,
    val confirmRectF: FloatArray,
    val books: List<Book>?,
    val popPosition: String,
    val actionCondition: String,
    val actionConditionNum: String,
    val eventId: String,
    val groupId: String
) {

}
