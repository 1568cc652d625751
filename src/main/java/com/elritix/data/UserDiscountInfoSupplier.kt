/*
 * Rebuilds the current user's DiscountInfo from JSON in the cache store, or returns null when
 * nothing is stored.
 */
package com.elritix.data

import com.squareup.moshi.JsonAdapter
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.DiscountInfoModel
import com.elritix.data.network.model.DiscountInfoModelJsonAdapter
import app.book.model.DiscountInfo

class UserDiscountInfoSupplier(private val repository: UserDataRepository) : () -> DiscountInfo? {

    override fun invoke(): DiscountInfo? {
        // If getBalance returns 42, the key is "discount_info:user:42", so each value has its own
        // entry.
        val discountInfoKey = "discount_info:user:${repository.dataSource.getBalance()}"
        val cacheStore = repository.dataSource.cacheStore
        // A missing entry becomes "", and blank text is never parsed.
        val discountInfoTextJson = cacheStore.getString(discountInfoKey, "").orEmpty()
        val adapter: JsonAdapter<DiscountInfoModel> = DiscountInfoModelJsonAdapter((cacheStore.client as CacheClient).serializer)
        val discountInfoModel = if (discountInfoTextJson.isNotBlank()) {
            // A parse failure throws out of invoke instead of yielding null.
            adapter.fromJson(discountInfoTextJson)
        } else null
        return if (discountInfoModel != null) {
            DiscountInfo(
                discountInfoModel.discount,
                discountInfoModel.bought,
                discountInfoModel.expiry,
                discountInfoModel.desc,
                discountInfoModel.expiryTime
            )
        } else null
    }
}
