/*
 * Shows the screen reached when adding a hardware device fails, and offers ways out: retry the
 * whole add flow, switch to another connection mode, open a help dialog, or close. startActivity
 * packs an AndlinkDataSet, a failure type and a reason into the Intent. initViewsAndEvents unpacks
 * them into fields, picks the title and description by failure type, and wires the buttons.
 * doRetry rebuilds the add-device link from mDataSet and the cached device type, so a
 * mDataSet.connectionMode set just before it decides the mode of the next attempt. showDialog
 * reads mDeviceTypeId and mDataSet, so it relies on initViewsAndEvents having run first.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.hardware.R;
import app.log2.TagLogger;
import app.device.manager.DeviceCache;
import app.hardware.check.DeviceTypeCache;
import app.guide.tip.TipAdapter;
import app.smarthome.util.RequestUtil;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.AddProgressConstant;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.PublicDirectConnectWifiDeviceGuideActivity;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.util.CommonUtil;
import com.google.gson.Gson;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * 硬件设备入网失败
 */

public class AddDeviceFailedActivity2 extends ZBaseActivity {
    private String mDeviceTypeIcon;
    private GuideModel model;
    private boolean mIsSelfDiscovered;
    private String mStoreUrl;
    private String mDeviceTypeName;

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_add_device_siren_connect_device_failed2;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    public static final String NEW_SENSOR = "sensor";



    /**
     * 启动活动
     *
     * @param context 上下文
     */
    public static void startActivity(Context context, AndlinkDataSet andlinkDataSet, int type, String failedReason,
                                     String deviceName, boolean isSelfDiscovered, String iconUrl) {
        // The screen opens only when the data set's type id, turned into a string, equals the id
        // DeviceCache holds as current; otherwise the call does nothing. On a match the cache is
        // reset before the Intent is built.
        if (String.valueOf(andlinkDataSet.getDeviceTypeId()).equals(DeviceCache.getInstance().getCurrentDeviceId())) {
            DeviceCache.getInstance().reset();
            Intent intent = new Intent(context, AddDeviceFailedActivity2.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(AddProgressConstant.EXTRA_TAG_DATA_SET, andlinkDataSet);
            // The literal keys "failed.type" and "failed.reason" are read back in
            // initViewsAndEvents, so both sides must change together.
            bundle.putInt("failed.type", type);
            bundle.putString("failed.reason", failedReason);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Every digit of current gets the gray colour and 18dp size. For example, current=1 and size=3
     * gives "1/3" with just the "1" styled; for current=12 the "12" is styled.
     */
    private void setTextNum(TextView numView, int size, int current) {
        String news = current + "/" + size;
        SpannableStringBuilder style = new SpannableStringBuilder(news);
        //设置指定位置文字的颜色
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hardware_gray_24)), 0, String.valueOf(current).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(CommonUtil.dp2px(this, 18)),0, String.valueOf(current).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        numView.setText(style);
    }

    private Dialog mDialog;

    /**
     * 展示帮助弹窗
     */
    private void showDialog(final GuideModel guideModel) {
        // Builds a bottom-anchored sheet: its width is set to the screen's pixel width, its height
        // wraps the content, and the changed attributes are written back with setAttributes.
        mDialog = new Dialog(this, R.style.dialog_noframe);
        mDialog.setContentView(R.layout.hardware_add_failed_dialog);
        mDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        params.width = screenWidth;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(params);

        TextView title = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_title);
        TextView cancel = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_cancel);
        RecyclerView rv_tips = (RecyclerView) mDialog.findViewById(R.id.rv_tips);
        RelativeLayout rl_more_tip = (RelativeLayout) mDialog.findViewById(R.id.rl_more_tip);
        TextView tip_num_tv = (TextView) mDialog.findViewById(R.id.tip_num_tv);
        TextView title1 = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_title1);
        // The tip list is only set up when there is at least one tip; with none, the dialog keeps
        // the layout's default title and visibility. getCannotConnectTips must not be null here,
        // and initViewsAndEvents wires this dialog only after checking that it has at least one
        // entry.
        if (guideModel.getCannotConnectTips().size() > 0) {
            TipAdapter tipAdapter = new TipAdapter(this, guideModel.getCannotConnectTips(), 14, String.valueOf(mDeviceTypeId), 2);
            LinearLayoutManager imageLayoutManager = new LinearLayoutManager(this);
            imageLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_tips.setLayoutManager(imageLayoutManager);
            // With two or more tips, the list pages horizontally one tip at a time because
            // PagerSnapHelper snaps each swipe to a single item. The separate title is hidden in
            // favour of title1, and a counter such as "1/3" is shown and kept in step while
            // scrolling. With exactly one tip, the plain title shows the description and the
            // counter row is hidden.
            if (guideModel.getCannotConnectTips().size() > 1) {
                rl_more_tip.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                title1.setText(guideModel.getCannotConnectDesc());
                rv_tips.addItemDecoration(new SpacesItemDecoration(CommonUtil.dp2px(this,12)));
                PagerSnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(rv_tips);

            // The counter starts at 1 because the list opens on the first tip.
            setTextNum(tip_num_tv, guideModel.getCannotConnectTips().size(), 1);
            rv_tips.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The counter is refreshed only once scrolling settles, when the snapped tip
                    // is fully visible. Positions are zero-based, so position 2 of 3 tips displays
                    // "3/3".
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_tips.getLayoutManager();
                        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                        int end = layoutManager.findLastCompletelyVisibleItemPosition();
                        int size = guideModel.getCannotConnectTips().size();

                            TagLogger.getLogger("XMLZigbeeGuideActivity").debug("daimin=first = " + first + "end = " + end);
                            setTextNum(tip_num_tv, size, first + 1);

                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }
            });
            }else{
                title.setVisibility(View.VISIBLE);
                title.setText(guideModel.getCannotConnectDesc());
                rl_more_tip.setVisibility(View.GONE);
            }
            // The adapter is attached in both the single-tip and multi-tip cases, after the layout
            // manager and any snap helper are in place.
            rv_tips.setAdapter(tipAdapter);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        TextView retry = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_retry);
        // The dialog's retry action is hidden when the guide model turns it off, but its click
        // listener is still set.
        if (!guideModel.getDeviceAddFailedRetryShow()) {
            retry.setVisibility(View.GONE);
        }
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the dialog closes it and this screen, then reopens the
                // direct-connect Wi-Fi guide with the same data set instead of going through
                // doRetry's link.
                mDialog.dismiss();
                finish();
                PublicDirectConnectWifiDeviceGuideActivity.startActivity(AddDeviceFailedActivity2.this, mDataSet);
            }
        });
        mDialog.show();
    }

    private int mDeviceTypeId;
    private IotDevice mIotDevice;
    public AndlinkDataSet mDataSet;

    @Override
    public void initViewsAndEvents() {
        // Reads back what startActivity stored. A missing failure type defaults to 0, which takes
        // the default branch below, and a null reason becomes an empty string so the guide model's
        // text can replace it.
        mDataSet = getIntent().getParcelableExtra(AddProgressConstant.EXTRA_TAG_DATA_SET);
        int type = getIntent().getIntExtra("failed.type", 0);
        String failedReason = getIntent().getStringExtra("failed.reason");
        if (TextUtils.isEmpty(failedReason)) {
            failedReason = "";
        }

        // Copies the data set's fields into members that showDialog and doRetry read later.
        mDeviceTypeId = mDataSet.getDeviceTypeId();
        mDeviceTypeName = mDataSet.getDeviceTypeName();
        mDeviceTypeIcon = mDataSet.iconUrl;
        model = mDataSet.guideModel;
        mStoreUrl = mDataSet.storeUrl;
        mIsSelfDiscovered = mDataSet.selfDiscovered;
        mIotDevice = mDataSet.iotDevice;
        System.out.println(" mDeviceTypeId"+mDeviceTypeId);
        //添加提示
        TextView titleView = (TextView) findViewById(R.id.text_failed_title);
        TextView textDescription = (TextView) findViewById(R.id.text_failed_description);
        final TextView cancelSetup = (TextView) findViewById(R.id.button_cancel_setup);

        // Although default is written first, Java still routes 1 and 8 to their own cases. Only
        // other values, including the default 0, take the generic branch, and its break keeps it
        // from running into case 1.
        switch (type) {
            default:

                titleView.setText(R.string.hardware_add_failed);
                // For hardware devices, as SmartHomeUtil decides from the type id, the title
                // changes and the help button is hidden. The help check below may still show the
                // button again.
                if (SmartHomeUtil.isHardwareDeviceById(mDeviceTypeId)) {
                    titleView.setText(R.string.hardware_add_hy_router_failed_normal);
                    cancelSetup.setVisibility(View.GONE);
                }
                if (model != null) {
                    // A reason passed in the Intent wins; the guide model's failure tips are used
                    // only when none was passed.
                    if (TextUtils.isEmpty(failedReason)) {
                        failedReason = model.getDeviceAddFailedTips();
                    }
                    // Help is offered only when the model has at least one cannot-connect tip,
                    // which is also the precondition showDialog depends on.
                    boolean showHelp = model.getCannotConnectTips() != null && model.getCannotConnectTips().size() > 0;
                    if (showHelp) {
                        cancelSetup.setVisibility(View.VISIBLE);
                        cancelSetup.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showDialog(model);
                            }
                        });
                    }
                }
                textDescription.setText(failedReason);
                break;
            // 未找到设备
            case 1:
                titleView.setText(R.string.hardware_add_hy_router_failed_not_found_title);
                textDescription.setText(R.string.hardware_add_hy_router_failed_not_found_description);
                break;
            // 设备已被绑定
            case 8:
                // Case 8 replaces only the description; the title keeps whatever the layout
                // defines.
                textDescription.setText(R.string.hardware_already_bind);
                break;
        }


        findViewById(R.id.button_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the retry tap with the device type id, then closes this screen and restarts
                // the add flow through doRetry's link, keeping the current connection mode.
                RequestUtil.requestWithTypeId("Hardware_Device_BindFailure_Retry", mDeviceTypeId);
                finish();
                doRetry();
            }
        });
        findViewById(R.id.view_top_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestUtil.requestWithTypeId("Hardware_Device_BindFailure_Close", mDeviceTypeId);
                finish();
            }
        });
        final Button bindByOtherWayButton = (Button) findViewById(R.id.button_bind_by_other_way);
        String hint = "";
        int[] types = mDataSet.connectTypes;
        // The switch-mode button appears only when the data set lists more than one connection
        // type; with one or none there is no alternative to offer. For example, if
        // getNextConnectType returns 4, the hint is the Bluetooth-mode string.
        if (types != null && types.length > 1) {

            int nextConnectType = SmartHomeDeviceUtil.getNextConnectType(mDataSet);
            // 连接方式：1 AP，4 蓝牙，2 有线
            switch (nextConnectType) {
                case 1:
                    hint = getString(R.string.hardware_ap_mode);
                    break;
                case 4:
                    hint = getString(R.string.hardware_bluetooth_mode);
                    break;
                case 2:
                    hint = getString(R.string.hardware_cable_mode);
                    break;
            }
            // Hiding the help button here overrides the visibility set by the failure-type branch
            // above. With several connection types, only the switch-mode button is offered.
            cancelSetup.setVisibility(View.GONE);
            bindByOtherWayButton.setVisibility(View.VISIBLE);
            bindByOtherWayButton.setText(String.format(getString(R.string.hardware_switch_mode_to_add_device), hint));
            bindByOtherWayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Overwrites the data set's mode with the key for the next type before calling
                    // doRetry, which passes it on as specificConnectionMode.
                    mDataSet.connectionMode = SmartHomeDeviceUtil.getModeKey(nextConnectType);
                    doRetry();
                }
            });
        }
    }

    /**
     * Restarts the add-device flow by opening a VIEW Intent on KEY_ADD_URL followed by query
     * parameters. These are the cached device type and the IoT device as URL-encoded Gson JSON,
     * the self-discovered flag, and the data set's connection and progress modes. For example, a
     * self-discovered device gives "dSelfDisCov=true" in the link. If the cache has no entry for
     * the id, Gson serializes it as the JSON text null.
     */
    private void doRetry() {
        SmartHomeDeviceType smartHomeDeviceType = DeviceTypeCache.getInstance().getTypeById(mDeviceTypeId);
        Intent intent;
        String json = new Gson().toJson(smartHomeDeviceType);
        String iotJson = new Gson().toJson(mIotDevice);

        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL +
                "dTypeModel=" + Uri.encode(json) + "&" + "dSelfDisCov=" + mIsSelfDiscovered + "&" + "dIot=" + Uri.encode(iotJson) + "&" + "specificConnectionMode=" + mDataSet.connectionMode + "&" + "currentProgressMode=" + mDataSet.currentProgressMode));

        this.startActivity(intent);
        finish();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    public boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    /**
     * Tags this screen as the connect-failed section of the add flow.
     */
    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.CONNECT_FAILED;
    }
}
