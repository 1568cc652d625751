/*
 * Fetches reading-preference sections from the remote API and caches preference items as JSON.
 * Both fetch methods cast services.a to RemoteDataSource and its service to SectionsApi. They send
 * a SectionsModel holding an int array, map the response with ResponseMapper.readingPrefersMapper
 * and pass the result through compose(i_2.a). storeChapters instead casts services.b to CacheStore
 * and writes the serialized list under the key prefers_list.
 */
package app.prefers

import androidx.activity.i_2
import app.network.ApiService as SectionsApi
import app.chapter.ChapterSource
import com.bumptech.glide.load.resource.bitmap.PreferenceStore
import com.squareup.moshi.Types
import com.elritix.data.comment.ResponseMapper
import app.cache.CacheStore
import com.elritix.data.preference.cache.CacheClient
import com.elritix.data.preference.network.model.PrefersItemModel
import com.elritix.data.preference.network.model.SectionsModel
import app.chapter.model.PrefersItem
import preference.SectionsResult
import remote.ApiProvider as RemoteDataSource
import io.reactivex.Single

class PrefersRepository(
    @JvmField val services: PreferenceStore,
) : ChapterSource {
    /**
     * The single bookId is wrapped in a one-element array, so this is the sendPrefers request for
     * that one id.
     */
    override fun fetchChapters(bookId: Int): Single<SectionsResult> {
        val remote = services.a as RemoteDataSource
        // These casts throw ClassCastException if services.a or its service has another type.
        return (remote.service as SectionsApi)
            .fetchSections(
                SectionsModel(
                    intArrayOf(bookId)
                )
            )
            .map(ResponseMapper.readingPrefersMapper)
            .compose(i_2.a) as Single<SectionsResult>
    }

    /**
     * The same request as fetchChapters, with every id of [prefers] in the array.
     */
    override fun sendPrefers(prefers: IntArray): Single<SectionsResult> {
        val remote = services.a as RemoteDataSource
        return (remote.service as SectionsApi)
            .fetchSections(SectionsModel(prefers))
            .map(ResponseMapper.readingPrefersMapper)
            .compose(i_2.a) as Single<SectionsResult>
    }

    override fun storeChapters(list: List<PrefersItem>) {
        list.map {
            PrefersItemModel(it.tagValue, it.tagType)
        }
        val cache = services.b as CacheStore
        // Each stored model keeps only the item's tagValue and tagType.
        val models = list.map {
            PrefersItemModel(it.tagValue, it.tagType)
        }
        val serializer = (cache.client as CacheClient).serializer
        // The adapter is built for List<PrefersItemModel> through Types.newParameterizedType, so
        // the element type of the generic list is known when writing JSON.
        cache.putString(
            "prefers_list",
            serializer.adapter<List<PrefersItemModel>>(
                Types.newParameterizedType(List::class.java, PrefersItemModel::class.java)
            ).toJson(models)
        )
    }
}
