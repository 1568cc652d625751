/*
 * Writes a single ZipFile entry below a target directory and adds each accepted path to the
 * caller's offlineFiles list. Paths that resolve outside the directory are refused. Directories
 * are created, files are copied in 8 KB chunks, and a false result means the entry was not
 * written.
 */
package com.elritix.compontent.jsbridge.offline.util

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

object ZipUtils {

    internal fun extractEntry(
        logDir: File, offlineFiles: MutableList<File>,
        zipFile: ZipFile, zipEntry: ZipEntry, entryName: String
    ): Boolean {
        //write file
        val logFile = File(logDir, entryName)
        // reject entries that would resolve outside the target directory
        if (!logFile.canonicalPath.startsWith(logDir.canonicalPath + File.separator)) {
            return false
        }
        // The path is recorded before it is created, so it stays in the list even when creation
        // fails.
        offlineFiles.add(logFile)
        if (zipEntry.isDirectory) {
            return FileUtils.ensureDir(logFile)
        }
        if (!FileUtils.ensureFile(logFile)) {
            return false
        }
        // use closes both streams even if copying throws, and that exception reaches the caller
        // instead of a false result.
        BufferedInputStream(zipFile.getInputStream(zipEntry)).use { zin ->
            val outputStream =
                BufferedOutputStream(FileOutputStream(logFile))
            outputStream.use { out ->
                val RW_SIZE = 8 * 1024
                var read: Int
                val buf = ByteArray(RW_SIZE)
                while (true) {
                    if ((zin.read(buf).also { read = it }) != -1) {
                        out.write(buf, 0, read)
                    } else break
                }
            }
        }
        return true
    }
}
