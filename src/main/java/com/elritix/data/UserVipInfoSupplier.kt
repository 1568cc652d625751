/*
 * Loads the VIP info cached under the current user key and copies its six fields into VipInfo, or
 * returns null when nothing is stored there.
 */
package com.elritix.data

import com.squareup.moshi.JsonAdapter
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.VIPInfoModel
import com.elritix.data.network.model.VIPInfoModelJsonAdapter
import app.book.model.VipInfo

class UserVipInfoSupplier(private val repository: UserDataRepository) : () -> VipInfo? {

    override fun invoke(): VipInfo? {
        // The entry follows getBalance: a value of 7 reads "vip_info:user:7".
        val vipInfoKey = "vip_info:user:${repository.dataSource.getBalance()}"
        val cacheStore = repository.dataSource.cacheStore
        val vipInfoTextJson = cacheStore.getString(vipInfoKey, "").orEmpty()
        val adapter: JsonAdapter<VIPInfoModel> = VIPInfoModelJsonAdapter((cacheStore.client as CacheClient).serializer)
        // Blank or missing text skips parsing and returns null, while malformed JSON makes
        // fromJson throw.
        val vipInfoModel = if (vipInfoTextJson.isNotBlank()) {
            adapter.fromJson(vipInfoTextJson)
        } else null
        return if (vipInfoModel != null) {
            VipInfo(
                vipInfoModel.isOpen,
                vipInfoModel.desc,
                vipInfoModel.expiryTime,
                vipInfoModel.memberH5,
                vipInfoModel.memberPrivilegeH5,
                vipInfoModel.memberDesc,
            )
        } else null
    }
}
