/*
 * Acts as a progress callback that extracts a downloaded zip into a target directory and then
 * releases a waiting thread through a shared latch. A failed entry sets the shared flag to false
 * and counts the latch down. Completion records destDir on the resource, deletes the archive and
 * counts the latch down, leaving the flag untouched.
 */
package app.offline

import com.elritix.compontent.jsbridge.offline.util.FileUtils
import com.elritix.compontent.jsbridge.offline.util.ZipUtils
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.zip.ZipFile
import kotlin.jvm.internal.Ref
import model.OfflineModel

class ZipExtractTask(
    private val zipPath: String,
    private val destDir: String,
    private val resource: OfflineModel,
    private val latch: CountDownLatch,
    private val success: Ref.BooleanRef,
) : FileUtils.ProgressListener {
    override fun onDownloading(progress: Int) {
        // Progress is not reported.
    }

    /**
     * Also called from unzip when an entry cannot be extracted.
     */
    override fun onDownloadFailed(e: Exception) {
        success.element = false
        latch.countDown()
    }

    /**
     * If FileUtils.isSpace flags either path, nothing is extracted, but the archive is still
     * deleted, localDir is set and the latch is released.
     */
    override fun unzip() {
        val zipFile = File(zipPath).takeIf { !FileUtils.isSpace(zipPath) }
        val dirFile = File(destDir).takeIf { !FileUtils.isSpace(destDir) }
        if (zipFile != null && dirFile != null) {
            val dirs = mutableListOf<File>()
            // use closes the archive, including on the early return after a failed entry.
            ZipFile(zipFile).use { zip ->
                val entries = zip.entries()
                // No keyword filter is given, so every entry is extracted.
                if (FileUtils.isSpace(null)) {
                    for (entry in entries.asSequence()) {
                        val entryName = entry.name.replace("\\", "/")
                        // Skip entries that would escape the target directory.
                        if (entryName.contains("../")) continue

                        // A false result ends unzip at once, skipping the deletion and the
                        // localDir assignment below.
                        if (!ZipUtils.extractEntry(
                                dirFile, dirs,
                                zip, entry, entryName
                            )
                        ) return onDownloadFailed(java.io.IOException("Cannot extract $entryName"))
                    }
                } else {
                    for (entry in entries.asSequence()) {
                        val entryName = entry.name.replace("\\", "/")
                        if (entryName.contains("../")) continue

                        // The keyword is null here, so this path always fails.
                        throw NullPointerException()
                    }
                }
            }
        }
        File(zipPath).delete()
        resource.localDir = destDir
        latch.countDown()
    }
}
