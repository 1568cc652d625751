/*
 * Converts JSON arrays of offline package records into OfflineModel lists and exposes the private
 * "sp_h5_offline" preferences, created from AppConfig.context on first access.
 */
package com.elritix.compontent.jsbridge.offline.util

import android.content.Context
import android.content.SharedPreferences
import config.AppConfig
import model.OfflineModel
import org.json.JSONArray
import org.json.JSONException

/**
 * Handle Json String.
 */
object JsonUtils {
    val sharedPreferences: SharedPreferences by lazy {
        AppConfig.context
            .getSharedPreferences("sp_h5_offline", Context.MODE_PRIVATE)
    }


    fun parseOfflineModels(jsonArray: JSONArray, isLocal: Boolean): List<OfflineModel> {
        val models = ArrayList<OfflineModel>()
        try {
            val arrayLen = jsonArray.length()
            for (i in 0 until arrayLen) {
                val item = jsonArray.getJSONObject(i)
                // Only local records read filePath and remote ones get null, so a local record
                // without filePath throws.
                val model = OfflineModel(
                    item.getInt("update_time"), item.getString("name"),
                    item.getString("url"), item.getLong("size"), if (isLocal) item.getString("filePath") else null
                )
                models.add(model)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return models
    }
}
