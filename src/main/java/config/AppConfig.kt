package config

import android.content.Context
import app.theme.ThemeStore

/**
 * What every request to the server says about the app and the device (HeaderInterceptor and the
 * offline package client send it as headers), and where the offline H5 packages come from and
 * live. MatrixApplication fills it once at start; until then every value is empty.
 */
object AppConfig {
    /** User-Agent header, e.g. "StoryTeller/Android Pixel+7". */
    @JvmField
    var UA: String = ""

    /** Device-Uuid header: the install id. */
    @JvmField
    var DEVICE_ID: String = ""

    /** The lang query parameter and the Accept-Language header. */
    @JvmField
    var LANG: String = ""

    /** X-TIMEZONE header: a zone id such as "Europe/Paris". */
    @JvmField
    var TIMEZONE: String = ""

    /** X-OPERATOR header: "simOperator;networkCountryIso". */
    @JvmField
    var OPERATOR_INFO: String = ""

    /** X-App-Version header: the package's version name. */
    @JvmField
    var VERSION_NAME: String = ""

    /** X-App-Fc header: the channel the app was installed from ("fc" in the channel preferences). */
    @JvmField
    var CHANNEL: String = ""

    /** The signed-in user's token. */
    @JvmField
    var TOKEN: String = ""

    /** Server that the offline H5 package list is fetched from. */
    @JvmField
    var BASE_URL: String = ""

    /** Folder that the offline H5 packages are unpacked into. */
    @JvmField
    var ROOT_DIR_PATH: String = ""

    /** Hosts whose pages the offline H5 packages stand in for ("native" and the app's domain). */
    @JvmField
    var OFFLINE_HOSTS: Set<String> = emptySet()

    /** The reader's themes by id; MatrixApplication builds the reader's default options from it. */
    @JvmField
    val readerStore = ThemeStore()

    /** The application, for the offline packages' preferences. */
    lateinit var context: Context
    // The offline-package code names some of the same values differently: each alias reads and
    // writes the one field above.
    var userAgent: String
        get() = UA
        set(value) { UA = value }

    var deviceId: String
        get() = DEVICE_ID
        set(value) { DEVICE_ID = value }

    var language: String
        get() = LANG
        set(value) { LANG = value }

    var timezone: String
        get() = TIMEZONE
        set(value) { TIMEZONE = value }

    var operatorInfo: String
        get() = OPERATOR_INFO
        set(value) { OPERATOR_INFO = value }

    var appVersion: String
        get() = VERSION_NAME
        set(value) { VERSION_NAME = value }

    var channel: String
        get() = CHANNEL
        set(value) { CHANNEL = value }

    var fc: String
        get() = CHANNEL
        set(value) { CHANNEL = value }

    var rootDirPath: String
        get() = ROOT_DIR_PATH
        set(value) { ROOT_DIR_PATH = value }
}
