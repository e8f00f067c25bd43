package com.syvetor.basis.componentprovider.main

/** Where the program runs its work: main thread, background, when idle, once the app is ready or logged in. */
interface IMainService {
    fun post(task: Runnable)
    fun postToMain(task: Runnable)
    fun runTask(task: Runnable)
    fun execute(task: Runnable)
    fun runAsync(task: Runnable)
    fun runOnIdel(task: Runnable)
    fun runWhenReady(task: Runnable)
    fun onAppReady(task: Runnable)
    fun runAfterLogin(task: Runnable)
}
