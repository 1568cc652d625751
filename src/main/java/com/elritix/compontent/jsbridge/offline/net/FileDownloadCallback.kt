/*
 * Streams an HTTP response body into a file and reports progress, completion or errors to a
 * FileUtils.ProgressListener. onResponse first creates the AppConfig root directory if it is
 * missing. It then turns a non-successful status into an "HTTP <code>" error, or copies the body
 * in 2 KB chunks, reporting a percentage after each chunk when the length is known. Transport
 * failures arrive through onFailure and go straight to onError.
 */
package com.elritix.compontent.jsbridge.offline.net

import com.elritix.compontent.jsbridge.offline.util.FileUtils
import config.AppConfig
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal class FileDownloadCallback(private val listener: FileUtils.ProgressListener, private val filePath: String) :
    Callback {

    override fun onResponse(call: Call, response: Response) {
        // ensure root dir
        val dir = File(AppConfig.rootDirPath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // ensure file
        val file = File(filePath)
        // operate file
        if (!response.isSuccessful) {
            // Closing releases the connection before the early return; a 404 reaches the listener
            // as IOException("HTTP 404").
            response.close()
            listener.onError(IOException("HTTP " + response.code))
            return
        }
        val body = response.body
        if (body != null) {
            val ism = body.byteStream()
            // OkHttp gives -1 when the server sends no length, which turns off the progress
            // updates below.
            val fileSize = body.contentLength()
            if (ism != null && FileUtils.ensureFile(file)) {
                val RW_SIZE = 2 * 1024
                var read: Int // one read size
                var sum: Long = 0 // file read size

                val buf = ByteArray(RW_SIZE)
                var fos: FileOutputStream? = null
                try {
                    fos = FileOutputStream(file)
                    while (true) {
                        read = ism.read(buf)
                        if (read == -1) {
                            break
                        }
                        fos.write(buf, 0, read)
                        sum += read.toLong()
                        if (fileSize > 0) {
                            // Float math keeps partial progress from truncating to 0: 3,000 of
                            // 12,000 bytes gives 3000 / 12000 * 100 = 25.
                            val progress = (sum * 1.0f / fileSize * 100).toInt()
                            listener.onProgress(progress)
                        }
                    }
                    fos.flush()
                    listener.onComplete()
                } catch (e: Exception) {
                    listener.onError(e)
                } finally {
                    try {
                        ism.close()
                        fos?.close()
                    } catch (e: IOException) {
                        // close failures are ignored
                    }
                }
            } else {
                file.toString()
                body.close()
                // Reached when FileUtils.ensureFile cannot prepare the target; the body is closed
                // first so the connection is not held.
                listener.onError(IOException("Cannot create file $filePath"))
            }
        } else {
            listener.onError(IOException("Empty response body"))
        }

    }

    override fun onFailure(call: Call, e: IOException) {
        listener.onError(e)
    }

}
