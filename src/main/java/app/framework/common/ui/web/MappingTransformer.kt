package app.framework.common.ui.web

import app.book.model.AppVersionNew
import com.elritix.data.network.model.AppVersionNewModel
import io.reactivex.functions.Function

/**
 * Shared mapping steps of the repositories; [kind] selects the mapping and the companion holds the
 * shared instances.
 */
class MappingTransformer<T, R>(private val kind: Int) : Function<T, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T & Any): R & Any {
        return when (kind) {
            else -> (t as AppVersionNewModel).let {
                AppVersionNew(
                    it.content,
                    it.downloadUrl,
                    it.forcedUpdate,
                    it.siteName,
                    it.title,
                    it.updateVersion,
                    it.version,
                    it.versionCode,
                    it.abTest
                )
            }
        } as (R & Any)
    }

    companion object {
        @JvmField
        val appVersionMapper = MappingTransformer<AppVersionNewModel, AppVersionNew>(0)
    }
}
