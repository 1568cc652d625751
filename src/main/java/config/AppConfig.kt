package config

import android.app.Application
import android.content.Context

/**
 * What the app's requests and its offline web packages need to know about the install, set by
 * the application at start: the request headers' values, the packages' server and folder.
 *
 * The network code and the offline-package code name the same values differently (UA and
 * userAgent and offlineUa are one value); every name reads and writes the one field.
 */
object AppConfig {

    @JvmField
    var UA: String = ""

    @JvmField
    var DEVICE_ID: String = ""

    @JvmField
    var LANG: String = ""

    @JvmField
    var TIMEZONE: String = ""

    @JvmField
    var OPERATOR_INFO: String = ""

    @JvmField
    var VERSION_NAME: String = ""

    @JvmField
    var TOKEN: String = ""

    @JvmField
    var CHANNEL: String = ""

    /** The X-App-Fc header's value. */
    @JvmField
    var fc: String = ""

    /** The server of the offline web packages. */
    @JvmField
    var BASE_URL: String = ""

    /** The folder that holds the offline web packages. */
    @JvmField
    var ROOT_DIR_PATH: String = ""

    /** The hosts whose pages may be served from the offline packages. */
    @JvmField
    var offlineHosts: Set<String> = emptySet()

    lateinit var offlineApp: Application

    val context: Context
        get() = offlineApp

    var userAgent: String
        get() = UA
        set(value) { UA = value }

    var offlineUa: String
        get() = UA
        set(value) { UA = value }

    var deviceId: String
        get() = DEVICE_ID
        set(value) { DEVICE_ID = value }

    var offlineDeviceId: String
        get() = DEVICE_ID
        set(value) { DEVICE_ID = value }

    var language: String
        get() = LANG
        set(value) { LANG = value }

    var offlineLang: String
        get() = LANG
        set(value) { LANG = value }

    var timezone: String
        get() = TIMEZONE
        set(value) { TIMEZONE = value }

    var offlineTimezone: String
        get() = TIMEZONE
        set(value) { TIMEZONE = value }

    var operatorInfo: String
        get() = OPERATOR_INFO
        set(value) { OPERATOR_INFO = value }

    var offlineOperatorInfo: String
        get() = OPERATOR_INFO
        set(value) { OPERATOR_INFO = value }

    var APP_VERSION: String
        get() = VERSION_NAME
        set(value) { VERSION_NAME = value }

    var appVersion: String
        get() = VERSION_NAME
        set(value) { VERSION_NAME = value }

    var offlineVersionName: String
        get() = VERSION_NAME
        set(value) { VERSION_NAME = value }

    var offlineToken: String
        get() = TOKEN
        set(value) { TOKEN = value }

    var channel: String
        get() = CHANNEL
        set(value) { CHANNEL = value }

    var appFc: String
        get() = fc
        set(value) { fc = value }

    var offlineBaseUrl: String
        get() = BASE_URL
        set(value) { BASE_URL = value }

    var offlineDir: String
        get() = ROOT_DIR_PATH
        set(value) { ROOT_DIR_PATH = value }

    var rootDirPath: String
        get() = ROOT_DIR_PATH
        set(value) { ROOT_DIR_PATH = value }
}
