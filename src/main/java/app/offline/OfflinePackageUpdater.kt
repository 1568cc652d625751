/*
 * Fetches the remote offline-package list and compares it with the list saved under package_info
 * in shared preferences. It then downloads and unpacks the packages that changed, saves the new
 * list, and deletes stale entries under AppConfig.ROOT_DIR_PATH. syncOfflinePackages runs the
 * whole cycle and blocks its calling thread on CountDownLatches until the list request and every
 * package download finish. parseResponse stores the package_enable flag, and after each sync
 * OfflineFileIndex is cleared and rebuilt from the root directory only when that flag is 1.
 */
package app.offline

import androidx.core.content.edit
import com.elritix.compontent.jsbridge.offline.net.FileDownloadCallback
import com.elritix.compontent.jsbridge.offline.net.HttpClient
import com.elritix.compontent.jsbridge.offline.net.OfflineDownloader
import com.elritix.compontent.jsbridge.offline.util.FileUtils
import com.elritix.compontent.jsbridge.offline.util.JsonUtils
import config.AppConfig
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import model.OfflineModel
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps one OfflineDownloader whose httpClient serves both the list request and the package
 * downloads.
 */
class OfflinePackageUpdater {

    val offlineClient: OfflineDownloader

    /**
     * Re-entry guard set at the start of a sync and cleared at its end, so a call made during a
     * sync returns false at once.
     */
    var isUpdating = false

    init {
        offlineClient = OfflineDownloader(HttpClient())
    }

    /**
     * Returns true only when the list arrives and either nothing needs downloading or the
     * downloads leave downloadResult true; it is false on a network failure, a non-2xx status, a
     * JSON error or a non-200 code.
     */
    fun syncOfflinePackages(): Boolean {
        if (isUpdating) {
            return false
        }

        isUpdating = true
        // Each exit of the callback counts this down, through onFailure or the finally block, so
        // the await below ends once the request finishes either way; an extra countDown on a latch
        // already at zero does nothing.
        val latch0 = CountDownLatch(1)
        // Starts false, and only the download branch or the nothing-to-update branch set it.
        val result = Ref.BooleanRef()

        val requestUrl = AppConfig.BASE_URL + "v1/offline_package.top_resource"
        "request: --> $requestUrl"
        offlineClient.httpClient.download(requestUrl, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                latch0.countDown()
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                if (!response.isSuccessful) {
                    latch0.countDown()
                    return
                }
                val body = response.body
                body?.string()?.let { json ->
                    "response: $json"
                    var data: List<OfflineModel>? = null

                    try {
                        data = parseResponse(json)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    if (data != null) {
                        // Keyed by url, so entries sharing a url collapse to the last one before
                        // the comparison.
                        val remoteMapByUrl = data.associateBy { it.url }
                        val remotePackages = remoteMapByUrl.values.toList()

                        val packageInfoJson =
                            JsonUtils.sharedPreferences.getString("package_info", "")
                        // An empty or absent stored string means no local list, so every remote
                        // package keeps the needsUpdate flag the parser gave it.
                        val localPackages =
                            if (packageInfoJson.isNullOrEmpty()) emptyList<OfflineModel>()
                            else JsonUtils.parseOfflineModels(JSONArray(packageInfoJson), true)
                        // Local packages are matched by name, not url, so a package whose url
                        // changed is still recognised.
                        val localMapByName = localPackages.associateBy { it.name }

                        remotePackages.forEach { remotePkg ->
                            localMapByName[remotePkg.name]?.let { localPkg ->
                                if (remotePkg.updateTime <= localPkg.updateTime) {
                                    if (!localPkg.filePath.isNullOrEmpty()) {
                                        remotePkg.needsUpdate = false
                                        remotePkg.filePath = localPkg.filePath
                                    }
                                }
                            }
                        }

                        // Filters data, whose elements are the same objects edited in the loop
                        // above, so the cleared flags apply here.
                        val packagesToUpdate = data.filter { it.needsUpdate }

                        if (packagesToUpdate.isNotEmpty()) {
                            val downloadResult = Ref.BooleanRef()
                            downloadResult.element = true
                            // Holds one count per package, and the latch and downloadResult go to
                            // each ZipExtractTask; the await below ends only after the latch has
                            // been counted down once per package.
                            val downloadLatch = CountDownLatch(packagesToUpdate.size)
                            // map is used only for its side effects, and the list it builds is
                            // discarded.
                            packagesToUpdate.map { pkg ->
                                val fileName =
                                    FileUtils.md5(pkg.name + pkg.updateTime)
                                val outputPath = "${AppConfig.ROOT_DIR_PATH}/$fileName"
                                val zipPath = "$outputPath.zip"
                                "fileName md5: $fileName"
                                val url = pkg.url
                                val packageDownloadListener = ZipExtractTask(
                                    zipPath,
                                    outputPath,
                                    pkg,
                                    downloadLatch,
                                    downloadResult
                                )
                                "download url: $url"
                                offlineClient.httpClient.download(
                                    url,
                                    FileDownloadCallback(
                                        packageDownloadListener,
                                        zipPath
                                    )
                                )
                            }
                            try {
                                // On interrupt the wait ends early, and the code goes on with
                                // whatever downloadResult holds at that moment.
                                downloadLatch.await()
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                            result.element = downloadResult.element

                            // Keeps reused packages and any package whose filePath is non-empty
                            // after the downloads; the rest are left out of the saved list.
                            val downloadedModels = data.filter {
                                (!it.filePath.isNullOrEmpty())
                            }

                            val storeJsonArray = JSONArray()

                            // This array becomes the package_info value that the next sync parses
                            // as its local list.
                            downloadedModels.forEach { pkg ->
                                storeJsonArray.put(JSONObject().apply {
                                    put("update_time", pkg.updateTime)
                                    put("name", pkg.name)
                                    put("url", pkg.url)
                                    put("filePath", pkg.filePath)
                                    put("size", pkg.size)
                                })
                            }
                            // commit = true writes synchronously, so the new list is stored before
                            // any files are deleted.
                            JsonUtils.sharedPreferences.edit(commit = true) {
                                putString(
                                    "package_info",
                                    storeJsonArray.toString()
                                )
                            }

                            val keptFilePaths = downloadedModels.map { pkg ->
                                pkg.filePath ?: ""
                            }.toList()

                            val rootDirFile = File(AppConfig.ROOT_DIR_PATH)
                            if (rootDirFile.exists() && rootDirFile.isDirectory) {
                                val localFiles = rootDirFile.listFiles()
                                if (!localFiles.isNullOrEmpty()) {
                                    for (file in localFiles) {
                                        // The comparison is by exact absolute path, so a stored
                                        // filePath in any other form gets its entry deleted.
                                        if (!keptFilePaths.contains(file.absolutePath)) {
                                            // 既非文件也非目录时跳过
                                            val success = if (file.isFile) {
                                                file.delete()
                                            } else if (file.isDirectory) {
                                                FileUtils.deleteDirectory(file)
                                            } else {
                                                true
                                            }
                                            if (!success) {
                                                // A failed delete stops the cleanup; result has
                                                // already been set, and the finally block still
                                                // closes the response.
                                                latch0.countDown()
                                                return
                                            }
                                        }
                                    }
                                }
                                // File.delete only removes an empty directory, so the root stays
                                // while kept packages remain; the return value is ignored.
                                rootDirFile.delete()
                            }
                        } else {
                            // Having nothing to download counts as a successful sync.
                            result.element = true
                        }
                    }
                }
                } catch (e: Exception) {
                    // Any other exception is only printed, and result keeps whatever value it had
                    // reached.
                    e.printStackTrace()
                } finally {
                    response.close()
                    latch0.countDown()
                }
            }
        })

        try {
            latch0.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        // The index is emptied on every sync and refilled only when package_enable is 1.
        OfflineFileIndex.fileIndex.clear()

        // package_enable is written by parseResponse on a 200 reply and defaults to 0 before that.
        val isRamEnable =
            JsonUtils.sharedPreferences.getInt("package_enable", 0) == 1
        if (isRamEnable) {
            val start = System.currentTimeMillis()
            val dir = File(AppConfig.ROOT_DIR_PATH)
            OfflineFileIndex.indexFiles(dir)
            val end = System.currentTimeMillis()
            "parse file tree spent time: ${end - start}"
        }

        // Reset even when the sync failed, so the next call can start.
        isUpdating = false
        return result.element
    }

    /**
     * On code 200 it stores data.enable and returns the parsed items, and any other code returns
     * null; a missing code, desc, data, enable or items field throws JSONException, which the
     * caller catches and treats as no data.
     */
    @Throws(JSONException::class)
    private fun parseResponse(content: String): List<OfflineModel>? {
        val response = JSONObject(content)
        val code = response.getInt("code")
        val desc = response.getString("desc")
        var packages: List<OfflineModel>? = null
        if (code == 200) {
            val data = response.getJSONObject("data")
            val enable = data.getInt("enable")
            val items = data.getJSONArray("items")
            JsonUtils.sharedPreferences.edit(commit = true) {
                putInt(
                    "package_enable",
                    enable
                )
            }
            packages = JsonUtils.parseOfflineModels(items, false)
        }
        return packages
    }
}
