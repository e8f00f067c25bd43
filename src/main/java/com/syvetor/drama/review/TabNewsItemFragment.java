/*
 * Pager page that asks the drama provider for a content fragment for one channel and places the
 * fragment it returns into its own container. The channel and a refresh flag travel through the
 * arguments bundle built by newInstance and are read in onViewCreated. The flag is kept in a field
 * so showDpFragment can pass it to attachFragment when the provider's callback delivers the
 * fragment.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ContentRequest;
import unnamed.StringDecryptor;

public class TabNewsItemFragment extends LayoutBaseFragment {
    private static final String CHANNEL = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String NEED_REFRESH = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private boolean hasDoneReplaceDpRefresh;
    /**
     * Read from the arguments before the provider request is made, so it is set by the time the
     * callback uses it.
     */
    private boolean needRefresh;
    private int retryCount;

    /**
     * Writes under CHANNEL and NEED_REFRESH, the same keys onViewCreated reads.
     */
    public static TabNewsItemFragment newInstance(String channle, boolean needRefresh) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL, channle);
        bundle.putBoolean(NEED_REFRESH, needRefresh);

        TabNewsItemFragment fragment = new TabNewsItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Places the fragment only while this page is added. When the callback arrives after the page
     * has been detached, nothing is attached.
     */
    private void showDpFragment(Fragment dpFragment) {
        if (this.isAdded()) {
            try {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                String s1 = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                ComponentManager.Companion.getInstance()
                        .getDramaProvider()
                        .attachFragment(dpFragment, needRefresh, 1);
                // attachFragment runs before the transaction. commitNowAllowingStateLoss applies
                // the replace immediately and does not fail if state has already been saved;
                // replace removes any fragment the container held before.
                this.getChildFragmentManager().beginTransaction().replace(R.id.id_dp_content, dpFragment).commitNowAllowingStateLoss();

                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                String s3 = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            } catch (Exception e) {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
            }
        } else if (this.getView() != null) {
            // Not added but the view still exists: the fragment is dropped.
            return;
        } else {
            // not attached and no view yet
            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
            String s = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    @Override
    public int layoutResID() {
        return R.layout.video_tabs_news_view_item_fragment_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments there is no channel, so no content is requested.
        if (getArguments() == null) {
            return;
        }
        final String channel = getArguments().getString(CHANNEL);
        needRefresh = getArguments().getBoolean(NEED_REFRESH);
        StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        new StringBuilder().append(StringDecryptor.decrypt(new byte[]{},
                new byte[]{})).append((getView() == null)).toString();
        // The provider delivers the fragment through the callback, and showDpFragment repeats the
        // attachment check whenever that callback runs.
        ComponentManager.Companion.getInstance()
                .getDramaProvider()
                .openContentFragment(getContext(), channel, new ContentRequest("", ""), new Function1<Fragment, Unit>() {
                    @Override
                    public Unit invoke(Fragment fragment) {

                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
                        String s3 = TabNewsItemFragment.this + channel + StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});

                        showDpFragment(fragment);

                        // Java returns null for the Kotlin Unit result.
                        return null;
                    }
                });
    }

    /**
     * Empty body, so any saved state handed in is never applied to this fragment.
     */
    @Override
    public void setInitialSavedState(@Nullable Fragment.SavedState state) {

    }
}
