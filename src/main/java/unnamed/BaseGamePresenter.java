/*
 * Base class for presenters tied to an ActivityHost page. The Application is captured at
 * construction and survives destroy(), which only drops the page reference; after destroy(),
 * getActivity() returns null.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public abstract class BaseGamePresenter {

    public ActivityHost mGamePage;
    private Application mApplication;

    public BaseGamePresenter(ActivityHost page) {
        this.mGamePage = page;
        mApplication = page.getActivity().getApplication();
    }

    /**
     * 释放 presenter 持有的页面引用
     */
    public void destroy() {
        mGamePage = null;
    }

    public Activity getActivity() {
        ActivityHost mGamePage = this.mGamePage;
        return mGamePage != null ? mGamePage.getActivity() : null;
    }

    public Application getApplication() {
        return mApplication;
    }

}
