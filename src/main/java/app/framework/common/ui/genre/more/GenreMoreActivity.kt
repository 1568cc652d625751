/*
 * Hosts GenreMoreFragment in the content area. It resolves the genre id and name from a deep-link
 * URI when there is one, falling back to the intent extras, and passes both to the fragment as
 * arguments.
 */
package app.framework.common.ui.genre.more

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class GenreMoreActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Id precedence is the genre_id query parameter, then the digits after /genre/, then the
        // existing extra. For example, a URI path of /genre/42 with no query gives "42". The name
        // uses its query parameter, then the extra.
        intent.data?.let { uri ->
            // /genre/<id> carries the id in its path
            intent.putExtra("genre_id", uri.getQueryParameter("genre_id")
                ?: Regex("/genre/(\\d+)").find(uri.path ?: "")?.groupValues?.get(1)
                ?: intent.getStringExtra("genre_id"))
            intent.putExtra("genre_name", uri.getQueryParameter("genre_name")
                ?: intent.getStringExtra("genre_name"))
        }

        // Missing values become empty strings. The fragment is replaced on every onCreate,
        // recreation included.
        supportFragmentManager.commit {
            val genreName = intent.getStringExtra("genre_name") ?: ""
            val genreId = intent.getStringExtra("genre_id") ?: ""
            val fragment = GenreMoreFragment()
            fragment.arguments = Bundle().apply {
                putString("genre_name", genreName)
                putString("genre_id", genreId)
            }
            replace(android.R.id.content, fragment)
        }
    }

    companion object {}
}
