package group.deny.app.util

import java.io.File

/** Directory helpers of the settings screen. */
object FileUtil {

    /** Deletes everything inside [dir] and keeps the directory itself. */
    @JvmStatic
    fun clearDirectory(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
