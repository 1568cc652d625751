package billing

import com.android.billingclient.api.SkuDetails
import org.json.JSONObject

/** The store's JSON of these SKU details (the library keeps its parsed copy private). */
val SkuDetails.jsonObject: JSONObject
    get() = JSONObject(originalJson)

/** The package name the store gives for the product ("packageName"; empty when absent). */
val SkuDetails.skuPackageName: String
    get() = zzd()
