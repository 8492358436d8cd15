/*
 * Base for each step fragment of the adding flow. setProgressType and setFragmentCallback are
 * expected before the fragment is shown. onCreateView checks both, builds the view through the
 * subclass hooks and then reports the step to the callback. The progress type survives recreation
 * through the saved state, and a lost callback is taken back from the hosting
 * AddProgressBaseActivity's presenter. onStart, onStop and onDetach are passed on to the callback,
 * tagged with the progress type.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.base.BackHandledFragment;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;

/**
 * Base fragment of the add progress steps
 *
 */
public abstract class AddProgressBaseFragment extends BackHandledFragment implements IAddProgressFragment {

    private static final TagLogger MY_LOGGER = TagLogger.getLogger(AddProgressBaseFragment.class.getSimpleName());
    /**
     * Bundle key for the progress type, written in onSaveInstanceState and read back in
     * onCreateView.
     */
    private static final String KEY_PROGRESS_TYPE = "add_progress_type";

    public IAddProgress.FragmentCallback mCallback;
    public String mProgressType;

    @Override
    public String getProgressType() {
        return mProgressType;
    }

    public void setProgressType(String progressType) {
        mProgressType = progressType;
    }

    public void setFragmentCallback(IAddProgress.FragmentCallback callback) {
        this.mCallback = callback;
    }

    public abstract int getLayoutRes();

    public abstract void initViews(View view);

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // restore state lost on recreation
        if (TextUtils.isEmpty(mProgressType) && savedInstanceState != null) {
            mProgressType = savedInstanceState.getString(KEY_PROGRESS_TYPE);
        }
        // The callback is a plain field and is not saved, so after recreation it is recovered from
        // the host's presenter, provided that presenter implements FragmentCallback.
        if (mCallback == null && getActivity() instanceof AddProgressBaseActivity
                && ((AddProgressBaseActivity) getActivity()).mPresenter instanceof IAddProgress.FragmentCallback) {
            mCallback = (IAddProgress.FragmentCallback) ((AddProgressBaseActivity) getActivity()).mPresenter;
        }

        // verification
        if (TextUtils.isEmpty(getProgressType())) {
            // Without a type or a callback the step cannot report itself, so the whole activity is
            // closed and no view is created.
            MY_LOGGER.error("progress type should not be empty.");
            if (getActivity() != null) {
                getActivity().finish();
            }
            return null;
        }
        if (mCallback == null) {
            MY_LOGGER.error("mCallback should not be empty.");
            if (getActivity() != null) {
                getActivity().finish();
            }
            return null;
        }

        View view = inflater.inflate(getLayoutRes(), container, false);

        // Subclass views are built before initData, and the callback hears of the step only once
        // both are done.
        initViews(view);
        initData();

        mCallback.onFragmentInitData(getProgressType());

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PROGRESS_TYPE, mProgressType);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mCallback != null) {
            mCallback.fragmentOnDetach(getProgressType());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mCallback != null) {
            mCallback.fragmentOnStart(getProgressType());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mCallback != null) {
            mCallback.fragmentOnStop(getProgressType());
        }
    }

    @Override
    public void onBackPressed() {
        // Steps with no back handling of their own only log here.
        MY_LOGGER.debug("base onBackPressed() called.");
    }

}
