package com.elritix.compontent.jsbridge.offline.util

import java.io.File
import java.security.MessageDigest

/** File steps of the offline web packages. */
object FileUtils {

    /** Hears how a package download goes; the package is unpacked once it has arrived. */
    interface ProgressListener {
        fun onDownloading(progress: Int)

        fun onDownloadFailed(e: Exception)

        fun unzip()

        fun onProgress(progress: Int) = onDownloading(progress)

        fun onError(e: Exception) = onDownloadFailed(e)

        fun onComplete() = unzip()
    }

    /** The MD5 of [text]'s UTF-8 bytes, in lower-case hex. */
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }

    /** Whether [text] is null or only white space. */
    @JvmStatic
    fun isSpace(text: String?): Boolean = text == null || text.all { it.isWhitespace() }

    /** Makes [dir] a folder if it is none yet; false when that fails or a file stands there. */
    @JvmStatic
    fun ensureDir(dir: File): Boolean = if (dir.exists()) dir.isDirectory else dir.mkdirs()

    /** Makes [file] an empty file, with its folders, if it is none yet. */
    @JvmStatic
    fun ensureFile(file: File): Boolean {
        if (file.exists()) return file.isFile
        val parent = file.parentFile
        if (parent != null && !ensureDir(parent)) return false
        return file.createNewFile()
    }

    /** Deletes [dir] with everything in it. */
    @JvmStatic
    fun deleteDirectory(dir: File): Boolean = dir.deleteRecursively()

    /** Deletes [file], a folder with everything in it. */
    @JvmStatic
    fun deleteRecursively(file: File): Boolean = file.deleteRecursively()
}
