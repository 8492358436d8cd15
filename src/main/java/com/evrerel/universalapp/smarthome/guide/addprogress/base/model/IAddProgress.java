/*
 * Declares the contract for the add-device progress screen in presenter/view form. The activity
 * forwards its start, stop and destroy events and its activity results to Presenter, and
 * startProgress begins the flow. Each step fragment reports init, clicks, next, back and its own
 * lifecycle to FragmentCallback, tagging every call with its progress type string. View exposes
 * activity-side operations, and switchProgress swaps in the next step's IAddProgressFragment.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evrerel.universalapp.base.view.BaseView;

public interface IAddProgress {


    interface Presenter {

        void activityOnStart();

        void activityOnDestroy();

        void activityOnStop();

        void startProgress();

        void processOnActivityResult(int requestCode, int resultCode, Intent data);

    }

    interface FragmentCallback {

        void onFragmentInitData(String progressType, Object... extras);

        void onFragmentUIClicked(String progressType, int id, Object... extras);

        void onFragmentNext(String progressType, Object... extras);

        void onFragmentBack(String progressType, Object... extras);

        void fragmentOnStart(String progressType);

        void fragmentOnStop(String progressType);

        void fragmentOnDetach(String progressType);
    }


    interface View extends BaseView {


        void getBundleExtras(Bundle savedInstanceState);

        Activity getContext();

        void switchProgress(IAddProgressFragment fragment);

        void init();

        Activity getActivity();

        void onBackPressed();

        void hideSoftInput();

        void showToast(String msg);

        void showToast(int resId);

        void onFinished();

        boolean isFinished();

        boolean isVisible();
    }
}
