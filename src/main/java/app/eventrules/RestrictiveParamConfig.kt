/*
 * Loads per-event restrictive-parameter rules from the fetched app settings into shared companion
 * collections and answers lookups against them. loadRestrictiveParams parses the restrictive data
 * setting, a JSON object keyed by event name, then clears and refills cachedRules and
 * processEventNames. getRestrictiveParam scans cachedRules for a matching event and parameter key.
 * Both methods return early while CrashShieldHandler marks the instance as crashing, and pass any
 * non-Exception throwable to it.
 */
package app.eventrules

import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

class RestrictiveParamConfig private constructor() {
  class EventRule(var eventName: String?, var params: Map<String, String>?)

  fun loadRestrictiveParams() {
    if (CrashShieldHandler.isObjectCrashing(this)) {
      return
    }
    try {
      val appSettings =
          FetchedAppSettingsManager.queryAppSettings(
              FacebookSdk.getApplicationId(),
              false) ?: return
      val rulesJSONString: String? = appSettings.restrictiveDataSetting
      // A null settings object or a null or empty setting string returns before the clear calls,
      // so rules loaded earlier stay in place.
      if (rulesJSONString.isNullOrEmpty()) {
        return
      }
      // The string is parsed before clearing, so malformed JSON throws into the catch and keeps
      // the previous rules.
      val rulesJSON = JSONObject(rulesJSONString)
      cachedRules.clear()
      processEventNames.clear()
      val keys = rulesJSON.keys()
      while (keys.hasNext()) {
        val eventName = keys.next()
        val eventJSON = rulesJSON.getJSONObject(eventName)
        if (eventJSON != null) {
          val rulesJSON = eventJSON.optJSONObject("restrictive_param")
          val params: MutableMap<String, String> = HashMap()
          val rule = EventRule(eventName, params)
          // An event without a restrictive_param object is not cached, but it can still be added
          // to processEventNames.
          if (rulesJSON != null) {
            rule.params = Utility.convertJSONObjectToStringMap(rulesJSON)
            cachedRules.add(rule)
          }
          if (eventJSON.has("process_event_name")) {
            processEventNames.add(rule.eventName)
          }
        }
      }
    } catch (e: Exception) {
      // swallow
    } catch (t: Throwable) {
      CrashShieldHandler.handleThrowable(t, this)
    }
  }

  fun getRestrictiveParam(eventName: String?, paramKey: String?): String? {
    if (CrashShieldHandler.isObjectCrashing(this)) {
      return null
    }
    try {
      // Walks a snapshot copy of the list; the first rule whose event name and key both match
      // wins, so a later duplicate rule for the same event is never consulted.
      for (rule in ArrayList(cachedRules)) {
        if (rule != null && eventName == rule.eventName) {
          for (key in rule.params!!.keys) {
            if (paramKey == key) {
              return rule.params!![key]
            }
          }
        }
      }
    } catch (e: Exception) {
      // swallow
    } catch (t: Throwable) {
      CrashShieldHandler.handleThrowable(t, this)
    }
    return null
  }

  companion object {
    @JvmField
    var enabled = false
    @JvmField
    val instance = RestrictiveParamConfig()
    @JvmField
    val cachedRules: ArrayList<EventRule> = ArrayList()

    @JvmField val processEventNames: MutableSet<String?> = CopyOnWriteArraySet()
  }
}
