package app.book.model

// 按月打赏的投票信息
data class VoteMonTicket(
    val bookMonthTicket: String,
    val userMonthTicket: Int // 用户当月投票数量
)
