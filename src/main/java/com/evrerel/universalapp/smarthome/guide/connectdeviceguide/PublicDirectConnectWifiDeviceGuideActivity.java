/*
 * Hosts the Wi-Fi add-device flow as one activity whose sections are fragments supplied by a
 * controller from AddFlowControllerFactory. The static startActivity either opens it directly or
 * first runs a HardwareChecker whose success callback opens it. onCreate builds the AndlinkDataSet
 * from a deep-link URI or from the "data.set" extra, creates the controller and shows its first
 * fragment. The controller then calls back through the ConnectDeviceGuideView methods to switch
 * sections, set the title and change the title bar buttons, while back presses walk the fragment
 * back stack. A FinishEvent with the same device type id, the close button, or a final success or
 * failure page ends the activity through finishPage.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.device.manager.DeviceCache;
import app.device.guide.fragment.ConnectFailedFragment;
import app.device.guide.fragment.ConnectSuccessFragment;
import app.guide.section.AddFlowControllerFactory;
import app.hardware.check.DeviceTypeCache;
import app.hardware.check.HardwareChecker;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.BackHandledFragment;
import com.evrerel.universalapp.smarthome.devicelist.model.FinishEvent;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.util.AddProgressUtil;
import com.evrerel.universalapp.smarthome.guide.addsensor.view.AddDeviceSuccessActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The container activity which wraps all the fragments of the wifi adding flow.
 */
public class PublicDirectConnectWifiDeviceGuideActivity extends ZBaseActivity implements ConnectDeviceGuideView, BackHandledFragment.BackHandledInterface {
    public ConnectDeviceGuideHost presenter;

    // Title bar views.
    private RelativeLayout titleBar;
    private ImageView closeButton;
    private View paddingView;
    private TextView titleText;
    private ImageView backButton;

    /**
     * Set by the current BackHandledFragment through setSelectedFragment, and told about back
     * presses after the stack is popped.
     */
    private BackHandledFragment selectedFragment;

    private AndlinkDataSet dataSet;
    /**
     * Copied from the data set in onCreate, and compared against FinishEvent ids and in back
     * handling.
     */
    private int deviceTypeId;
    private EventBus eventBus;

    public static void open(Context context, AndlinkDataSet dataSet) {
        launch(context, dataSet);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_add_smart_home_device_progress;
    }

    @Override
    public void initViewsAndEvents() {
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册eventbus
        eventBus = EventBus.getDefault();
        // Registered before anything can fail, so the unregister in onDestroy always has a
        // matching register, even when onCreate finishes early for a missing controller.
        eventBus.register(this);
        Uri uri = getIntent().getData();
        Bundle extras = getIntent().getExtras();
        dataSet = new AndlinkDataSet();
        // A URI with at least one path segment takes precedence, and the "data.set" extra is used
        // only otherwise. With neither, the empty AndlinkDataSet stays.
        if (uri != null && uri.getPathSegments() != null && uri.getPathSegments().size() > 0) {
            String deviceTypeId = uri.getQueryParameter("deviceTypeId");
            String deviceTypeName = uri.getQueryParameter("deviceTypeName");
            SmartHomeDeviceType deviceType = null;
            int deviceTypeIdInt = 0;
            try {
                // A missing or non-numeric deviceTypeId is caught and leaves the id at 0, which is
                // then looked up like any other id.
                deviceTypeIdInt = Integer.valueOf(deviceTypeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            deviceType = DeviceTypeCache.getInstance().getDeviceTypeById(deviceTypeIdInt);
            // When the cache has no such type, a minimal type is built from the URI's id and name
            // so later steps still have a deviceType.
            if (deviceType == null) {
                deviceType = new SmartHomeDeviceType();
                deviceType.setId(deviceTypeIdInt);
                deviceType.setName(deviceTypeName);
            }
            dataSet.deviceType = deviceType;
            dataSet.iconUrl = uri.getQueryParameter("deviceTypeIcon");
            dataSet.storeUrl = uri.getQueryParameter("storeUrl");
        } else if (extras != null) {
            AndlinkDataSet extrasDataSet = extras.getParcelable("data.set");
            if (extrasDataSet != null) {
                dataSet = extrasDataSet;
            }
        }
        deviceTypeId = dataSet.getDeviceTypeId();

        // Without a controller there is no flow to show, so the user gets a toast and the activity
        // closes before the title bar is touched.
        presenter = createPresenter(dataSet);
        if (presenter != null) {
            initTitleBar();
            showInitialFragment(presenter.getCurrentFragment());
        } else {
            ToastUtil.showShortToastRes(AppResources.StringRes.hardware_add_device_init_failed);
            finish();
        }
    }

    private void showInitialFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The first fragment is not put on the back stack, so getBackStackEntryCount in
            // onBackPressed counts only the sections that showFragment pushes later.
            transaction.replace(AppResources.IdRes.frame_layout_fragment_container, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private static void launch(Context context, AndlinkDataSet dataSet) {
        Intent intent = new Intent(context, PublicDirectConnectWifiDeviceGuideActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("data.set", dataSet);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    private void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(AppResources.IdRes.relative_layout_title_bar_sm);
        titleText = (TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_title);
        closeButton = (ImageView) findViewById(AppResources.IdRes.image_view_common_title_bar_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });

        backButton = (ImageView) findViewById(AppResources.IdRes.image_view_common_title_bar_back);
        // The back button starts hidden with no handler. Only the two controller flags below turn
        // it on, and only while the title bar is visible.
        backButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(null);

        paddingView = findViewById(AppResources.IdRes.view_title_button_padding);

        // isBackEnabled swaps close for back and isBackAndCloseEnabled shows both. Otherwise only
        // the close button stays available.
        if (presenter.isBackEnabled() && titleBar.getVisibility() == View.VISIBLE) {
            closeButton.setVisibility(View.INVISIBLE);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else if (presenter.isBackAndCloseEnabled() && titleBar.getVisibility() == View.VISIBLE) {
            closeButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
    // End of views initializing

    public static void startActivity(Context context, AndlinkDataSet dataSet) {
        try {
            // A deviceIoProtocol attribute equal to "98" skips the hardware check and opens the
            // flow at once. A missing deviceType or attribute, or an entry that is not an
            // Attribute, throws, is caught, and falls through to the check.
            Object protocol = ((SmartHomeDeviceType.Attribute) dataSet.deviceType.
                    getAttributeMap().get("deviceIoProtocol")).getValue();
            String virtual = "98";
            if (virtual.equals(protocol)) {
                launch(context, dataSet);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final HardwareChecker checker = new HardwareChecker();
        final ConnectResultListener connectResultListener =
                new ConnectResultListener(context, dataSet);
        int[] connectTypes =
                AddProgressUtil.getAllDeviceConnectTypes(dataSet.guideModel);
        boolean containBluetooth = false;
        // Any connect type of 4 in the guide model sends the check through checkWifiAndBluetooth;
        // otherwise only checkWifiScan runs. In both cases the activity opens only from the
        // listener's onSuccess.
        for (int type : connectTypes) {
            if (4 == Integer.valueOf(type)) {
                containBluetooth = true;
                break;
            }
        }
        if (containBluetooth) {
            checker.checkWifiAndBluetooth(connectResultListener);
        } else {
            checker.checkWifiScan(connectResultListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        //解注册eventbus
        eventBus.unregister(this);
    }

    /**
     * 接收eventbus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent finishEvent) {
        // Events without a device type id are ignored. Otherwise the id string must equal this
        // activity's deviceTypeId exactly, so "1005" matches 1005 but "01005" does not.
        if (finishEvent == null || TextUtils.isEmpty(finishEvent.getDeviceTypeId())) {
            return;
        }
        if (finishEvent.getDeviceTypeId().equals(String.valueOf(deviceTypeId))) {
            finishPage();
        }
    }

    public ConnectDeviceGuideHost createPresenter(AndlinkDataSet dataSet) {
        return AddFlowControllerFactory.createController(this, this, dataSet);
    }

    @Override
    public void showFragment(Fragment fragment) {
        TagLogger.getLogger("PublicDirectConnectWifi").debug("jdoe switchSection" + fragment + "," +
                "isDestroyed" + isDestroyed() + ",:isFinishing:" + isFinishing());
        // Calls that arrive after the activity has started finishing or was destroyed are dropped,
        // so no fragment transaction or page launch runs on a dead activity.
        if (!isDestroyed() && !isFinishing()) {
            // Success and failure fragments are never shown here: they are replaced by separate
            // result pages and the activity then ends through finishPage. Any other fragment
            // replaces the container, goes on the back stack and returns early, so the activity
            // stays open.
            if (fragment instanceof ConnectSuccessFragment) {
                // Hardware device types open AddDeviceSuccessActivity with the controller's id,
                // password and current step. Other types use the DeviceCache success page.
                if (SmartHomeUtil.isHardwareDeviceById(deviceTypeId)) {
                    AddDeviceSuccessActivity.start(this, presenter.getDeviceId(), deviceTypeId, presenter.getPassword(), presenter.getCurrentStep(), "2", "");
                } else {
                    DeviceCache.getInstance().showSuccessPage(this, presenter.getDeviceId(), deviceTypeId, presenter.getPassword(), null);
                }
            } else if (fragment instanceof ConnectFailedFragment) {
                DeviceCache.getInstance().showFailedPage(this, dataSet,
                        presenter.getTotalSteps(), presenter.getRouterName(), presenter.getDeviceMac(), true, presenter.getDeviceType());
            } else {
                FragmentTransaction transaction =
                        getSupportFragmentManager().beginTransaction();
                transaction.replace(AppResources.IdRes.frame_layout_fragment_container, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                return;
            }
            finishPage();
        }
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void setTitleBarVisibility(int visibility) {
        titleBar.setVisibility(visibility);
    }

    @Override
    public void showToast(String hint) {
        ToastUtil.showShortToast(this, hint);
    }

    @Override
    public void showTip(int tipMode) {
        // Mode 1 leaves only close visible, and mode 2 leaves only back plus its padding view. Any
        // other value changes nothing.
        switch (tipMode) {
            case 1: {
                backButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                paddingView.setVisibility(View.GONE);
                break;
            }
            case 2: {
                backButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                paddingView.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // This device type skips all back-stack handling and always closes through finishPage.
        if (deviceTypeId == 30138) {
            finishPage();
            return;
        }
        // With no controller, a hidden title bar, or back disabled by both flags, the activity
        // finishes rather than popping sections.
        if (presenter == null || titleBar.getVisibility() != View.VISIBLE
                || !(presenter.isBackEnabled() || presenter.isBackAndCloseEnabled())) {
            finish();  // Don't back to last fragment.
            return;
        }
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        // Entries count only pushed sections. With canBackToFirstSection the activity finishes
        // only at 0, so one pushed section pops back to the first one. Otherwise it finishes at 1
        // or less, so at least two pushed sections are needed before a pop.
        if (presenter.canBackToFirstSection() ? backStackCount < 1 : backStackCount <= 1) {
            finish();
            return;
        }
        getSupportFragmentManager().popBackStack();
        // popBackStack is asynchronous, so selectedFragment here is still the fragment that was
        // showing when back was pressed.
        if (selectedFragment != null) {
            selectedFragment.onBackPressed();
        }
    }

    public void finishPage() {
        // The controller gets onFinish before the activity finishes, and the custom animation then
        // replaces the default exit transition.
        if (presenter != null) {
            presenter.onFinish();
        }
        finish();
        overridePendingTransition(AppResources.AnimRes.enter_stay_still,
                AppResources.AnimRes.exit_up_to_down_z_top);
    }

    /**
     * 设置当前选中的fragment
     *
     * @param backHandledFragment fragment
     */
    @Override
    public void setSelectedFragment(BackHandledFragment backHandledFragment) {
        this.selectedFragment = backHandledFragment;
    }

    /**
     * Receives the hardware check result. Only success opens the guide, with the data set the
     * listener was built with; failure does nothing.
     */
    public static class ConnectResultListener implements SmBaseListener<Object> {
        private Context context;
        private AndlinkDataSet deviceModel;

        public ConnectResultListener(Context context, AndlinkDataSet dataSet) {
            this.context = context;
            this.deviceModel = dataSet;
        }

        @Override
        public void onSuccess(int rsp, Object object) {
            open(context, deviceModel);
        }

        @Override
        public void onFailure(int err, Object obj) {
        }
    }

}
