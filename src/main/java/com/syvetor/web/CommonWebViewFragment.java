package com.syvetor.web;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.drama.R;
import com.syvetor.web.view.QuanWebView;

/** A page of the app shown in a {@link QuanWebView}: loads the URL given in its arguments. */
public class CommonWebViewFragment extends LayoutBaseFragment {

    public static final String KEY_URL = "url";

    public QuanWebView mQuanWebView;

    public static CommonWebViewFragment newInstance(String url) {
        CommonWebViewFragment fragment = new CommonWebViewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutResID() {
        return R.layout.web_common_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mQuanWebView = view.findViewById(R.id.web_quan_view);
        String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
        if (url != null && !url.isEmpty()) {
            mQuanWebView.loadPage(url, true);
        }
    }

    @Override
    public boolean onBackPressed() {
        return mQuanWebView != null && mQuanWebView.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        if (mQuanWebView != null) {
            mQuanWebView.destroy();
        }
        super.onDestroyView();
    }
}
