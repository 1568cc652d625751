/*
 * Runs the offline-package code under Robolectric, with a Backend started inside tests and stopped
 * after each one. H5OfflineCheckWorker is enqueued through WorkManagerHolder and must store one
 * package named common. A download answered not found must report only an error. ZipExtractTask
 * must report failure on an archive it cannot extract. The worker test sets AppConfig's base URL,
 * root folder and context before it creates the request.
 */
package data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import backend.Backend
import com.elritix.compontent.jsbridge.offline.net.FileDownloadCallback
import com.elritix.compontent.jsbridge.offline.net.HttpClient
import com.elritix.compontent.jsbridge.offline.util.FileUtils
import com.elritix.compontent.jsbridge.offline.util.JsonUtils
import config.AppConfig
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import work.WorkManagerHolder

@RunWith(RobolectricTestRunner::class)
class WorkerTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        // Runs after every test, so no server outlives its test.
        Backend.stop()
    }

    @Test
    fun offlineCheckWorkerStartedByNameStoresThePackages() {
        // Port 0 lets Backend pick one, and the returned URL becomes the base for the check.
        AppConfig.BASE_URL = Backend.start(0)
        AppConfig.ROOT_DIR_PATH = File(ctx.filesDir, "offline").absolutePath
        AppConfig.context = ctx

        val request = WorkManagerHolder.workRequests.create("H5OfflineCheckWorker", null)
        val wm = WorkManagerHolder.workManager
        // under the app's unique name: it replaces the checks that the app's starts in this JVM
        // enqueued against the port that nothing serves, which would share the packages' folder
        wm.beginUniqueWork("H5OfflineCheckWorker", ExistingWorkPolicy.REPLACE, request as OneTimeWorkRequest)
            .enqueue().result.get(10, TimeUnit.SECONDS)
        var info = wm.getWorkInfoById(request.id).get(10, TimeUnit.SECONDS)!!
        val deadline = System.currentTimeMillis() + 20_000
        // The loop polls every 20 ms for up to 20 s until the work reaches a finished state. It
        // idles the main looper each time, so callbacks posted there can run.
        while (!info.state.isFinished && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
            info = wm.getWorkInfoById(request.id).get(10, TimeUnit.SECONDS)!!
        }

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        // The result is read from JsonUtils' preferences under package_info, defaulting to an
        // empty JSON array.
        val stored = JSONArray(JsonUtils.sharedPreferences.getString("package_info", "[]"))
        assertEquals(1, stored.length())
        assertEquals("common", stored.getJSONObject(0).getString("name"))
        // filePath names the extracted folder, which must hold index.html.
        assertTrue(File(stored.getJSONObject(0).getString("filePath"), "index.html").isFile)
    }

    @Test
    fun packageDownloadAnsweredNotFoundReportsAnErrorAndWritesNoFile() {
        val zip = File(ctx.filesDir, "offline/missing.zip")
        val heard = mutableListOf<String>()
        val done = CountDownLatch(1)
        // The latch opens on whichever callback comes first, error or unzip. heard then shows
        // which one it was.
        HttpClient().download(Backend.start(0) + "offline/missing.zip", FileDownloadCallback(object : FileUtils.ProgressListener {
            override fun onDownloading(progress: Int) {}
            override fun onDownloadFailed(e: Exception) { heard.add("error"); done.countDown() }
            override fun unzip() { heard.add("complete"); done.countDown() }
        }, zip.absolutePath))
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals(listOf("error"), heard)
        // After the not-found answer no file exists at the target path.
        assertFalse(zip.exists())
    }

    @Test
    fun packageWhoseEntryCannotBeExtractedIsReportedFailedAndKeepsNoFolder() {
        // "page" is written as a file, so "page/index.html" has no folder to go to
        val zip = File(ctx.filesDir, "broken.zip")
        java.util.zip.ZipOutputStream(zip.outputStream()).use { out ->
            for (name in listOf("page", "page/index.html")) {
                out.putNextEntry(java.util.zip.ZipEntry(name)); out.write("x".toByteArray()); out.closeEntry()
            }
        }
        val pkg = model.OfflineModel(1, "broken", "", 0, null)
        val done = CountDownLatch(1)
        // It starts true, so a false result shows that ZipExtractTask set it.
        val success = kotlin.jvm.internal.Ref.BooleanRef().apply { element = true }
        app.offline.ZipExtractTask(zip.absolutePath, File(ctx.filesDir, "broken").absolutePath, pkg, done, success).unzip()
        // unzip returned with the latch already at 0, so it counted down on failure too and a
        // waiter would not hang. success is false, and the package's filePath stays null.
        assertEquals(0L, done.count)
        assertFalse(success.element)
        assertEquals(null, pkg.filePath)
    }
}
