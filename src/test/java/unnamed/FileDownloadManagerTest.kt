package unnamed

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.message.MessageSnapshot
import com.liulishuo.filedownloader.model.FileDownloadStatus
import com.liulishuo.filedownloader.services.FileDownloadService
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FileDownloadManagerTest {

    @Test
    fun downloadFromLocalServerCompletes() {
        val body = ByteArray(64 * 1024) { (it % 251).toByte() }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/file.bin") { exchange ->
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val snapshots = LinkedBlockingQueue<MessageSnapshot>()
            DownloadDispatcher.getInstance().setListener { snapshots.add(it) }
            val manager = connectedManager()

            val url = "http://127.0.0.1:${server.address.port}/file.bin"
            val path = File(app.cacheDir, "file.bin").absolutePath
            assertTrue(manager.createTask(url, path, false, 10, 10, 0, false, null, false))
            val id = FileDownloadUtils.generateId(url, path)
            var completed: MessageSnapshot? = null
            val deadline = System.currentTimeMillis() + 15_000
            while (completed == null && System.currentTimeMillis() < deadline) {
                val snapshot = snapshots.poll(100, TimeUnit.MILLISECONDS) ?: continue
                if (snapshot.id == id && snapshot.status == FileDownloadStatus.completed) completed = snapshot
            }
            assertNotNull(completed)
            assertArrayEquals(body, File(path).readBytes())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aConnectedServiceIsNotIdleWhileATaskDownloads() {
        val release = CountDownLatch(1)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/slow.bin") { exchange ->
            exchange.sendResponseHeaders(200, 1)
            release.await(15, TimeUnit.SECONDS)
            exchange.responseBody.use { it.write(1) }
        }
        server.start()
        try {
            val manager = connectedManager()
            val path = File(RuntimeEnvironment.getApplication().cacheDir, "slow.bin").absolutePath
            assertTrue(manager.createTask("http://127.0.0.1:${server.address.port}/slow.bin", path, true, 10, 10, 0, false, null, false))
            assertFalse(manager.isIdle)
        } finally {
            release.countDown()
            server.stop(0)
        }
    }

    private fun connectedManager(): FileDownloadManager {
        val app = RuntimeEnvironment.getApplication()
        FileDownloader.setup(app)
        // the download service runs in this JVM: hand its binder to the bind the proxy makes
        val serviceClass = FileDownloadService.SeparateProcessService::class.java
        val service = Robolectric.buildService(serviceClass).create().get()
        val binder = service.onBind(Intent(app, serviceClass))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, serviceClass), binder)
        val manager = FileDownloadManager.getInstance()
        manager.bindService(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.isConnected)
        return manager
    }
}
