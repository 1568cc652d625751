/*
 * Maps FileUtils.md5 of each file's name to its absolute path by walking a directory tree
 * recursively; files sharing a name keep the last path visited.
 */
package app.offline

import com.elritix.compontent.jsbridge.offline.util.FileUtils
import java.io.File

object OfflineFileIndex {
    val fileIndex = HashMap<String, String>()

    fun indexFiles(dir: File) {
        if (!dir.exists()) {
            return
        }

        if (dir.isDirectory) {
            for (file in dir.listFiles() ?: arrayOf()) {
                indexFiles(file)
            }
        } else if (dir.isFile) {
            fileIndex[FileUtils.md5(dir.name)] = dir.absolutePath
        }
    }
}
