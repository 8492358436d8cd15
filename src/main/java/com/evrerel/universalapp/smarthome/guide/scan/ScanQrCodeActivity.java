/*
 * Hosts one ScanFragment under the tag "scan" and configures it from the launching intent's
 * extras. getBundleExtras stores these extras in three fields, and createScanFragment copies the
 * fields into the fragment's arguments, so the fields must be set before the fragment is built. In
 * only-scan mode, finish returns the fragment's scanResult and any callback id to the caller with
 * RESULT_OK.
 */
package com.evrerel.universalapp.smarthome.guide.scan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.speaker.AppResources;
import com.evrerel.universalapp.base.view.ZBaseActivity;

/**
 * Activity of scanning and qrcode.
 */
public class ScanQrCodeActivity extends ZBaseActivity {

    /**
     * Stays 0 unless getBundleExtras overrides it.
     */
    private int initShowType = 0;

    private boolean showDeviceScan = false;
    //是否单纯扫描二维码
    private boolean onlyScan;

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.activity_scan_and_qr_code;
    }

    @Override
    public void initViewsAndEvents() {
        // Looking up the tag first keeps a restored fragment from being added a second time when
        // the activity is re-created.
        Fragment scanFragment = getFragmentManager().findFragmentByTag(SCAN_QRCODE);
        if (scanFragment == null) {
            getFragmentManager().beginTransaction().add(AppResources.IdRes.fragment_container, createScanFragment(false), SCAN_QRCODE).commitAllowingStateLoss();
        }
    }


    private static final String SCAN_QRCODE = "scan";

    /**
     * Arguments are attached only to a newly created fragment; an existing tagged fragment keeps
     * its old arguments but still has its paused state set.
     */
    private Fragment createScanFragment(boolean isShowLoading) {
        Fragment fg = getFragmentManager().findFragmentByTag(SCAN_QRCODE);
        if (fg == null) {
            fg = new ScanFragment();
            Bundle b = new Bundle();
            b.putInt("scanPageInitShowType", initShowType);
            b.putBoolean("isShowDeviceScan", showDeviceScan);
            b.putBoolean("isOnlyScan", onlyScan);
            fg.setArguments(b);
        }
        ((ScanFragment) fg).setPausedState(isShowLoading);
        return fg;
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
    public void getBundleExtras(Bundle extras) {
        extras.getBoolean("isScan", true);
        showDeviceScan = extras.getBoolean("isShowDeviceScan", false);
        // The default follows the device-scan flag, so isShowDeviceScan true with no
        // scanPageInitShowType gives 1, and false gives 0.
        initShowType = extras.getInt("scanPageInitShowType", showDeviceScan ? 1 : 0);
        onlyScan =  extras.getBoolean("isOnlyScan", false);
    }

    @Override
    public void finish(){
        // A result is set only in only-scan mode.
        if(onlyScan){
            Intent intent = new Intent();
            Fragment scanFragment = getFragmentManager().findFragmentByTag(SCAN_QRCODE);
            if (scanFragment != null && scanFragment instanceof ScanFragment) {
                intent.putExtra("onlyScanQrCodeResult",((ScanFragment) scanFragment).scanResult);
            }
            // The callback id is echoed back unchanged, so the caller can match this result to its
            // request.
            if (getIntent().getExtras() != null){
                String callbackId = getIntent().getStringExtra("paramCallbackId");
                intent.putExtra("paramCallbackId",callbackId);
            }
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Public entry point that runs the same result-setting finish.
     */
    public void finishActivity() {
        finish();
    }
}
