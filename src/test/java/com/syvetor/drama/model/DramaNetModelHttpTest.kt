package com.syvetor.drama.model

import android.app.Application
import android.content.pm.ApplicationInfo
import com.android.volley.VolleyError
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ApplicationHolder
import unnamed.AppSettings
import unnamed.HostConfig
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class DramaNetModelHttpTest {
    private lateinit var server: HttpServer
    private val received = AtomicReference<String>()

    @Before
    fun setUp() {
        val app: Application = RuntimeEnvironment.getApplication()
        if (ApplicationHolder.getInstance().context == null) ApplicationHolder.getInstance().setContext(app)
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // the debug build's channel code, as the debug menu stores it
        AppSettings.getInstance().saveIntAsString(1)
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            received.set(ex.requestBody.readBytes().toString(Charsets.UTF_8))
            val body = """{"answer":"from-test-server"}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private fun send(): VolleyError? {
        val latch = CountDownLatch(1)
        val error = AtomicReference<VolleyError>()
        DramaNetModel.getInstance().requestStatus({ latch.countDown() }, { e: VolleyError? -> error.set(e); latch.countDown() })
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        return error.get()
    }

    @Test
    fun requestGoesToCustomHostAndAnswerReachesCallback() {
        HostConfig.getInstance().setCustomHost("http://127.0.0.1:${server.address.port}/")
        val error = send()
        // the request body is the wrapped device parameters, posted as JSON
        assertNotNull(JSONObject(received.get()))
        // the answer lacks the result object under its (hidden) key, so it reaches the error callback with the body
        assertTrue(error!!.message!!.contains("from-test-server"))
    }

    @Test
    fun unreachableHostReachesErrorCallback() {
        val port = server.address.port
        server.stop(0)
        HostConfig.getInstance().setCustomHost("http://127.0.0.1:$port/")
        assertNotNull(send())
        assertEquals(null, received.get())
    }
}
