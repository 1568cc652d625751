/*
 * Premium record with coin and remain counts, create and end times, status, texts and a book name.
 * Its action property is exposed to Java as a plain field.
 */
package app.book.model

data class PremiumDetail(

    val id: Int,
    val coin: Int,
    val remain: Int,
    val createTime: Long,
    val endTime: Long,
    val type: String,
    val status: Int,
    val desc: String,
    val buttonText: String,
    @JvmField
    val action: String,
    val bookName: String
)
