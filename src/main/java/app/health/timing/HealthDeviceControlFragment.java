/*
 * Shows a health device's latest reading, its connection and battery state, and a scrollable
 * history list, acting as the view that a DeviceHistoryPresenter drives. onCreate reads the device
 * arguments and looks the device up in SmartHomeDeviceManager's cache. onContentViewCreated then
 * binds the views, creates the presenter and history adapter, and starts the first load, so the
 * arguments must be read before views are bound because bindViews already uses the device
 * description and type id. The presenter reports back through the DeviceHistoryView callbacks;
 * several of these post to the main thread and reach private fields through the static getters.
 * Pull-to-refresh, load-more and the title-bar buttons pass user actions back to the presenter or
 * open other activities, and onDestroy stops the presenter.
 */
package app.health.timing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.device.manager.SmartHomeDeviceManager;
import app.log2.DensityUtils;
import app.log2.DisplayUtil;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import c.n.b.s.h.device.Flags;
import c.n.b.s.h.device.PacketUtils;
import c.n.b.s.h.device.SyncToken;
import app.smarthome.util.DeviceHistoryHelper;
import ble.history.model.HistoryMarker;
import list.adapter.ItemListAdapter;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import com.evrerel.universalapp.base.view.HardwareRefreshHeader;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.devicehistory.DeviceHistoryPresenter;
import com.evrerel.universalapp.smarthome.control.devicehistory.DeviceHistoryPresenterImpl;
import com.evrerel.universalapp.smarthome.control.devicehistory.DeviceHistoryView;
import com.evrerel.universalapp.smarthome.control.healthdevice.adapter.PublicHealthDeviceHistoryInfoAdapter2;
import com.evrerel.universalapp.smarthome.control.healthdevice.model.DeviceHistoryListItemWrapper;
import com.evrerel.universalapp.smarthome.control.healthdevice.view.PublicHealthDeviceMakeOnLineActivity;
import com.evrerel.universalapp.smarthome.control.publicdevice.calendar.PublicCalendarActivity;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.HealthDeviceControlParameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.widget.HardwareADBanner;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备历史主页面
 */
public class HealthDeviceControlFragment extends BundleState implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener, DeviceHistoryView {

    /**
     * Key for the device-cache lookup in readArguments, and also passed to the presenter, the
     * about screen and the calendar screen.
     */
    private String deviceId;

    /**
     * Numeric type id from the arguments, -1 when the key is absent. As a string it goes to
     * PacketUtils.isGuideType17, which decides whether the connecting area starts visible and
     * whether pull-to-refresh posts a HistoryMarker instead of reloading.
     */
    private int deviceTypeId;

    /**
     * Compared with the type constants in updateHeader to choose which header layout is filled and
     * which value keys are read.
     */
    private String deviceType;

    /**
     * Deserialized from the arguments. It supplies the health control parameter, and
     * DeviceHistoryHelper derives from it the keys that pick values out of each record's info
     * params.
     */
    private ControlModel controlModel;

    /**
     * Created in initController. onDestroy calls onStop on it, so it must be set by the time the
     * fragment is destroyed.
     */
    private DeviceHistoryPresenter controller;

    /**
     * Read from controlModel only when the cached device is found. updateUserButtons calls a
     * method on it.
     */
    private HealthDeviceControlParameter controlParameter;

    /**
     * Device found in the cache by deviceId. Its description fills the title and the connecting
     * message, and its connected flag is handed to the presenter.
     */
    private SmartHomeDevice device;

    /**
     * Loaded in bindViews only when the connecting area starts visible. showEmptyState restarts it
     * only when it is non-null.
     */
    private Animation loadingAnimation;

    /**
     * setLastIndex turns a key into its position in this list with indexOf, which gives -1 for a
     * key that is not present.
     */
    public List<String> itemKeys = new ArrayList<>();

    // title
    private View titleBar;
    private ImageView backButton;
    private TextView titleText;
    private ImageView userButton;
    private ImageView userButton2;
    private ImageView moreButton;
    private AppBarLayout appBarLayout;

    // list
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PublicHealthDeviceHistoryInfoAdapter2 historyAdapter;

    // header
    private RelativeLayout sceneBackground;
    private RelativeLayout weightLayout;
    private TextView weightNumber;
    private TextView weightUnit;
    private TextView weightScore;
    private View noDataArea;
    private RelativeLayout bloodPressureLayout;
    private TextView systolicNumber;
    private TextView diastolicNumber;
    private TextView bloodPressureScore;
    private View connectArea;
    private TextView connectProgressText;
    private ImageView connectProgressImage;
    private View reconnectArea;
    private ImageView calendarButton;
    private View batteryArea;
    private ImageView batteryLevelImage;
    /**
     * setLastIndex uses this only when it is non-null.
     */
    private ItemListAdapter presenter;
    /**
     * Read from the "is.ble.local.device" argument and passed on to the presenter.
     */
    private boolean isBleLocal;
    /**
     * True when the type id passes isGuideType17. initController then starts in the disconnected
     * control state instead of asking the presenter whether the device is online.
     */
    private boolean bleConnecting;
    private ImageView tipsImage;
    /**
     * Built on the first showControlError call and reused on every later call.
     */
    private Dialog connectFailedDialog;
    /**
     * showDialogAtTop reads its window directly, so it must be assigned before the user button is
     * tapped for any type other than TYPE_WEIGHT_BODY_FAT_MACHINE.
     */
    public Dialog bottomDialog;

    /**
     * Returns the layout resource for this screen's content and logs each call.
     */
    @Override
    public int getContentLayoutId() {
        TagLogger.getLogger("HealthDevice").debug("getFragmentContentLayout: ");
        return AppResources.LayoutRes.hardware_activity_public_health_device2;
    }

    /**
     * Called from onContentViewCreated after bindViews and initController, so all four buttons are
     * already bound. The tips image registers its click listener separately in bindViews.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        userButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        calendarButton.setOnClickListener(this);
    }

    /**
     * Places bottomDialog against the top of the window at full width and wrapped height, with 12
     * dp padding on the sides and 40 dp on top of the decor view, then shows it. The edited
     * attributes are passed back with setAttributes so that the window applies the new size.
     */
    private void showDialogAtTop() {
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.TOP);
        window.getDecorView().setPadding(DisplayUtil.dpToPx(getActivity(), 12),DisplayUtil.dpToPx(getActivity(), 40),DisplayUtil.dpToPx(getActivity(), 12),0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        bottomDialog.show();
    }

    /**
     * Looks up every view, sets the connecting area for the device type, and configures the list
     * and the refresh layout. It dereferences device and deviceTypeId, so readArguments must have
     * found a cached device before this runs.
     */
    private void bindViews(View rootView) {

        // title
        backButton = rootView.findViewById(AppResources.IdRes.image_view_common_title_bar_back);
        titleText = rootView.findViewById(AppResources.IdRes.text_view_common_title_bar_title);
        userButton = rootView.findViewById(AppResources.IdRes.image_view_common_title_bar_user);
        userButton2 = rootView.findViewById(AppResources.IdRes.image_view_common_title_bar_user2);
        moreButton = rootView.findViewById(AppResources.IdRes.image_view_common_title_bar_more);
        appBarLayout = rootView.findViewById(AppResources.IdRes.sm_device_abl);
        // Registers this fragment for collapse offsets so that onOffsetChanged can recolor the
        // title bar while the header scrolls.
        appBarLayout.addOnOffsetChangedListener(this);
        sceneBackground = rootView.findViewById(AppResources.IdRes.sm_scene_bg_rl);
        titleBar = rootView.findViewById(AppResources.IdRes.gateway_tool_bar_rl);

        // banner
        HardwareADBanner banner = rootView.findViewById(AppResources.IdRes.ad_banner_health);

        // header
        noDataArea = rootView.findViewById(AppResources.IdRes.area_no_data);
        weightLayout = rootView.findViewById(AppResources.IdRes.relayout_weight);
        weightNumber = rootView.findViewById(AppResources.IdRes.text_weight_number);
        weightUnit = rootView.findViewById(AppResources.IdRes.text_weight_unit);
        weightScore = rootView.findViewById(AppResources.IdRes.text_weight_score);

        bloodPressureLayout = rootView.findViewById(AppResources.IdRes.relayout_blood_pressure);
        systolicNumber = rootView.findViewById(AppResources.IdRes.shousuoya_number);
        diastolicNumber = rootView.findViewById(AppResources.IdRes.shuzhangya_number);
        bloodPressureScore = rootView.findViewById(AppResources.IdRes.text_blood_pressure_score);

        connectArea = rootView.findViewById(AppResources.IdRes.area_connect_ble_device);
        connectProgressText = rootView.findViewById(AppResources.IdRes.text_connect_ble_device_progress);
        // The string resource is a format string whose placeholder is filled with the device
        // description.
        connectProgressText.setText(String.format(getString(AppResources.StringRes.hardware_ble_local_connect), device.getDesc()));
        connectProgressImage = rootView.findViewById(AppResources.IdRes.image_connect_ble_device_progress);
        // Uses the same type check as the refresh listener. Its result decides whether the screen
        // opens in the connecting state with a spinning progress image.
        bleConnecting = PacketUtils.isGuideType17(String.valueOf(deviceTypeId));
        if (bleConnecting) {
            connectArea.setVisibility(View.VISIBLE);
            // The animation is also stored in loadingAnimation so that showEmptyState can restart
            // it and onDataChanged can stop it on the same image.
            Animation rotateAnimation = loadingAnimation = AnimationUtils.loadAnimation(getContext(),
                    AppResources.AnimRes.connect_hy_router_loading2);
            connectProgressImage.startAnimation(rotateAnimation);
        } else {
            connectArea.setVisibility(View.GONE);
        }

        reconnectArea = rootView.findViewById(AppResources.IdRes.area_reconnect_ble_device);
        batteryArea = rootView.findViewById(AppResources.IdRes.area_battery_level);
        batteryLevelImage = rootView.findViewById(AppResources.IdRes.image_battery_level_left);
        calendarButton = rootView.findViewById(AppResources.IdRes.calendar);

        // list
        recyclerView = rootView.findViewById(AppResources.IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that changes to the adapter's items do not change the list view's own
        // size, which lets it skip some layout passes.
        recyclerView.setHasFixedSize(true);
        tipsImage = (ImageView) rootView.findViewById(AppResources.IdRes.im_tips);
        tipsImage.setVisibility(View.VISIBLE);
        tipsImage.setOnClickListener(this);

        refreshLayout = rootView.findViewById(AppResources.IdRes.sm_device_list_swipe);
        // Load-more and refresh are both enabled here, but their callbacks are installed later in
        // initController.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setEnableRefresh(true);
        HardwareRefreshHeader hardwareRefreshHeader = new HardwareRefreshHeader(getContext(), 0);
        refreshLayout.setRefreshHeader(hardwareRefreshHeader);
    }

    /**
     * Creates the presenter from the arguments and the device's current connected flag, attaches a
     * new history adapter, sets the title and the first control state, installs the refresh
     * callbacks, and starts loading. The control state has to follow the presenter's creation
     * because setOnlineState asks the presenter for its online state.
     */
    private void initController() {
        controller = new DeviceHistoryPresenterImpl(this, deviceId, deviceTypeId, deviceType, isBleLocal, controlModel, device.isConnected());
        historyAdapter = new PublicHealthDeviceHistoryInfoAdapter2(getActivity(), deviceType, controlModel);
        recyclerView.setAdapter(historyAdapter);
        // Clicks on history items do nothing. A click on the list header opens the make-online
        // screen with the control model.
        historyAdapter.setListener(new PublicHealthDeviceHistoryInfoAdapter2.OnHistoryClickListener() {

            @Override
            public void onItemClick(String typeId, String kind, String date, String detail) {
            }
            @Override
            public void onHeaderClick(String typeId) {
                PublicHealthDeviceMakeOnLineActivity.start(getActivity(),controlModel);
            }
        });

        // Appending an empty string turns a null description into the text "null" instead of
        // passing null.
        setTitle(device.getDesc() + "");
        updateUserButtons(controlParameter);
        // A device that is still connecting starts in the disconnected look with no flags. Because
        // of that, the connect and reconnect areas keep the visibility that bindViews gave them.
        if (bleConnecting) {
            updateControlState(false, null);
        } else {
            // setOnlineState takes its state from controller.isDeviceOnline(), not from the
            // argument given here.
            setOnlineState(device.isConnected());
        }

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                controller.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // For guide-type-17 devices a refresh posts a HistoryMarker on the default
                // EventBus instead of asking the presenter to reload.
                if(PacketUtils.isGuideType17(String.valueOf(deviceTypeId))){
                    EventBus.getDefault().post(new HistoryMarker());
                }else {
                    controller.reloadData();
                }
            }
        });

        // Runs the first load and then the presenter's start hook. Both run once each time the
        // content view is created.
        controller.reloadData();
        controller.onStart();
    }

    /**
     * Fills the device fields from the fragment bundle. With no bundle, every field keeps its
     * default. When the id is not in the device cache, device and controlParameter stay null.
     * Later steps dereference device, so they need a bundle and a cached device.
     */
    private void readArguments() {
        Bundle bundle = super.getBundle();
        if (bundle == null) {
            return;
        }
        deviceId = bundle.getString("device.id");
        // Defaults to -1 when the key is missing.
        deviceTypeId = bundle.getInt("device.type.id", -1);
        deviceType = bundle.getString("device.type");
        // Casts the serialized control mode. A value of any other type throws ClassCastException
        // here.
        controlModel = (ControlModel) bundle.getSerializable("device.control.mode");
        isBleLocal = bundle.getBoolean("is.ble.local.device");
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
        if (device == null) {
            return;
        }
        // Needs a non-null control model in the arguments once the device has been found.
        controlParameter = this.controlModel.getHealthDeviceControlParameter();
    }

    /**
     * Both user buttons end up hidden. The parameter must not be null, because isMultiUser is
     * called on it first.
     */
    public void updateUserButtons(HealthDeviceControlParameter healthDeviceControlParameter) {
        if (!healthDeviceControlParameter.isMultiUser()) {
            "TYPE_WEIGHT_BODY_FAT_MACHINE".equals(deviceType);
        }
        userButton.setVisibility(View.GONE);
        userButton2.setVisibility(View.GONE);
    }

    /**
     * Draws the battery bar. Values outside 0 to 100, and calls that arrive after the fragment has
     * left its activity, are ignored. A level of 10 or below uses the warning color and anything
     * higher uses the normal color. The bar width is the border dimension minus 6 dp, scaled by
     * the level.
     */
    @Override
    public void showProgress(int progress) {

        if(progress < 0 || progress > 100){
            return;
        }

        if(getActivity() == null){
            return;
        }

        batteryArea.setVisibility(View.VISIBLE);

        int batteryLevelColor;
        if (progress <= 10) {
            batteryLevelColor = AppResources.ColorRes.bg_color9_end;
        } else {
            batteryLevelColor = AppResources.ColorRes.bg_color6;
        }

        int batteryLevelMaxWidth = getActivity().getResources().getDimensionPixelSize(AppResources.DimenRes.hardware_ble_device_battery_level_border_width)
                - DensityUtils.dp2px(getActivity(), 6);
        ViewGroup.LayoutParams lp = batteryLevelImage.getLayoutParams();
        // The 1.0f moves the division into float before rounding. For example, 55 px at level 50
        // gives 27.5, which rounds to 28, whereas integer division would give 27.
        lp.width = Math.round(batteryLevelMaxWidth * progress * 1.0f / 100);
        batteryLevelImage.setLayoutParams(lp);
        batteryLevelImage.setBackgroundColor(getResources().getColor(batteryLevelColor));

    }

    /**
     * Fills the header from one history item on the main thread and picks the layout by device
     * type. The weight layout is reused for weight, blood-oxygen and glucose readings, with only
     * its unit text changed, while blood pressure uses its own layout. Values are read from the
     * item's info params under keys that DeviceHistoryHelper derives from the control model.
     */
    @Override
    public void updateHeader(DeviceHistoryListItemWrapper item, String key) {

        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                getControlParameter(HealthDeviceControlFragment.this).isMultiUser();
                // item type 1 carries no measurement
                if (item.getItemType() == 1) {
                    getWeightLayout(HealthDeviceControlFragment.this).setVisibility(View.GONE);
                    getBloodPressureLayout(HealthDeviceControlFragment.this).setVisibility(View.GONE);
                    getNoDataArea(HealthDeviceControlFragment.this).setVisibility(View.VISIBLE);
                } else {
                    getNoDataArea(HealthDeviceControlFragment.this).setVisibility(View.GONE);
                    // Every branch below reads from this cast, so any item whose type is not 1
                    // must carry a DeviceHistoryInfo.
                    DeviceHistoryInfo deviceHistoryInfo = (DeviceHistoryInfo) item.getObject();
                    if ("TYPE_WEIGHT_MACHINE".equals(getDeviceType(HealthDeviceControlFragment.this)) || "TYPE_WEIGHT_BODY_FAT_MACHINE".equals(getDeviceType(HealthDeviceControlFragment.this))) {
                        getWeightLayout(HealthDeviceControlFragment.this).setVisibility(View.VISIBLE);
                        getBloodPressureLayout(HealthDeviceControlFragment.this).setVisibility(View.GONE);
                        try {
                            // The weight string is parsed and then reformatted. A missing key
                            // (parseDouble(null)) or text such as "abc" throws, and the catch
                            // hides the weight layout and shows the no-data area instead.
                            getWeightNumber(HealthDeviceControlFragment.this).setText(DeviceHistoryHelper.formatNumber(Double.parseDouble((String) deviceHistoryInfo.getInfoParams().get(DeviceHistoryHelper.getWeightKey(getControlModel(HealthDeviceControlFragment.this))))));
                        } catch (Exception e) {
                            e.printStackTrace();
                            getWeightLayout(HealthDeviceControlFragment.this).setVisibility(View.GONE);
                            getNoDataArea(HealthDeviceControlFragment.this).setVisibility(View.VISIBLE);
                        }
                    } else if ("TYPE_BLOODPRESS".equals(getDeviceType(HealthDeviceControlFragment.this))) {

                        // A type 5 item shows the value under the blood-oxygen key in the weight
                        // layout, with a percent unit, the blue background and the online text,
                        // and then stops. Only type 4 goes on to the pressure layout. Any other
                        // type returns with the weight and pressure layouts left as they were.
                        if (item.getItemType() == 5) {
                            getWeightLayout(HealthDeviceControlFragment.this).setVisibility(View.VISIBLE);
                            getBloodPressureLayout(HealthDeviceControlFragment.this).setVisibility(View.GONE);
                            getSceneBackground(HealthDeviceControlFragment.this).setBackgroundResource(AppResources.ColorRes.hardware_control_bg_device_open_blue);
                            getBloodPressureScore(HealthDeviceControlFragment.this).setText(AppResources.StringRes.hardware_device_online);
                            String param = (String) deviceHistoryInfo.getInfoParams().get(DeviceHistoryHelper.getBloodOxygenKey(getControlModel(HealthDeviceControlFragment.this)));
                            // This value is shown as received, without parsing or formatting.
                            getWeightNumber(HealthDeviceControlFragment.this).setText(param);
                            getWeightUnit(HealthDeviceControlFragment.this).setText("%");
                            getWeightScore(HealthDeviceControlFragment.this).setText(DeviceHistoryHelper.getO2ScoreText(getContext(), param));
                            return;
                        } else if (item.getItemType() != 4) {
                            return;
                        }
                        getBloodPressureLayout(HealthDeviceControlFragment.this).setVisibility(View.VISIBLE);
                        getWeightLayout(HealthDeviceControlFragment.this).setVisibility(View.GONE);
                        String highParam = (String) deviceHistoryInfo.getInfoParams().get(DeviceHistoryHelper.getBloodPressureHighKey(getControlModel(HealthDeviceControlFragment.this)));
                        String lowParam = (String) deviceHistoryInfo.getInfoParams().get(DeviceHistoryHelper.getBloodPressureLowKey(getControlModel(HealthDeviceControlFragment.this)));
                        String heartParam = (String) deviceHistoryInfo.getInfoParams().get(DeviceHistoryHelper.getHeartRateKey(getControlModel(HealthDeviceControlFragment.this)));
                        // The view held in diastolicNumber shows the heart rate. systolicNumber
                        // shows both pressures as high/low, so 120 and 80 give "120/80", and a
                        // missing value appears as the text null.
                        getDiastolicNumber(HealthDeviceControlFragment.this).setText(heartParam);
                        getSystolicNumber(HealthDeviceControlFragment.this).setText(highParam + "/" + lowParam);
                    } else if ("TYPE_BLOODOXY".equals(getDeviceType(HealthDeviceControlFragment.this))) {

                        TagLogger.getLogger(getClass().getSimpleName()).debug("TYPE_BLOODOXY ");

                        getWeightLayout(HealthDeviceControlFragment.this).setVisibility(View.VISIBLE);
                        getBloodPressureLayout(HealthDeviceControlFragment.this).setVisibility(View.GONE);

                        // Read outside the try so that the score below still receives the raw
                        // string when parsing fails.
                        String paramStr = (String) deviceHistoryInfo.getInfoParams().get(DeviceHistoryHelper.getBloodOxygenKey(getControlModel(HealthDeviceControlFragment.this)));
                        try {


                            TagLogger.getLogger(getClass().getSimpleName()).debug("TYPE_BLOODOXY param = " + paramStr);
                            double param = Double.parseDouble(paramStr);
                            getWeightNumber(HealthDeviceControlFragment.this).setText(DeviceHistoryHelper.formatNumber(param));
                            getWeightUnit(HealthDeviceControlFragment.this).setText("%");

                            TagLogger.getLogger(getClass().getSimpleName()).debug("TYPE_BLOODOXY oxygen = " + getWeightNumber(HealthDeviceControlFragment.this).getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();

                            TagLogger.getLogger(getClass().getSimpleName()).debug("TYPE_BLOODOXY oxygen = error:" + e.getMessage());

                            getWeightLayout(HealthDeviceControlFragment.this).setVisibility(View.GONE);
                            getNoDataArea(HealthDeviceControlFragment.this).setVisibility(View.VISIBLE);
                        }
                        // Runs after both a successful and a failed parse, and passes the unparsed
                        // string.
                        getWeightScore(HealthDeviceControlFragment.this).setText(DeviceHistoryHelper.getO2ScoreText(getContext(), paramStr));
                    } else if ("TYPE_BLOOD_GLUCOSE".equals(getDeviceType(HealthDeviceControlFragment.this))) {
                        getWeightLayout(HealthDeviceControlFragment.this).setVisibility(View.VISIBLE);
                        getBloodPressureLayout(HealthDeviceControlFragment.this).setVisibility(View.GONE);
                        String glucose = (String) deviceHistoryInfo.getInfoParams().get(DeviceHistoryHelper.getBloodGlucoseKey(getControlModel(HealthDeviceControlFragment.this)));
                        // isEmpty treats null and "" alike, so either one shows the no-data area.
                        // The mmol/L unit is still set afterwards.
                        if (!TextUtils.isEmpty(glucose)) {
                            getWeightNumber(HealthDeviceControlFragment.this).setText(glucose);
                        } else {
                            getWeightLayout(HealthDeviceControlFragment.this).setVisibility(View.GONE);
                            getNoDataArea(HealthDeviceControlFragment.this).setVisibility(View.VISIBLE);
                        }
                        getWeightUnit(HealthDeviceControlFragment.this).setText("mmol/L");
                    }
                }
            }
        });
    }

    /**
     * When the device is open, this sets the connected background, hides the connecting area and
     * shows the presenter's online status text; the reconnect area is hidden only when flags are
     * given. Otherwise it sets the disconnected background and clears the status text. With flags,
     * it also hides the battery area and shows either the connecting area when flags.visible is
     * true or a tappable reconnect area when it is false.
     */
    @Override
    public void updateControlState(boolean isBleOpen, Flags flags) {
        TagLogger.getLogger("temp").debug("ble connecting...... isDeviceOn:" + isBleOpen);
        if (isBleOpen) {
            sceneBackground.setBackgroundResource(AppResources.ColorRes.hardware_control_bg_device_open_blue);
            connectArea.setVisibility(View.GONE);
            if (flags != null) {
                reconnectArea.setVisibility(View.GONE);
                reconnectArea.setOnClickListener(null);
            }
            bloodPressureScore.setText(controller.getOnlineStatusText());
        } else {
            sceneBackground.setBackgroundResource(AppResources.ColorRes.hardware_control_bg_device_disconnected);
            bloodPressureScore.setText("");
            if (flags != null) {
                batteryArea.setVisibility(View.GONE);
                if (flags.visible) {
                    connectArea.setVisibility(View.VISIBLE);
                    reconnectArea.setVisibility(View.GONE);
                } else {
                    connectArea.setVisibility(View.GONE);
                    reconnectArea.setVisibility(View.VISIBLE);
                    // A tap hides the reconnect area and posts a SyncToken on the default
                    // EventBus. A later open state that comes with flags removes this listener.
                    reconnectArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reconnectArea.setVisibility(View.GONE);
                            EventBus.getDefault().post(new SyncToken());
                        }
                    });
                }
            }
        }
    }

    @Override
    public void setOnlineState(boolean isOnline) {
        updateControlState(controller.isDeviceOnline(), null);
    }

    @Override
    public void setLastIndex(String index) {
        try {
            final int lastIndex = itemKeys.indexOf(index);
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {

                    if (lastIndex % 2 != 0) {
                        getUserButton(HealthDeviceControlFragment.this).setImageResource(AppResources.DrawableRes.hardware_icon_head29);
                    } else {
                        getUserButton(HealthDeviceControlFragment.this).setImageResource(AppResources.DrawableRes.hardware_icon_head28);
                    }
                    if (getPresenter(HealthDeviceControlFragment.this) != null) {
                        getPresenter(HealthDeviceControlFragment.this).selectItem(lastIndex);
                        throw null;
                    }
                }
            });
        }catch (Exception e){
            TagLogger.getLogger("health").debug(e.getMessage());
        }
    }

    @Override
    public void showEmptyState() {
        if (connectArea != null) {
            connectArea.setVisibility(View.VISIBLE);
        }
        if (connectProgressImage != null && loadingAnimation != null)
            connectProgressImage.startAnimation(loadingAnimation);
    }

    @Override
    public void showItems(List<DeviceHistoryListItemWrapper> items) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {

                if (getHistoryAdapter(HealthDeviceControlFragment.this) != null) {
                    getHistoryAdapter(HealthDeviceControlFragment.this).setItems(items);
                    getHistoryAdapter(HealthDeviceControlFragment.this).notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Needs titleText to be bound, so it works only after bindViews.
     */
    public void setTitle(String deviceName) {
        titleText.setText(deviceName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 9800: {
                String newName = data.getStringExtra("new.name");
                setTitle(newName);
                String delete = data.getStringExtra("delete");
                if (delete != null && delete.equals("delete")) {
                    getActivity().finish();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == AppResources.IdRes.image_view_common_title_bar_back) {
            getActivity().onBackPressed();
        } else if (viewId == AppResources.IdRes.image_view_common_title_bar_user) {
            if (!"TYPE_WEIGHT_BODY_FAT_MACHINE".equals(deviceType)) {
                showDialogAtTop();
            }
        } else if (viewId == AppResources.IdRes.image_view_common_title_bar_more) {
            AboutSensorActivity.startForResult(getActivity(), deviceId, 9800);
        } else if (viewId == AppResources.IdRes.calendar) {
            if (controller != null) {
                String lastIndex = controller.getLastIndex();
                if (!TextUtils.isEmpty(lastIndex)) {
                    PublicCalendarActivity.startWithIndex(getActivity(), deviceId, deviceTypeId, deviceType, controlModel, lastIndex);
                    return;
                }
            }
            PublicCalendarActivity.start(getActivity(), deviceId, deviceTypeId, deviceType, controlModel);
        }
    }

    /**
     * These static accessors let the anonymous runnables reach private fields. Each one returns
     * its field as it stands, which may still be null before bindViews or initController has run.
     */
    public static ImageView getUserButton(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.userButton;
    }

    public static ItemListAdapter getPresenter(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.presenter;
    }

    public static PublicHealthDeviceHistoryInfoAdapter2 getHistoryAdapter(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.historyAdapter;
    }

    public static TextView getWeightUnit(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.weightUnit;
    }

    public static TextView getWeightScore(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.weightScore;
    }

    public static View getReconnectArea(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.reconnectArea;
    }

    public static TextView getDiastolicNumber(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.diastolicNumber;
    }

    public static TextView getSystolicNumber(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.systolicNumber;
    }

    public static HealthDeviceControlParameter getControlParameter(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.controlParameter;
    }

    public static RelativeLayout getSceneBackground(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.sceneBackground;
    }

    public static Dialog getConnectFailedDialog(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.connectFailedDialog;
    }

    public static RelativeLayout getWeightLayout(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.weightLayout;
    }

    public static RelativeLayout getBloodPressureLayout(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.bloodPressureLayout;
    }

    public static TextView getWeightNumber(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.weightNumber;
    }

    public static ControlModel getControlModel(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.controlModel;
    }

    public static String getDeviceType(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.deviceType;
    }

    public static DeviceHistoryPresenter getController(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.controller;
    }

    public static View getNoDataArea(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.noDataArea;
    }

    public static int getDeviceTypeId(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.deviceTypeId;
    }

    public static TextView getBloodPressureScore(HealthDeviceControlFragment healthDeviceControlFragment) {
        return healthDeviceControlFragment.bloodPressureScore;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        readArguments();
    }

    @Override
    public void onDestroy() {
        controller.onStop();
        super.onDestroy();
        TagLogger.getLogger("HealthDevice").debug("onDestroy ---");
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (Math.abs(verticalOffset) == 0) {
            titleBar.setBackgroundColor(getResources().getColor(AppResources.ColorRes.transparent));
            backButton.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.nav_icon_back_white_nor));
            moreButton.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.nav_icon_more_white_nor));
            titleText.setTextColor(getResources().getColor(AppResources.ColorRes.white));
        } else {
            titleBar.setBackgroundColor(getResources().getColor(AppResources.ColorRes.white));
            backButton.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.nav_icon_back_black_nor));
            moreButton.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.nav_icon_more_black_nor));
            titleText.setTextColor(getResources().getColor(AppResources.ColorRes.black));
            titleText.setTextColor(getResources().getColor(AppResources.ColorRes.text_color3));
        }
    }

    @Override
    public void showControlError() {
        if (connectFailedDialog == null) {
            connectFailedDialog = new Dialog(getContext(), AppResources.StyleRes.dialog_noframe);
            connectFailedDialog.setContentView(AppResources.LayoutRes.hardware_connect_ble_device_failed);
            connectFailedDialog.getWindow().setWindowAnimations(AppResources.StyleRes.anim_bottom_dialog);
            WindowManager.LayoutParams layoutParams = connectFailedDialog.getWindow().getAttributes();
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            connectFailedDialog.getWindow().setAttributes(layoutParams);
            connectFailedDialog.findViewById(AppResources.IdRes.text_button_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectFailedDialog.dismiss();
                }
            });
        }
        connectFailedDialog.show();
    }

    @Override
    public void onDataChanged() {
        if (connectArea != null)
            connectArea.setVisibility(View.GONE);
        if (connectProgressImage != null) {
            connectProgressImage.clearAnimation();
        }
    }

    @Override
    public void onContentViewCreated(View contentView) {
        TagLogger.getLogger("HealthDevice").debug("onViewCreated: --->");
        bindViews(contentView);
        initController();
        bindClickListeners();
    }

}
