/*
 * Attaches lifecycle observers to any Activity. A FragmentActivity uses its own Lifecycle, while a
 * plain Activity gets a headless LifecycleFragment, found or added under a fixed tag, whose
 * Lifecycle the observer follows. addLifecycleObserver returns the binder it used, and
 * removeLifecycleObserver needs that same binder to detach the observer.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.yao.guang.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.yao.guang.adcore.ad.lifecycle.LifecycleFragment;

/**
 * 生命周期感知
 */
public class LifecycleUtil {

    /**
     * 添加生命周期监听者
     *
     * @param activity          目标Activity
     * @param lifecycleObserver LifecycleObserver 生命周期监听者
     * @return 返回 LifecycleBinder 用来释放LifecycleObserver
     */
    public static LifecycleBinder addLifecycleObserver(Activity activity, LifecycleObserver lifecycleObserver) {
        LifecycleBinder binder;
        // Chooses the binder by activity type; the binder holds the activity and must be kept for
        // later removal.
        if (activity instanceof FragmentActivity) {
            binder = new ActivityBinder((FragmentActivity) activity);
        } else {
            binder = new FragmentBinder(activity);
        }
        binder.addObserver(lifecycleObserver);
        return binder;
    }

    /**
     * 移除生命周期监听者
     * @param binder LifecycleBinder 用于解除生命周期监听者的关联关系
     * @param lifecycleObserver LifecycleObserver 已经关联了 LifecycleBinder 的生命周期监听者
     */
    public static void removeLifecycleObserver(LifecycleBinder binder, LifecycleObserver lifecycleObserver) {
        // A null binder, for example when none was kept, makes removal a no-op.
        if (binder != null) {
            binder.removeObserver(lifecycleObserver);
        }
    }

    public interface LifecycleBinder {

        void addObserver(LifecycleObserver lifecycleObserver);

        void removeObserver(LifecycleObserver lifecycleObserver);
    }

    public static final class ActivityBinder implements LifecycleBinder {

        private final FragmentActivity activity;

        public ActivityBinder(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void addObserver(LifecycleObserver lifecycleObserver) {
            activity.getLifecycle().addObserver(lifecycleObserver);
        }

        @Override
        public void removeObserver(LifecycleObserver lifecycleObserver) {
            activity.getLifecycle().removeObserver(lifecycleObserver);
        }
    }

    public static final class FragmentBinder implements LifecycleBinder {

        private static final String FRAGMENT_TAG = "ygsdk_life_fragment";
        private final Activity activity;

        public FragmentBinder(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void addObserver(LifecycleObserver lifecycleObserver) {
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            // Looking up by tag first means repeated calls on one activity share a single
            // fragment.
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new LifecycleFragment();
                transaction.add(fragment, FRAGMENT_TAG);
                transaction.commitAllowingStateLoss();
                // Runs the commit at once so the fragment is attached, and findable by tag, before
                // the observer is added.
                activity.getFragmentManager().executePendingTransactions();
            }
            Lifecycle lifecycle = ((LifecycleOwner) fragment).getLifecycle();
            // An AutoUnregisterLifeObserver is handed the fragment's lifecycle before it is added
            // to that lifecycle.
            if (lifecycleObserver instanceof AutoUnregisterLifeObserver) {
                ((AutoUnregisterLifeObserver) lifecycleObserver).setLifecycle(lifecycle);
            }
            lifecycle.addObserver(lifecycleObserver);
        }

        @Override
        public void removeObserver(LifecycleObserver lifecycleObserver) {
            // If the fragment was never added, there is nothing to remove the observer from.
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (fragment != null) {
                ((LifecycleOwner) fragment).getLifecycle().removeObserver(lifecycleObserver);
            }
        }
    }
}
