/*
 * Groups message type tabs and messages; both lists default to empty, so either can be left out
 * when constructing.
 */
package app.book.model

data class MessageData(
    val typeList: List<MessageTypeList> = listOf(),
    val list: List<NewMessage> = listOf()
)
