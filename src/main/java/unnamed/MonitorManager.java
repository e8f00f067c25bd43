/*
 * Double-checked-locking singleton whose constructor, start and log do nothing; the Context from
 * the first getInstance call reaches the constructor, and later ones are ignored.
 */
package unnamed;

import android.content.Context;

/**
 * 已废弃的单例管理器，方法均为空实现。
 */
@Deprecated
public class MonitorManager {

    private static volatile MonitorManager instance;

    private MonitorManager(Context context) {

    }

    public static MonitorManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MonitorManager.class) {
                if (instance == null) {
                    instance = new MonitorManager(context);
                }
            }
        }
        return instance;
    }


    // ==================== 公共方法 ====================

    public void start() {

    }
    
    public void log(String message) {

    }
}
