package com.syvetor.basis.base.fragment;

import androidx.fragment.app.Fragment;

/** Root of the app's fragments: answers a back press (false = not consumed). */
public abstract class BaseFragment extends Fragment {

    public boolean onBackPressed() {
        return false;
    }
}
