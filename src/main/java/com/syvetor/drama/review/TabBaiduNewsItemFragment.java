/*
 * Shows one news channel page by embedding a fragment that the news provider supplies. When the
 * view is created, it reads the channel, refresh flag and content position values from its
 * arguments, then calls refreshData. refreshData either asks the provider for a fragment or, once
 * one is embedded and a refresh Runnable is known, runs that Runnable instead. The fragment and
 * Runnable arrive through onDpFragmentReady and are kept for later refreshes.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.R;

import unnamed.ItemRefreshCallback;
import unnamed.StringDecryptor;
import kotlin.Unit;

public class TabBaiduNewsItemFragment extends LayoutBaseFragment {

    /**
     * Bundle keys, decrypted once when the class loads. newInstance writes under the same keys
     * that onViewCreated reads.
     */
    private static final String CHANNEL = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String NEED_REFRESH = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String CONTENT_POS_NAME = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String CONTENT_POS_ID = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private boolean needRefresh;

    private Fragment dpFragment;
    private Runnable refreshFragmentRunnable;
    private String contentPosName;
    private String channel;
    private String contentPosId;

    public static TabBaiduNewsItemFragment newInstance(String channle, boolean needRefresh, String contentPosName, String contentPosId) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL, channle);
        bundle.putBoolean(NEED_REFRESH, needRefresh);
        bundle.putString(CONTENT_POS_NAME, contentPosName);
        bundle.putString(CONTENT_POS_ID, contentPosId);
        TabBaiduNewsItemFragment fragment = new TabBaiduNewsItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutResID() {
        return R.layout.video_tabs_news_view_item_fragment_layout;
    }

    /**
     * Left empty, so saved state that a state-saving pager hands back on re-creation is dropped
     * and the page is rebuilt from its arguments.
     */
    @Override
    public void setInitialSavedState(@Nullable SavedState state) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the fields stay null and no load is started.
        if (getArguments() == null) {
            return;
        }
        channel = getArguments().getString(CHANNEL);
        needRefresh = getArguments().getBoolean(NEED_REFRESH);
        contentPosName = getArguments().getString(CONTENT_POS_NAME);
        contentPosId = getArguments().getString(CONTENT_POS_ID);
        refreshData();
    }

    /**
     * The first call has no embedded fragment yet, so it loads through the provider. Calls made
     * after binding run the stored Runnable instead. A null or empty channel makes the load branch
     * do nothing.
     */
    public void refreshData() {
        if (dpFragment != null && dpFragment.isAdded() && refreshFragmentRunnable != null) {
            refreshFragmentRunnable.run();
        } else {
            if (!TextUtils.isEmpty(channel)) {
                ComponentManager.Companion.getInstance().getNewsProvider().loadNewsFragment(getContext(), contentPosId, channel, needRefresh,
                        2, new ItemRefreshCallback(TabBaiduNewsItemFragment.this));
            }
        }
    }

    /**
     * Returns null as its Unit result.
     */
    public Unit onDpFragmentReady(Fragment fragment, Runnable refreshRunnable) {

        bindDpFragment(fragment, refreshRunnable);
        return null;
    }

    /**
     * The fragment is shown before the Runnable is stored. refreshData needs both, so it keeps
     * taking the load path until both are set.
     */
    private Unit bindDpFragment(Fragment fragment, Runnable refreshRunnable) {
        showDpFragment(fragment);
        refreshFragmentRunnable = refreshRunnable;
        return null;
    }

    /**
     * The fragment is kept even when this page is not attached, but it is placed into the
     * id_dp_content container only while this page is added.
     */
    private void showDpFragment(Fragment fragment) {
        dpFragment = fragment;
        if (isAdded()) {
            try {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String logMessage = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // commitNowAllowingStateLoss applies the replace at once and does not throw if
                // state was already saved. Any exception raised here is caught and ignored.
                getChildFragmentManager().beginTransaction().replace(R.id.id_dp_content, fragment).commitNowAllowingStateLoss();
            } catch (Exception e) {
            }
        } else {
            if (getView() != null) {

            }
        }
    }
}
