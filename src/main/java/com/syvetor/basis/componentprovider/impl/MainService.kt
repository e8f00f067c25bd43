package com.syvetor.basis.componentprovider.impl

import android.os.Handler
import android.os.Looper
import com.syvetor.basis.componentprovider.main.IMainService
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Main-thread handler, a background pool, and queues held until the app is ready / the login flow is done. */
class MainService : IMainService {
    private val handler = Handler(Looper.getMainLooper())
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private val waitingReady = ArrayList<Runnable>()
    private val waitingLogin = ArrayList<Runnable>()
    private var ready = false
    private var loginDone = false

    override fun post(task: Runnable) {
        handler.post(task)
    }

    override fun postToMain(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else handler.post(task)
    }

    override fun runTask(task: Runnable) = postToMain(task)

    override fun execute(task: Runnable) {
        executor.execute(task)
    }

    override fun runAsync(task: Runnable) = execute(task)

    override fun runOnIdel(task: Runnable) {
        handler.post { Looper.myQueue().addIdleHandler { task.run(); false } }
    }

    override fun runWhenReady(task: Runnable) {
        synchronized(this) { if (!ready) { waitingReady.add(task); return } }
        postToMain(task)
    }

    override fun onAppReady(task: Runnable) = runWhenReady(task)

    override fun runAfterLogin(task: Runnable) {
        synchronized(this) { if (!loginDone) { waitingLogin.add(task); return } }
        postToMain(task)
    }

    /** The app has started: runs what waited for it. */
    fun markReady() = release { ready = true; ArrayList(waitingReady).also { waitingReady.clear() } }

    /** The login flow has ended: runs what waited for it. */
    fun markLoginDone() = release { loginDone = true; ArrayList(waitingLogin).also { waitingLogin.clear() } }

    private fun release(take: () -> List<Runnable>) {
        val tasks = synchronized(this) { take() }
        tasks.forEach { postToMain(it) }
    }
}
