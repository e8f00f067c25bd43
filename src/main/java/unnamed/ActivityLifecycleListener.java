package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Activity生命周期监听器接口
 */
public interface ActivityLifecycleListener {
    /**
     * 当Activity resume时调用
     *
     * @param activity 生命周期中的Activity
     */
    void onActivityResumed(Activity activity);

    /**
     * 当Activity pause时调用
     *
     * @param activity 生命周期中的Activity
     */
    void onActivityPaused(Activity activity);

    /**
     * 当Activity stop时调用
     *
     * @param activity 生命周期中的Activity
     */
    void onActivityStopped(Activity activity);

    /**
     * 当Activity destroy时调用
     *
     * @param activity 生命周期中的Activity
     */
    void onActivityDestroyed(Activity activity);

    /**
     * 当Activity attach一个Fragment时被调用
     *
     * @param activity 生命周期中的Activity
     * @param fragment 正在被attach的Fragment
     */
    void onFragmentAttached(Activity activity, Fragment fragment);

    /**
     * 当Activity 创建时调用
     *
     * @param activity 生命周期中的Activity
     * @param savedInstanceState Activity 重建时的保存实例状态
     */
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    /**
     * 当Activity启动时调用
     *
     * @param activity 生命周期中的Activity
     */
    void onActivityStarted(Activity activity);
}
