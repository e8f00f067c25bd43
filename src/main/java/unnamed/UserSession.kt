/*
 * Tracks the current user id, looking it up first in an in-memory copy, then in a named key-value
 * store, then in the user info provider. saveUserId writes a non-empty id to both memory and the
 * store, and loadUserId fills memory from the store only while the in-memory copy is empty.
 * openMain reads the separate userId property, which neither of those methods changes, and
 * navigates through ARouter only when that property is set.
 */
package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.componentprovider.ComponentManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 用户会话管理器
 *
 * 缓存用户ID，并在用户ID不为空时提供页面跳转。
 */
class UserSession private constructor() {
    /**
     * 监听器列表
     *
     * 支持多线程并发访问
     */
    val listeners = CopyOnWriteArrayList<(String) -> Unit>()
    val initialized = AtomicBoolean(false)
    /**
     * 当前用户ID
     *
     * 为空时不执行跳转
     */
    var userId: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * 从UserInfoProvider读取用户ID
     *
     * @return 用户ID，为null时返回空字符串
     */
    private fun readUserId(): String = ComponentManager.userInfoProvider().getMemberInfo().userId ?: ""

    /**
     * 内存缓存的用户ID
     *
     * 避免频繁从KV存储中读取用户ID
     */
    private var cachedUserId: String = ""

    /**
     * 保存用户ID到内存缓存和本地存储，空ID不保存
     *
     * @param id 要保存的用户ID
     */
    fun saveUserId(id: String) {
        if (id.isNotEmpty()) {
            cachedUserId = id
            KeyValueStore.getDefault().store(STORE_NAME).encode(USER_ID_KEY, id)
        }
    }

    /**
     * 从本地存储加载用户ID
     *
     * 首先检查内存缓存，如果为空则从KV存储读取
     *
     * @return 用户ID，如果没有则返回空字符串
     */
    private fun loadUserId(): String {
        if (cachedUserId.isEmpty()) {
            // Once an id is cached, the store is not read again, so a value that other code writes
            // to the store is not seen through this instance.
            cachedUserId = KeyValueStore.getDefault().store(STORE_NAME).decodeString(USER_ID_KEY, "") ?: ""
        }
        return cachedUserId
    }

    /** 当前用户（数字ID，取不到时为0） */
    val userInfo: Info
        get() = Info(loadUserId().ifEmpty { readUserId() }.toLongOrNull() ?: 0L)

    /**
     * userInfo example: a stored id of "42" gives Info(42), while an id like "abc", or no id at
     * all, gives Info(0) because toLongOrNull returns null.
     */
    class Info(val userId: Long)

    /**
     * 用当前用户ID立即回调监听器
     *
     * 优先使用缓存，缓存为空时从userInfoProvider读取并保存。
     *
     * @param listener 监听器函数，接收用户ID参数
     */
    fun observeUserId(listener: (String) -> Unit) {
        // The listener is called once, right away, and is not added to listeners. If both sources
        // are empty, it receives an empty string, which saveUserId ignores, so the next call asks
        // the provider again.
        val id = loadUserId().ifEmpty { readUserId().also { saveUserId(it) } }
        listener(id)
    }

    /**
     * 移除监听器
     *
     * @param listener 要移除的监听器
     */
    fun removeListener(listener: (String) -> Unit) {
        listeners.remove(listener)
    }

    /**
     * 只有在userId不为空时才通过ARouter执行跳转。
     */
    fun openMain() {
        if (userId.isNotEmpty()) {
            ARouter.getInstance()
                .build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true)
                .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true)
                .withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), " ")
                .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), false)
                .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true)
                .withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), userId)
                .navigation()
        }
    }

    companion object {
        @JvmField
        val STORE_NAME = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val USER_ID_KEY = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        /**
         * 单例实例
         *
         * 使用单例模式确保全局只有一个UserSession实例
         */
        val instance: UserSession = Holder.instance
    }

    object Holder {
        val instance = UserSession()
    }
}
