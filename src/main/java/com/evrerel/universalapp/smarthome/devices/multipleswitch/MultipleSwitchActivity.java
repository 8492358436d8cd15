/*
 * Shows and controls a multi-channel switch device. On create it reads the device id, type id and
 * control model from the launching intent, looks the device up in the device cache, builds a local
 * pool of switch parameters and binds a list adapter to it. Presenter callbacks (showParameters,
 * showProperties, updateProperty, refreshDeviceStatus) merge incoming values into the shared
 * parameters and properties lists, hand them to the adapter and post a message to the handler,
 * which redraws the list. List item clicks send a Param as a command string through the presenter,
 * and rename requests from the adapter open a bottom dialog whose confirmed text goes back through
 * controller.controlSwitch.
 */
package com.evrerel.universalapp.smarthome.devices.multipleswitch;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.multipleswitch.MultipleSwitchAdapter;
import core.app.base.smarthome.control.multipleswitch.MultipleSwitchPresenterImpl;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.util.AlarmPlayer;
import app.smarthome.util.ConfigUtils;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.smarthome.util.SmartHomeDialogs;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evrerel.universalapp.base.view.CommonDialogFragment;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.ItemClickListener;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MultipleSwitchActivity extends ZBaseActivity implements View.OnClickListener, MultipleSwitchView, ItemClickListener, MultipleSwitchCallback {

    /**
     * Read from the "device_id" extra in initData and used for every cache lookup, the presenter,
     * the adapter and the about-sensor screen.
     */
    public String deviceId;
    private int deviceTypeId;
    private SmartHomeDevice device;
    /**
     * Deserialized from the "device_control_model" extra; supplies the online image URL and, for
     * device types not listed in buildParameters, the whole parameter layout.
     */
    private ControlModel controlModel = null;
    /**
     * Properties keyed by their index string, kept sorted by showProperties and patched one entry
     * at a time by updateProperty.
     */
    private List<Property> properties = new ArrayList<>();
    /**
     * Local parameter pool: filled by buildParameters, seeded by applyDeviceStatus and updated in
     * place by showParameters before being handed to the adapter.
     */
    private List<Parameter> parameters = new ArrayList<>();

    private RecyclerView recyclerView;
    private MultipleSwitchAdapter adapter;

    private MultipleSwitchPresenter controller;
    private DialogFragment loadingDialog;

    // 列表空闲且未在布局时才刷新
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A message that arrives while the list is scrolling or laying out is dropped without
            // retry, so the new data appears on the next posted message.
            if (adapter != null
                    && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && !recyclerView.isComputingLayout()) {
                adapter.notifyDataSetChanged();
            }
        }
    };
    private RelativeLayout titleLayout;
    private ImageView backButton;
    private TextView titleText;
    private ImageView moreButton;
    private RelativeLayout containerLayout;
    private ImageView offlineIcon;
    private TextView offlineText;
    private Dialog renameDialog;
    private AlarmPlayer soundPlayer;

    @Override
    public void hideLoading() {
        // Clearing the field makes showLoading build a fresh dialog the next time instead of
        // reusing the dismissed one.
        if (null != loadingDialog && null != this.getFragmentManager()) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }


    /**
     * 更新推送上报的属性
     *
     * @param p
     */
    @Override
    public void updateProperty(Property p) {
        // Pushed properties are matched to stored ones by index string: for example, with stored
        // indexes "1" and "2", a push with index "2" replaces the second entry in place, while a
        // push with "3" is appended.
        Property subscribeProperty = null;
        if (!TextUtils.isEmpty(p.getIndex())) {
            // Any exception, such as a stored property with a null index reaching equals, is
            // swallowed and the list is left as it was up to that point.
            try {
                String index = p.getIndex();
                if (properties == null) {
                    properties = new ArrayList<>();
                }
                if(properties.size() == 0){
                    properties.add(p);
                }else{
                    int targetIndex = -1;
                    for (int i = 0; i < properties.size(); i++) {
                        subscribeProperty = properties.get(i);
                        String subscribeIndex = subscribeProperty.getIndex();
                        if (subscribeIndex.equals(index)) {
                            targetIndex = i;
                            break;
                        }
                    }
                    if (targetIndex != -1) {
                        properties.set(targetIndex, p);
                    } else {
                        properties.add(p);
                    }
                }
            } catch (Exception e) {
            }

        } else {

            //上报数据无Index
            if(parameters !=null && parameters.size() == 1){
                    String parameterIndex = parameters.get(0).getIndex();
                if (TextUtils.isEmpty(parameterIndex) || "null".equals(parameterIndex) ){
                    //无Index 的设备，只需要一个model 就可以了
                    if(properties.size() == 0){
                        properties.add(p);
                    }else{
                        properties.set(0,p);
                    }
                }
            }
        }

        // The adapter is refreshed even when the pushed property was ignored.
        adapter.setProperties(properties);
        handler.sendEmptyMessage(0);
    }
    private void showRenameDialog(final String devideId , String name, final String index) {
        // The dialog is built with the current name as its initial text and a confirm handler that
        // sends the edited name for this device and channel index.
        renameDialog = SmartHomeDialogs.createBarCodeEditDialog(MultipleSwitchActivity.this, getString(AppResources.StringRes.hardware_hikistor_all_rename), "", name, 16,
                getString(AppResources.StringRes.hardware_add_device_success_sure), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View unused) {
                        // The confirm view carries the entered text as its tag, which is forwarded
                        // with the device id and the channel index captured when the dialog was
                        // opened.
                        String value = (String) unused.getTag();
                        controller.controlSwitch(devideId, value, index);
                    }
                });
        // The dialog is only shown when it has a window; it is pinned to the bottom edge,
        // stretched to full width and cannot be cancelled by back or outside touches.
        Window w = renameDialog.getWindow();
        if (null != w) {
            w.setGravity(Gravity.BOTTOM);
            w.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            w.setAttributes(lp);
            renameDialog.setCancelable(false);
            renameDialog.show();
        }
    }
    public void setTitleText(String text) {
        String actualText;
        // Titles longer than ten characters are cut: "Living room light" (17 characters) becomes
        // "Living roo...".
        if (text.length() > 10) {
            actualText = text.substring(0, 10) + "...";
        } else {
            actualText = text;
        }
        titleText.setText(actualText);
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_multiple_switch;
    }

    @Override
    public void initViewsAndEvents() {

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

    /**
     * 延时后重新查找设备，仍找不到则关闭页面
     */
    private void loadDeviceDelayed() {
        // Runs on a background thread: it sleeps 11 seconds, looks the device up in the cache
        // again and finishes the activity if it is still missing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(11000);
                    device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
                    if (device == null) {
                        finish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void showProperties(final List<Property> properties) {
        if(properties == null){
            return;
        }
        // Sorts the caller's list in place by numeric index, so "10", "2", "1" become "1", "2",
        // "10" rather than string order; a non-numeric or null index makes the pair compare equal.
        Collections.sort(properties, new Comparator<Property>() {
            @Override
            public int compare(Property lhs, Property rhs) {
                try {
                    int lIdx = Integer.parseInt(lhs.getIndex());
                    int rIdx = Integer.parseInt(rhs.getIndex());
                    return lIdx - rIdx;
                } catch (Exception e) {
                    return 0;
                }
            }
        });
        // The caller's list itself is kept, so later updateProperty calls modify that same list.
        this.properties = properties;
        adapter.setProperties(this.properties);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void refreshDeviceStatus() {
        // Re-reads the cache each time; the device counts as online only when it is found and
        // reports connected.
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);

        if (device != null && device.isConnected()) {
            containerLayout.setBackgroundResource(AppResources.DrawableRes.hardware_multiple_switch_online_bg);
            offlineText.setVisibility(View.INVISIBLE);
            // The offline icon view doubles as the online product image: it shows the control
            // model's image, loaded with a cross-fade and full disk caching, or is hidden when the
            // model has no image URL.
            if (null != controlModel && null != controlModel.getControlParameter() && null != controlModel.getControlParameter().getImageHttpUrl()) {
                String imageUrl = ConfigUtils.getImageUrl(this, SmartHomeConstant.SM_CONTROL, controlModel.getControlParameter().getImageHttpUrl());
                Glide.with(this).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).into(offlineIcon);
                offlineIcon.setVisibility(View.VISIBLE);
            } else {
                offlineIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            // Offline state swaps in the offline background and guide image and shows the offline
            // text.
            containerLayout.setBackgroundResource(AppResources.DrawableRes.hardware_multiple_switch_offline_bg);
            offlineIcon.setImageResource(AppResources.DrawableRes.hardware_multiple_switch_offline_guide_bg);
            offlineIcon.setVisibility(View.VISIBLE);
            offlineText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showParameters(List<Parameter> nowParameters) {
        // Incoming parameters are kept only when their name is contained in this control name and
        // they carry a value.
        String paramName = SmartHomeDeviceUtil.getControlParameterName(controlModel,deviceTypeId);
        List<Parameter> newParameters = new ArrayList<>();
        if (nowParameters != null && nowParameters.size() > 0) {

            //如果本地为空，重编池子
            if (parameters.size() ==0){ buildParameters();}

            for (Parameter operateParameter : nowParameters) {
                if (paramName.contains(operateParameter.getName()) && operateParameter.getValue()!=null) {
                    //将控制命令返回的东西放到池子中，由池子中的东西进行管理
                    newParameters.add(operateParameter);
                    //参数有index时，取用本地的 name
                    if ("outletStatus".equals(paramName)) {
                        // For these two names the received index is used as a position: with index
                        // "1", entry 1 of newParameters takes the name of entry 1 of the pool,
                        // provided both lists are long enough.
                        if(operateParameter.getIndex() !=null){
                                int index = Integer.valueOf(operateParameter.getIndex());
                            if (parameters.size() >index && newParameters.size() > index) {
                                newParameters.get(index).setName(parameters.get(index).getName());
                                }
                                }
                    }
                    if ("wulian.switchStatus".equals(paramName)) {
                        if(operateParameter.getIndex() !=null){
                            int index = Integer.valueOf(operateParameter.getIndex());
                            if (parameters.size() > index && newParameters.size() > index) {
                                newParameters.get(index).setName(parameters.get(index).getName());
                            }
                        }
                    }
                }
            }
            // The power-cut-memory and LED-enable parameters are appended regardless of the
            // control name.
            for (Parameter operateParameter : nowParameters) {
                if ("honyar.powerCutMemory".equals(operateParameter.getName())) {
                    newParameters.add(operateParameter);
                }
                if ("honyar.ledEnable".equals(operateParameter.getName())) {
                    newParameters.add(operateParameter);
                }
            }
        }
        // When the counts match, the pool is replaced wholesale in the received order; otherwise
        // each pool entry takes the value of any new parameter with the same name and index,
        // leaving unmatched entries unchanged. For example, a pool of powerStatus 1..3 receiving
        // only index 2 updates just that entry.
        if (newParameters.size() == parameters.size()) {
            parameters.clear();
            parameters.addAll(newParameters);
        }else{
            for(int parameterPoolIndex = 0 ; parameterPoolIndex < parameters.size(); parameterPoolIndex++){
                Parameter parameterfromPool = parameters.get(parameterPoolIndex);
                for(int parameterIndex = 0;parameterIndex<newParameters.size();parameterIndex++) {
                    Parameter newParameter = newParameters.get(parameterIndex);
                    if (parameterfromPool.equalWithNameAndIndex(newParameter)) {
                        parameterfromPool.setValue(newParameter.getValue());
                        parameters.set(parameterPoolIndex, parameterfromPool);
                    }
                }
            }
        }

        // While the presenter reports it is running, the pool is still merged but the adapter is
        // not told until a later call.
        if (!controller.isRunning() && null != adapter) {
            adapter.setParameters(parameters);
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void dismissRenameDialog() {
        if (null != renameDialog && renameDialog.isShowing()) {
            renameDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result data is read only for RESULT_OK, so a cancelled screen changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        // 7589 is the request code passed to the about-sensor screen in onClick; its result may
        // carry a new name for the title, and a "delete" flag closes this screen.
        if (requestCode == 7589) {
            String newName = data.getStringExtra("new.name");
            if (null != newName) {
                setTitleText(newName);
            }

            String deleteFlag = data.getStringExtra("delete");
            if (null != deleteFlag && deleteFlag.equals("delete")) {
                finish();
            }
        }
    }

    @Override
    public void showLoading() {

        // No dialog is shown on a finishing activity.
        if (isFinishing()) {
            return;
        }

        // The dialog is created lazily, cancelable and with empty tip text, and reused until
        // hideLoading clears it.
        if (loadingDialog == null) {
            loadingDialog = createTipDialog(true, "");
        }
        if (loadingDialog != null && loadingDialog.getDialog() != null && loadingDialog.getDialog().isShowing()) {
            return;
        }

        try {
            // Any fragment already registered under "loading" is removed first so only one loading
            // dialog is attached; failures from the fragment manager are swallowed.
            Fragment prev = getFragmentManager().findFragmentByTag("loading");
            if (prev != null) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(prev);
                ft.commitAllowingStateLoss();
            }

            if (!loadingDialog.isAdded()) {
                loadingDialog.show(getFragmentManager(), "loading");
            }

            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Packs the type value 4 and the tip text into the arguments of a CommonDialogFragment;
     * showProgress only decides whether it can be cancelled.
     */
    public static DialogFragment createTipDialog(boolean showProgress, String msg) {
        Bundle args = new Bundle();
        args.putInt("type", 4);
        args.putString("tip_text", msg);

        DialogFragment dialog = new CommonDialogFragment();
        dialog.setArguments(args);
        dialog.setCancelable(showProgress);

        return dialog;
    }

    public static void start(Context context, String deviceId, int deviceTypeId, ControlModel controlModel) {
        // The extra keys must match those read back in initData, or the screen starts without a
        // device and closes.
        Intent intent = new Intent(context, MultipleSwitchActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("device_type_id", deviceTypeId);
        intent.putExtra("device_control_model", controlModel);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // findViews must run first because initData binds the adapter to the list view and
        // refreshTitle writes into the title and status views; when initData finishes early,
        // refreshTitle still updates the status views.
        super.onCreate(savedInstanceState);
        findViews();
        initData();
        initExtra();
        refreshTitle();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.image_title_back) {
            finish();
        } else if (v.getId() == AppResources.IdRes.image_title_more) {
            AboutSensorActivity.startForResult(this, deviceId, 7589);
        }
    }

    /**
     * 点击时发送控制信息
     *
     * @param view           点击的控件
     * @param position       点击的位置
     * @param paramObjectOut 点击位置的行数据
     */
    @Override
    public void onItemClick(View view, int position, Object paramObjectOut) {
        // Only Param rows are turned into a command string and sent for this device; any other row
        // payload is ignored.
        if (paramObjectOut instanceof Param) {
            Param param = (Param) paramObjectOut;
            String paramStr = param.toCommandString();
            TagLogger.getLogger("MultipleSwitchActivity").debug("-------------param :" +  param.toCommandString());
            controller.loadData(deviceId, paramStr);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is created in initData, so the null check covers an activity that closed
        // before reaching that point.
        if (controller != null) {
            controller.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (controller != null) {
            controller.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sound player only exists when initData found the device.
        if (soundPlayer != null) {
            soundPlayer.close();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showToast(String hintMsg) {
        ToastUtil.showShortMessage(hintMsg);
    }

    private void findViews() {
        titleLayout = findViewById(AppResources.IdRes.layout_device_detail_title);
        // The back, title and more controls are looked up inside the title layout, whose
        // background is then made transparent.
        backButton = titleLayout.findViewById(AppResources.IdRes.image_title_back);
        titleText = titleLayout.findViewById(AppResources.IdRes.text_title_title);
        moreButton = titleLayout.findViewById(AppResources.IdRes.image_title_more);
        containerLayout = findViewById(AppResources.IdRes.multiple_switch_contain_rl);
        offlineIcon = findViewById(AppResources.IdRes.multiple_switch_offline_iv);
        offlineText = findViewById(AppResources.IdRes.multiple_switch_offline_tx);
        recyclerView = findViewById(AppResources.IdRes.multiple_switch_rv);

        titleLayout.setBackgroundColor(getResources().getColor(AppResources.ColorRes.transparent));

        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    private void initData() {
        // The cached device is looked up right after the presenter is created, so the presenter
        // exists even on the early-exit path below.
        if (getIntent() == null) {
            finish();
            return;
        }

        deviceId = getIntent().getStringExtra("device_id");
        deviceTypeId = getIntent().getIntExtra("device_type_id", 0);
        controlModel = (ControlModel) getIntent().getSerializableExtra("device_control_model");
        controller = new MultipleSwitchPresenterImpl(this, this, deviceId, deviceTypeId);
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);

        // A missing device shows a toast, starts the delayed recheck and closes the screen at
        // once; the sound player and adapter are then never created.
        if (device == null) {
            Toast.makeText(this, getString(AppResources.StringRes.hardware_device_null), Toast.LENGTH_SHORT).show();
            loadDeviceDelayed();
            finish();
            return;
        }

        soundPlayer = new AlarmPlayer(this, AppResources.RawRes.sound);
        // The pool is built and seeded from the cached device before the adapter receives it, so
        // the first draw shows known switch states.
        applyDeviceStatus();
        controller.unsubscribe(deviceId);

        adapter = new MultipleSwitchAdapter(this, deviceId, deviceTypeId, soundPlayer);
        adapter.setItemClickListener(this);
        adapter.setRenameListener(this);
        adapter.setParameters(parameters);
        adapter.setControlModel(controlModel);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Rows are laid out vertically with default item animations and a divider between them.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 用设备当前的 powerStatus 刷新池子中的状态
     */
    private void applyDeviceStatus() {
        /************ 补齐池子的初始状态 ************/
        buildParameters();

        // Only parameters named powerStatus with a value are copied, onto pool entries with the
        // same name and index: a cached powerStatus with index "2" and value "1" sets pool entry
        // powerStatus/2 to "1". Other pool entries keep their "0" default.
        if (device.getParameters() != null && device.getParameters().size() > 0) {
            /*************** 只拿取powerStatus ***************/
            for(Parameter deviceParameter : device.getParameters()){
                if ("powerStatus".equals(deviceParameter.getName())&& deviceParameter.getValue() !=null){
                    for (int i = 0; i < parameters.size(); i++) {
                        Parameter targetParameter = parameters.get(i);
                        if (targetParameter.equalWithNameAndIndex(deviceParameter)) {
                            targetParameter.setValue(deviceParameter.getValue());
                            parameters.set(i,targetParameter);
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends to the pool without clearing it, so callers only invoke it on an empty pool; nothing
     * is added when the device is not cached.
     */
    private void buildParameters() {
        if(null == device){
            return;
        }

        // The type id comes from the cached device, not from the intent value held in the field of
        // the same name.
        int deviceTypeId = device.getDeviceTypeId();
        switch (deviceTypeId) {
            case 12010:
            case 12003:
            case 12013:
            case 20803:
            case 20805:
            case 30368:
            case 21114:
            case 21119:
            case 30203:
            case 10109: {
                // This group uses the shorter constructor and gets a single entry, while the
                // groups below pass explicit index strings such as "1", "2" and "3".
                parameters.add(new Parameter("powerStatus", "0", System.currentTimeMillis() + "", System.currentTimeMillis()));
                break;
            }
            case 12011:
            case 12004:
            case 12014:
            case 20802:
            case 20806:
            case 30369:
            case 21115:
            case 21120:
            case 10110: {
                parameters.add(new Parameter("powerStatus", "1", "0", System.currentTimeMillis() + "", System.currentTimeMillis()));
                parameters.add(new Parameter("powerStatus", "2", "0", System.currentTimeMillis() + "", System.currentTimeMillis()));
                break;
            }
            case 30204:
            case 30211: {
                parameters.add(new Parameter("powerStatus", "0", "0", System.currentTimeMillis() + "", System.currentTimeMillis()));
                parameters.add(new Parameter("powerStatus", "1", "0", System.currentTimeMillis() + "", System.currentTimeMillis()));
                break;
            }
            case 12012:
            case 12005:
            case 12015:
            case 20804:
            case 20807:
            case 30370:
            case 21116:
            case 21121:
            case 10111: {
                parameters.add(new Parameter("powerStatus", "1", "0", System.currentTimeMillis() + "", System.currentTimeMillis()));
                parameters.add(new Parameter("powerStatus", "2", "0", System.currentTimeMillis() + "", System.currentTimeMillis()));
                parameters.add(new Parameter("powerStatus", "3", "0", System.currentTimeMillis() + "", System.currentTimeMillis()));
                break;
            }
            case 10114: {
                parameters.add(new Parameter("wulian.switchStatus", "1", "0", System.currentTimeMillis() + "", System.currentTimeMillis()));
                parameters.add(new Parameter("wulian.switchStatus", "2", "0", System.currentTimeMillis() + "", System.currentTimeMillis()));
                break;
            }
            case 10113: {
                parameters.add(new Parameter("wulian.switchStatus", "0", System.currentTimeMillis() + "", System.currentTimeMillis()));
                break;
            }
            case 30206: {
                parameters.add(new Parameter("powerStatus", "0", "0", System.currentTimeMillis() + "", System.currentTimeMillis()));
                parameters.add(new Parameter("powerStatus", "1", "0", System.currentTimeMillis() + "", System.currentTimeMillis()));
                parameters.add(new Parameter("powerStatus", "2", "0", System.currentTimeMillis() + "", System.currentTimeMillis()));
                parameters.add(new Parameter("powerStatus", "3", "0", System.currentTimeMillis() + "", System.currentTimeMillis()));
                break;
            }
            case 30205: {
                parameters.add(new Parameter("powerStatus", "0", "0", System.currentTimeMillis() + "", System.currentTimeMillis()));
                parameters.add(new Parameter("powerStatus", "1", "0", System.currentTimeMillis() + "", System.currentTimeMillis()));
                parameters.add(new Parameter("powerStatus", "2", "0", System.currentTimeMillis() + "", System.currentTimeMillis()));
                break;
            }
            default:
                // Types not listed above take their layout from the control model; with no model
                // or no control parameter the pool stays empty.
                if(null == controlModel){
                    break;
                }
                MultipleSwitchControlParameter controlParameter = controlModel.getControlParameter();
                if (null == controlParameter) {
                    break;
                }
                try {
                    // Without an index list, a ranged model gets one entry per index from min to
                    // max inclusive (min "1", max "3" gives indexes 1, 2 and 3, each with value
                    // "0"), otherwise a single entry without an index.
                    if(TextUtils.isEmpty(controlParameter.getIndexs())){
                        if (controlParameter.isHaveParameterIndex()) {
                            int min = Integer.parseInt(controlParameter.getMinControlParameterIndex());
                            int max = Integer.parseInt(controlParameter.getMaxControlParameterIndex());
                            for (int i = min; i <= max; i++) {
                                Parameter parameter = new Parameter(controlParameter.getParameterName(), String.valueOf(i), "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                                parameters.add(parameter);
                            }
                        } else {
                            Parameter parameter = new Parameter(controlParameter.getParameterName(), "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                            parameters.add(parameter);
                        }
                        // The LED and power-memory entries are added only when both the parameter
                        // and its display name are configured.
                        if(controlParameter.getLedEnablePara() !=null && controlParameter.getLedEnableParaName() != null){
                            Parameter parameter = new Parameter(controlParameter.getLedEnablePara(), "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                            parameters.add(parameter);
                        }
                        if(controlParameter.getPowerMemoryPara() !=null && controlParameter.getPowerMemoryParaName() !=null){
                            Parameter parameter = new Parameter(controlParameter.getPowerMemoryPara(), "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                            parameters.add(parameter);
                        }

                        break;
                    }

                    //如果index不为空
                    String One = controlParameter.getIndexs().trim();
                    String[] indexArray = One.split(",");
                    String[] paramNameArray = controlParameter.getParameterName().trim().split(",");

                    for(int index =0;index < indexArray.length;index++){
                        int currentIndex = Integer.parseInt(indexArray[index]);
                        if(currentIndex < 0 ){
                            currentIndex = -1 ;
                        }
                        Parameter parameter = null;
                        parameter = new Parameter(paramNameArray[index],currentIndex < 0?null: indexArray[index], "0", System.currentTimeMillis() + "", System.currentTimeMillis());
                        parameters.add(parameter);
                    }

                } catch (Exception e) {
                    // A non-numeric index, or a name list shorter than the index list, ends the
                    // build here; entries added before the failure remain in the pool.
                    Log.d("MultipleSwitchActivity","*****************请检查XML标签是否配置有误 START****************");
                    Log.d("MultipleSwitchActivity","*******主要检查multipleSwitchControlParameter标签下的标签*******");
                    Log.d("MultipleSwitchActivity","************数组越界,请检查XML标签是否配置有误 E N D*************");
                }
        }
    }

    private void initExtra(){
    }

    private void refreshTitle() {
        if(null != device){
            // The device's own description is used as the title, falling back to the default name
            // for its type when it is empty.
            setTitleText(TextUtils.isEmpty(device.getDesc()) ? SmartHomeDeviceUtil.getDeviceName(deviceTypeId) : device.getDesc());
        }

        refreshDeviceStatus();
    }

    @Override
    public void onCommandResult(String deviceName , String index ) {
        // Called from the adapter's rename callback; opens the rename dialog for this device with
        // the row's current name and channel index.
        showRenameDialog(deviceId,deviceName,index);
        }
}
