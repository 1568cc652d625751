package group.deny.app.util

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/** File helpers of the profile and settings screens. */
object FileUtils {

    /**
     * The file path behind [uri]: a file Uri's own path, or the data column the content provider
     * gives for it; null when neither is there.
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0) {
                    return cursor.getString(index)
                }
            }
        }
        return null
    }

    /** The bytes of every file under [dir]. */
    @JvmStatic
    fun getFolderSize(dir: File): Long = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
}
