/*
 * Shows a single MyDeviceFragment inside the fragment_container view of its layout. The layout id
 * comes from getContentViewLayoutID, and initViewsAndEvents either adds a new fragment under a
 * fixed tag or shows the one the fragment manager already holds, so a recreated activity does not
 * stack a second copy. The remaining overrides return fixed values or only call through to
 * ZBaseActivity.
 */
package com.evrerel.universalapp.devicelist;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.common.core.R;
import device.recommend.banner.MyDeviceFragment;

import com.evrerel.universalapp.base.view.ZBaseActivity;

import androidx.fragment.app.FragmentTransaction;

public class MyDeviceActivity extends ZBaseActivity {

    /**
     * Null on each new activity instance; it is filled from the fragment manager or by newInstance
     * in initViewsAndEvents.
     */
    private MyDeviceFragment deviceListFragment;

    @Override
    public void getBundleExtras(Bundle bundle) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hejiaqin_activity_my_device_fragment;
    }

    @Override
    public void initViewsAndEvents() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = null;

        // The fragment is built and placed in fragment_container under the tag
        // "SmDeviceListFragment2" only when none is held yet or restored under that tag;
        // otherwise the existing instance is passed on.
        if (deviceListFragment == null) {
            deviceListFragment = (MyDeviceFragment) fragmentManager.findFragmentByTag("SmDeviceListFragment2");
        }
        if (deviceListFragment == null) {
            deviceListFragment = MyDeviceFragment.newInstance();

            transaction = fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, deviceListFragment, "SmDeviceListFragment2");
        } else {
            transaction = fragmentManager.beginTransaction()
                    .show(deviceListFragment);
        }

        // Allowing state loss lets the commit go through even after the activity state is saved,
        // at the cost that such a commit may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
