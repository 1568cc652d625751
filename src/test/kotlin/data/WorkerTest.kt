package data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import backend.Backend
import config.AppConfig
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import work.WorkManagerHolder

@RunWith(RobolectricTestRunner::class)
class WorkerTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // real background threads: WorkManager's Room database refuses the main thread, and a worker
        // that waits on its download must not hold the thread that WorkManager's own tasks run on
        WorkManager.initialize(
            ctx,
            Configuration.Builder()
                .setExecutor(Executors.newSingleThreadExecutor())
                .setTaskExecutor(Executors.newSingleThreadExecutor())
                // without it the greedy scheduler takes this process for a secondary one and
                // leaves the work enqueued
                .setDefaultProcessName(android.app.Application.getProcessName())
                .build()
        )
        WorkManagerHolder.workManager = WorkManager.getInstance(ctx)
    }

    @After
    fun tearDown() {
        Backend.stop()
    }

    @Test
    fun offlineCheckWorkerStartedByNameStoresThePackages() {
        AppConfig.BASE_URL = Backend.start(0)
        AppConfig.ROOT_DIR_PATH = File(ctx.filesDir, "offline").absolutePath
        AppConfig.context = ctx

        val request = WorkManagerHolder.workRequests.create("H5OfflineCheckWorker", null)
        val wm = WorkManagerHolder.workManager
        wm.enqueue(request).result.get(10, TimeUnit.SECONDS)
        var info = wm.getWorkInfoById(request.id).get(10, TimeUnit.SECONDS)!!
        val deadline = System.currentTimeMillis() + 20_000
        while (!info.state.isFinished && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
            info = wm.getWorkInfoById(request.id).get(10, TimeUnit.SECONDS)!!
        }

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        val stored = JSONArray(
            ctx.getSharedPreferences("sp_h5_offline", Context.MODE_PRIVATE).getString("package_info", "[]")
        )
        assertEquals(1, stored.length())
        assertEquals("common", stored.getJSONObject(0).getString("name"))
        assertTrue(File(stored.getJSONObject(0).getString("filePath"), "index.html").isFile)
    }
}
