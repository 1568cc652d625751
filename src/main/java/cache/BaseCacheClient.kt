package cache

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * Base of the app's key-value cache clients. Creating one initialises MMKV for the application,
 * which every MMKV store (the default one and those opened by id) needs first.
 */
open class BaseCacheClient(context: Context) {
    init {
        MMKV.initialize(context)
    }
}
