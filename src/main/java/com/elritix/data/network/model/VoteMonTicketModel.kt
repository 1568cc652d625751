/*
 * Holds month ticket counts read from JSON, the book's as text and the user's as an integer, each
 * defaulting when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoteMonTicketModel(
    @Json(name = "book_month_ticket")
    val bookMonthTicket: String = "", // 月票数量
    @Json(name = "user_month_ticket")
    val userMonthTicket: Int = 0 // 用户月票数量
)
