/*
 * Describes one recommended book read from book_id, book_name, book_intro, read_book_text,
 * book_cover and total_pv; cover may be null, and totalPv is kept as a string that defaults to
 * "0".
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

@JsonClass(generateAdapter = true)
data class RecommendBookModel(

	@Json(name = "book_id")
	val id: Int = 0,

	@Json(name = "book_name")
	val name: String = "",

	@Json(name = "book_intro")
	val intro: String = "",

	@Json(name = "read_book_text")
	val readBookText: String = "",

	@Json(name = "book_cover")
	val cover: ImageModel? = null,

	@Json(name = "total_pv")
	val totalPv: String = "0"
)
