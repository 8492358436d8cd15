/*
 * Hosts the infrared direct-connect guide. start packs the device type, brand, parent id and
 * device id into extras, and getBundleExtras reads them back into fields. initViewsAndEvents then
 * builds an InfraredAddFlowPresenter through InfraredControlViewFactory and places that
 * presenter's current fragment in the container. The activity is passed to the factory as its own
 * view, and onResume, finish and permission results are forwarded to the presenter.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.log2.TagLogger;

import app.speaker.AppResources;

import com.airbnb.lottie.LottieAnimationView;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.AddFlowInfraredConstant;
import infrared.control.presenter.InfraredControlViewFactory;
import app.log2.ToastUtil;

public class PublicInfraredDirectConnectGuideActivity extends ZBaseActivity implements InfraredDirectConnectView {

    @Override
    public void setActivityResult(){
        this.setResult(RESULT_CODE);
    }

    private int brandId;
    private int deviceTypeId;
    private String deviceTypeName;
    private String parentDeviceId;
    private Fragment currentFragment;
    private String deviceId;

    private RelativeLayout loadingLayout;
    private LottieAnimationView loadingAnimation;

    /**
     * Stays null until initViewsAndEvents creates it, so onResume and finish check it before
     * forwarding.
     */
    public InfraredAddFlowPresenter presenter;

    /**
     * Serves both as the request code in start and as the result code set by setActivityResult.
     */
    private static final int RESULT_CODE = 0x3f6b;

    public static void start(Activity activity, int deviceTypeId, int brandId, String deviceTypeName, String parentDeviceId, String deviceId) {
        Intent intent = new Intent(activity, PublicInfraredDirectConnectGuideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("device.type.id", deviceTypeId);
        bundle.putInt("extra.tag.brand.id", brandId);
        bundle.putString("device.type.name", deviceTypeName);
        // The parent id is written under two keys, and getBundleExtras in this class reads only
        // the parentDeviceId one.
        bundle.putString("parent_deviceId",parentDeviceId);
        bundle.putString("parentDeviceId",parentDeviceId);
        bundle.putString("deviceId",deviceId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, RESULT_CODE);
    }

    /**
     * Replaces the container content without adding to the back stack. It is used only for the
     * presenter's first fragment. A null fragment is ignored, and currentFragment is not updated
     * here.
     */
    private void showFragment(Fragment targetFragment) {

        if (targetFragment != null) {

            FragmentTransaction sectionFragmentTransaction = getFragmentManager().beginTransaction();

            sectionFragmentTransaction.replace(AppResources.IdRes.frame_layout_fragment_container, targetFragment);
            // commitAllowingStateLoss commits even after the activity state has been saved, where
            // a plain commit would throw; the change may be lost if the state is restored.
            sectionFragmentTransaction.commitAllowingStateLoss();

        }
    }

    private void findViews() {
        loadingLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_loading);
        loadingAnimation = (LottieAnimationView) findViewById(AppResources.IdRes.iv_loading);
    }

    @Override
    public void showLoadingView() {
        TagLogger.getLogger("PublicDirectConnectWifi").debug("showLoadingView: ");
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation.playAnimation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //获取权限回调
        if(requestCode == 1&&grantResults!=null){
            // For request code 1, only the first result is checked. If granted, the presenter
            // starts its scan before the INSTRUCTION section is shown. An empty result array does
            // nothing.
            if (grantResults.length > 0&&grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.startScan();
                presenter.showSection(AddFlowInfraredConstant.SectionType.INSTRUCTION);
            } else if (grantResults.length > 0&&grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // On denial, the presenter is updated through setPermissionDenied and a short
                // toast is shown.
                presenter.setPermissionDenied(false);
                ToastUtil.showShortToast(this, getString(AppResources.StringRes.hardware_broadlink_permission));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is null if creation failed in initViewsAndEvents, and then refresh is
        // skipped.
        if(null != presenter){
            presenter.refresh();
        }
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setParentDeviceId(String deviceId){
        this.parentDeviceId = deviceId;
    }

    /**
     * initViewsAndEvents passes the parsed parent id as the first int. this.brandId is the field,
     * passed separately along with deviceTypeId and deviceId.
     */
    public InfraredAddFlowPresenter createPresenter(int brandId,String deviceTypeName){
        return InfraredControlViewFactory.createControlView(this, this, brandId, deviceTypeName,this.brandId,this.deviceTypeId,deviceId);
    }

    @Override
    public void showFragmentWithBackStack(Fragment fragment) {
        FragmentTransaction sectionFragmentTransaction = getFragmentManager().beginTransaction();
        // Only this path records currentFragment. addToBackStack lets back navigation return to
        // the fragment being replaced.
        this.currentFragment = fragment;
        sectionFragmentTransaction.replace(AppResources.IdRes.frame_layout_fragment_container, fragment);
        sectionFragmentTransaction.addToBackStack(null);
        sectionFragmentTransaction.commitAllowingStateLoss();
    }

    public void setBrandId(int brandId){
        this.brandId = brandId;
    }

    public void setDeviceTypeId(int deviceTypeId){
        this.deviceTypeId=deviceTypeId;
    }

    @Override
    public void finish() {
        super.finish();
        // The activity finishes first, then the presenter is told, if one exists.
        if(null != presenter){
            presenter.finish();
        }
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Missing int keys default to 0 and missing strings to null.
        if (extras != null) {
            setDeviceTypeId(extras.getInt("device.type.id", 0));
            setDeviceTypeName(extras.getString("device.type.name"));
            setBrandId(extras.getInt("extra.tag.brand.id", 0));
            setParentDeviceId(extras.getString("parentDeviceId"));
            deviceId=extras.getString("deviceId");
        }
    }


    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_add_infrared_device_progress;
    }

    @Override
    public void initViewsAndEvents() {
        try {
            // Relies on getBundleExtras having set parentDeviceId. If that value is null or not
            // numeric, parseInt throws and the catch prints the trace. The presenter then stays
            // null and findViews is never reached.
            presenter = createPresenter(Integer.parseInt(parentDeviceId),deviceTypeName);
            findViews();
            if(null != presenter){
                showFragment(presenter.getCurrentFragment());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void showToast(String text) {
    }

    @Override
    public void hideLoadingView() {
        TagLogger.getLogger("PublicDirectConnectWifi").debug("hideLoadingView: ");
        // The Lottie animation is paused before the overlay is hidden, so it does not keep running
        // while invisible.
        loadingAnimation.pauseAnimation();
        loadingLayout.setVisibility(View.GONE);
    }
}
