/*
 * Turns a scanned code into the add-device flow. onCreate registers on EventBus and shows a
 * cancellable loading dialog, then reads the extra_cmei string and passes it to
 * DeviceAddLauncher.openAddDevicePage; a missing intent or empty value finishes the page at once.
 * The page then waits behind the loading dialog until a FinishAddEvent arrives, which dismisses
 * the dialog and finishes. onDestroy unregisters from EventBus.
 */
package com.evrerel.universalapp.smarthome.guide;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.module.hardware.R;
import app.smarthome.util.DeviceAddLauncher;

import com.evrerel.universalapp.base.view.CommonDialogFragment;
import com.evrerel.universalapp.smarthome.model.FinishAddEvent;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通过扫码，快速添加设备界面。
 */
public class ScanCodeProcessorActivity extends Activity {

    private EventBus eventBus;

    private String cmei;
    /**
     * Kept so dismissLoading can close it; null means none has been created since the last
     * dismissal.
     */
    private DialogFragment loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_h5_open_device_control_layout);
        // initialize runs first so the subscriber is registered and the dialog is shown before
        // openAddDevicePage can lead to a FinishAddEvent.
        initialize();
        handleScanResult();
    }

    /**
     * Builds but does not show a CommonDialogFragment, passing type 4 and the hint under tip_text
     * as its arguments.
     */
    public static DialogFragment createLoadingDialog(boolean cancellable, String hintText){
        Bundle data = new Bundle();
        data.putInt("type", 4);
        data.putString("tip_text", hintText);
        final DialogFragment newFragment = new CommonDialogFragment();
        newFragment.setArguments(data);
        newFragment.setCancelable(cancellable);
        return newFragment;
    }

    private void handleScanResult() {
        Intent intent = getIntent();
        if (intent != null) {
            cmei = intent.getStringExtra("extra_cmei");
            if(TextUtils.isEmpty(cmei))
                finish();
            else
                DeviceAddLauncher.openAddDevicePage(cmei, this);
        } else {
            finish();
        }
    }

    private void initialize() {
        eventBus = EventBus.getDefault();
        eventBus.register(this);

        showLoading(getString(R.string.hardware_processing));
    }

    public void dismissLoading() {
        if(loadingDialog != null && getFragmentManager() != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    public void showLoading(String text) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(true, text);
        }
        // Returns early when the dialog is already on screen, so repeated calls do not stack
        // dialogs.
        if (loadingDialog != null && loadingDialog.getDialog() != null && loadingDialog.getDialog().isShowing()) {
            return;
        }
        try {
             // Any fragment already tagged "loading" is removed first, and show is skipped if this
             // instance is already added; both commits tolerate state loss.
             Fragment resultFragment = getFragmentManager().findFragmentByTag("loading");
            if (resultFragment != null) {
                FragmentTransaction resultTransaction = getFragmentManager().beginTransaction();
                resultTransaction.remove(resultFragment);
                resultTransaction.commitAllowingStateLoss();
            }
            if (!loadingDialog.isAdded()) {
                loadingDialog.show(getFragmentManager(), "loading");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishAddEvent event) {
        // Any non-null FinishAddEvent ends the screen, whatever it contains.
        if(event != null) {
            dismissLoading();
            finish();
        }
    }
}
