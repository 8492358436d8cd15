package com.evrerel.universalapp.base.view;

import android.app.Activity;

/**
 * BaseFragment that also keeps its host as a FragmentCallback when the host is one, so a
 * subclass can report results through fragmentCallback (null otherwise).
 */
public abstract class BaseLoadingFragment extends BaseFragment {

    protected FragmentCallback fragmentCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentCallback = activity instanceof FragmentCallback ? (FragmentCallback) activity : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentCallback = null;
    }
}
