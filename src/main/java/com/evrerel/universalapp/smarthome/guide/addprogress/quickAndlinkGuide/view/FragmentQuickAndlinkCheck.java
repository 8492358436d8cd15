/*
 * Walks the user through a gateway check before Andlink device setup. onResume puts the screen
 * into a disabled "testing" state and then reads the locally cached gateway list. If the list is
 * empty, or if no entry belongs to the current user, getGateways shows a "bind a gateway" prompt.
 * Otherwise it asks the supplied AndlinkConfigManager which gateway the phone is reaching, and
 * matches that id against the list. The owner case advances the guide through the fragment
 * callback, and any other result shows a "go to Wi-Fi settings" prompt. mHasCmccGateway and
 * isGatewayOwner, set along this path, decide what the Next button does.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.quickAndlinkGuide.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log2.ToastUtil;
import app.log2.TagLogger;
import app.log2.UrlUtils;
import app.log2.ThreadUtil;
import app.speaker.AppResources;
import app.nav.Router;
import app.network.tracking.TrackingReporter;
import app.user.UserInfo2;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;
import com.evrerel.universalapp.sdk.GatewayModuleInterface;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.AddProgressRuntimeException;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseFragment;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AndlinkConfigManager;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkCallback;
import com.evrerel.universalapp.webview.IndexWebViewActivity;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Map;

/**
 * AndLink使用的检查页面
 */
public class FragmentQuickAndlinkCheck extends AddProgressBaseFragment {

    private static final TagLogger MY_LOGGER = TagLogger.getLogger(FragmentQuickAndlinkCheck.class.getSimpleName());

    private boolean mIsStop = false;//fragment停止时改变的值，防止连接成功前退出时在主线程进行UI操作
    private String mDeviceTypeId;



    /**
     * Argument keys shared by newFragment, which writes them, and initData, which reads them back.
     */
    private static final String EXTRA_KEY_DEVICE_TYPE_ID = "device.type.id";

    private static final String EXTRA_KEY_DEVICE_TYPE_NAME = "device.type.name";

    private AndlinkConfigManager mAndlinkManager;//andlink底层的设备配网处理类

    // UI
    private ImageView mBack;
    private ImageView mClose;

    private TextView mTitle;
    private String mDeviceTypeName;

    private TextView mTextConfirmWifi;

    private ImageView mImageWifiConnectionStatus;

    private TextView mTextWifiConnectionStatus;

    private String mCurrentGatewaySsid = "unknown ssid"; //当前wifi所连接的SSID

    private Button mButtonNext;

    private TextView mConnectTip;

    private boolean mHasCmccGateway = false; //用户是否含有网关设备

    private View mNoGatewaytip; //提示用户没有网关

    private TextView mPhone; //点击弹出拨打10086的对话框

    private GatewayModuleInterface mGatewayInterface;

    /**
     * True only after an availability callback matched the reported gateway id to a list entry
     * whose user id equals the current user's; reset to false each time startAndlinkAndRegister
     * runs.
     */
    private boolean isGatewayOwner = false; // 是否是自己的所有的网关设备

    private Dialog mDialog;
    private LinearLayout mUpdatingLayout;

    /**
     * Holds the "gateway.id" value from the last successful availability check, even when that
     * gateway is not in the list.
     */
    public String currentGatewayId; // 当前网关id


    /**
     * The progress type and callback go straight onto the fragment, but the device type id and
     * name travel in the arguments Bundle so that initData can read them.
     */
    public static IAddProgressFragment newFragment(
            String progressType, IAddProgress.FragmentCallback callback, String deviceTypeId, String deviceTypeName) {
        FragmentQuickAndlinkCheck fragment = new FragmentQuickAndlinkCheck();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(callback);
        // 传递产品的ID给fragment
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_DEVICE_TYPE_ID,deviceTypeId);
        bundle.putString(EXTRA_KEY_DEVICE_TYPE_NAME,deviceTypeName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutRes.hardware_fragment_guide_check_wifi;
    }

    /**
     * Relies on mTitle already being found by initViews; if no arguments Bundle is set, nothing is
     * read and no check runs.
     */
    @Override
    public void initData() {
        if (getArguments() != null) {
        mDeviceTypeId = getArguments().getString(EXTRA_KEY_DEVICE_TYPE_ID);
        mDeviceTypeName = getArguments().getString(EXTRA_KEY_DEVICE_TYPE_NAME);
        // An empty or missing device type id aborts the step with AddProgressRuntimeException
        // instead of continuing with no product.
        if (TextUtils.isEmpty(mDeviceTypeId)) {
            throw new AddProgressRuntimeException("mDeviceTypeId should not be empty.");
        }
        mTitle.setText(mDeviceTypeName);
        }
    }

    @Override
    public void initViews(View view) {
        mGatewayInterface = GatewayModuleInterface.getInstance();
        // Finishes the host activity when the gateway module is unavailable, but the remaining
        // view lookups below still run.
        if (mGatewayInterface == null) {
            MY_LOGGER.error("mGatewayInterface为空");
            getActivity().finish();
        }

        mTitle = view.findViewById(AppResources.IdRes.text_view_common_title_bar_title);

        mBack = view.findViewById(AppResources.IdRes.image_view_common_title_bar_back);

        mClose = view.findViewById(AppResources.IdRes.image_view_common_title_bar_close);

        mTextConfirmWifi = view.findViewById(AppResources.IdRes.text_confirm_wifi_connection);

        mImageWifiConnectionStatus = view.findViewById(AppResources.IdRes.image_wifi_connection_status);

        mTextWifiConnectionStatus = view.findViewById(AppResources.IdRes.text_wifi_connection_status);

        mButtonNext = view.findViewById(AppResources.IdRes.button_next);

        mButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes. With no owned gateway, it opens the network hall web page and
                // closes this guide. With an owned gateway that is not the current Wi-Fi's, it
                // opens Wi-Fi settings. With the user's own gateway, it moves to the next step.
                if (mHasCmccGateway) {
                    if (isGatewayOwner) {
                        updateThenNeed();
                    } else {
                        try {
                            Intent intent = new Intent();
                            // Tries the explicit system Wi-Fi settings component first, then the
                            // generic ACTION_WIFI_SETTINGS action, and as a last resort shows a
                            // toast asking the user to open Wi-Fi.
                            intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                            startActivity(intent);
                        } catch (Exception e) {
                            try {
                                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                            } catch (Exception e1) {
                                ToastUtil.showShortMessage(getString(AppResources.StringRes.hardware_wifi_open));
                                e1.printStackTrace();
                            }
                        }
                    }
                } else {
                    // The ${...} placeholders are passed to UrlUtils.buildFullUrl unchanged.
                    Router.getInstance().builderFor(IndexWebViewActivity.class)
                            .putExtra("url", UrlUtils.buildFullUrl("/digitalhome/networkHall/?userId=${passId}&sid=${JSESSIONID}&mobile=${phoneNum}&channelId=${channelId}&provCode=${provCode}&isNewZt=1"))
                            .start(getActivity());
                    getActivity().finish();
                }
            }
        });

        mConnectTip = view.findViewById(AppResources.IdRes.tv_connect_tip);

        mNoGatewaytip = view.findViewById(AppResources.IdRes.view_no_gateway_and_phone);

        mPhone = (TextView) view.findViewById(AppResources.IdRes.tv_phone);
        mPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Opens the bottom dialog offering to dial 10086.
            showDialog(getActivity());
            }
        });

        mUpdatingLayout = view.findViewById(AppResources.IdRes.rl_updating);

        mBack.setVisibility(View.GONE);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reruns the whole check on every resume, so returning from Wi-Fi settings re-evaluates the
     * gateway.
     */
    @Override
    public void onResume() {
        super.onResume();
        onCheck();
        getGateways();
    }


    /**
     * mIsStop is cleared here and set in onStop; the Andlink callbacks read it and drop results
     * that arrive while the fragment is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        mIsStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsStop = true;
    }


    /**
     * 通知回调进入下一步
     */
    private void updateThenNeed() {
        // Hands control to the guide's callback with this fragment's progress type; it is reached
        // only when the current gateway belongs to the user.
        mCallback.onFragmentNext(getProgressType());
    }

    /**
     * 修改布局成检查状态
     */
    private void onCheck() {
        // Hides both status views, labels the button as testing and disables it until a result
        // arrives.
        mNoGatewaytip.setVisibility(View.VISIBLE);
        mTextConfirmWifi.setText(getString(AppResources.StringRes.hardware_confirm_mobile_phone_connect_cmcc_gateway));
        mTextWifiConnectionStatus.setVisibility(View.INVISIBLE);
        mImageWifiConnectionStatus.setVisibility(View.INVISIBLE);
        mButtonNext.setText(getString(AppResources.StringRes.hardware_testing));
        mNoGatewaytip.setVisibility(View.INVISIBLE);

        // The button stays disabled at 0.3 alpha until a prompt method re-enables it.
        switchNextButtonEnable(false);
    }

    private void onGetGatewayListFailed() {
        setBindGatewaySituation(AppResources.StringRes.hardware_no_cmcc_gateway);
    }

    private void onNotGatewayOwner() {
        setBindGatewaySituation(AppResources.StringRes.hardware_check_andlink_not_gateway_owner);
    }

    /**
     * Shared by both "no usable gateway" prompts. Clearing mHasCmccGateway makes the Next button
     * open the network hall page. Only the status text differs between callers.
     */
    private void setBindGatewaySituation(int stringResId) {
        mHasCmccGateway = false;

        mTextWifiConnectionStatus.setVisibility(View.VISIBLE);
        mImageWifiConnectionStatus.setVisibility(View.VISIBLE);

        mUpdatingLayout.setVisibility(View.GONE);

        mTextConfirmWifi.setText(AppResources.StringRes.hardware_make_sure_connect_cmcc_gateway);
        mTextWifiConnectionStatus.setText(stringResId);
        mNoGatewaytip.setVisibility(View.VISIBLE);
        mButtonNext.setVisibility(View.VISIBLE);
        mButtonNext.setText(AppResources.StringRes.hardware_bind_cmcc_gateway);

        switchNextButtonEnable(true);
    }

    /**
     * 获取用户的家庭中的所有网关
     */
    private void getGateways() {
        // Reset first, so that a rerun on resume starts from "no gateway" until ownership is found
        // again.
        mHasCmccGateway = false;

        List<GateWayModel> gatewayList = GatewayModuleInterface.getInstance().getLocalGatewayList();
        MY_LOGGER.debug("jsmith addsmartgateway onEvent: ");
        // A null list and an empty list both lead to the "no gateway" prompt.
        if (gatewayList != null && gatewayList.size() > 0) {
            boolean isMyGetway = false;
            String currentUser = UserInfo2.getInstance().getAvatar();
            for (GateWayModel gateWayModel : gatewayList) {
                // Compares each gateway's user id with the current user's value; one match is
                // enough to stop scanning.
                if (currentUser.equals(gateWayModel.getUserId())) {
                    isMyGetway = true;
                    break;
                }
            }
            // Owning any gateway in the list is enough to start the availability check; whether
            // that gateway is the one on the current Wi-Fi is decided later.
            if (isMyGetway) {
                MY_LOGGER.debug("jsmith no gateway");
                mHasCmccGateway = true;
                // 请求在线的状态
                startAndlinkAndRegister(gatewayList);
            } else {
                onNotGatewayOwner();
            }
        } else {
            onGetGatewayListFailed();
        }
    }

    /**
     * Must be called before the fragment resumes, because startAndlinkAndRegister uses
     * mAndlinkManager without a null check.
     */
    public void setAndlinkMamager(AndlinkConfigManager andlinkManager) {
        mAndlinkManager = andlinkManager;
    }

    /**
     * Enabled means full opacity, disabled means 0.3 alpha, so the state is visible as well as
     * enforced.
     */
    private void switchNextButtonEnable(boolean enable) {
        if (enable) {
            mButtonNext.setEnabled(true);
            mButtonNext.setAlpha(1.0f);
        } else {
            mButtonNext.setEnabled(false);
            mButtonNext.setAlpha(0.3f);
        }
    }


    /**
     * 查询网关是否在线
     */
    public void startAndlinkAndRegister(List<GateWayModel> gateWayModels) {
        // Sets the flags up front, so a click that lands before any callback is treated as
        // "gateway found, not owner" and leads to Wi-Fi settings.
        mHasCmccGateway = true;
        isGatewayOwner = false;
        // Callbacks may arrive off the main thread; each branch checks mIsStop first and then
        // posts its UI work to the main handler.
        mAndlinkManager.checkAnyGatewayAvailability(new AndlinkCallback() {
            @Override
            public void onProgress(String event, Map<String, String> data) {
            }

            @Override
            public void onSuccess(final String event, final Map<String, String> data) {
                if (!mIsStop) {
                    MY_LOGGER.debug("jsmith checkGateway success ");
                    TrackingReporter.report("from andlink:" + event, "success", JSON.toJSONString(data));
                    // Only the "is.gateway.available" event is acted on. Any other success event
                    // is reported but leaves the screen in the testing state with the button
                    // disabled.
                    if ("is.gateway.available".equals(event)) {
                        ThreadUtil.postOnMainHandler(new Runnable() {
                            @Override
                            public void run() {
                                String did = data.get("gateway.id");
                                isGatewayOwner = false;

                                currentGatewayId = did;

                                MY_LOGGER.debug("当前wifi的网关id" + currentGatewayId);

                                String userId = UserInfo2.getInstance().getAvatar();
                                // Finds the list entry whose did equals the reported id and stops
                                // at the first match, whether or not the user ids agree. Example:
                                // list [A owned by someone else, B owned by the user] and reported
                                // id A means A matches, the user check fails, the loop breaks, and
                                // the not-owner prompt is shown.
                                for (GateWayModel gatewayModel : gateWayModels) {
                                    MY_LOGGER.debug("网关列表中获取的ID为" + gatewayModel.getDid());
                                    if (did.equals(gatewayModel.getDid())) {
                                        if (userId.equals(gatewayModel.getUserId())) {
                                            MY_LOGGER.debug("是用户自己绑定的" + gatewayModel.getDid());
                                            isGatewayOwner = true;
                                        }
                                        break;
                                    }
                                }

                                // Advances directly on a match; otherwise the Wi-Fi prompt is
                                // shown.
                                if (isGatewayOwner) {
                                    updateThenNeed();
                                } else {
                                    MY_LOGGER.debug("jsmith getgatewaylist not mine");
                                    changeUIAccordingToWifiConnectionStatus();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailed(final String event, final Map<String, String> data) {
                // A failed check is treated like "not on the user's gateway" and shows the Wi-Fi
                // prompt.
                if (!mIsStop) {
                    //改变UI需要在UI线程中
                    MY_LOGGER.debug("jsmith checkGateway failed ");
                    TrackingReporter.report("jsmith from andlink:" + event, "failed", JSON.toJSONString(data));
                    ThreadUtil.postOnMainHandler(new Runnable() {
                        @Override
                        public void run() {
                            changeUIAccordingToWifiConnectionStatus();
                        }
                    });
                }
            }
        });
    }

    /**
     * 修改布局成连接提示状态
     */
    private void changeUIAccordingToWifiConnectionStatus() {
        // Re-enables Next in both branches; in the not-owner branch mHasCmccGateway is still true,
        // so a click opens Wi-Fi settings.
        switchNextButtonEnable(true);
        // The owner branch marks success with an icon and advances; the other branch hides the
        // tips, shows a warning icon, and asks the user to switch Wi-Fi.
        if (isGatewayOwner) {
            MY_LOGGER.debug("当前网关中获取的ID为" + currentGatewayId);
            onCheck();
            mImageWifiConnectionStatus.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hardware_gateway_icon_success_nor));
            updateThenNeed();
        } else {
            mConnectTip.setVisibility(View.INVISIBLE);
            mNoGatewaytip.setVisibility(View.INVISIBLE);
            mImageWifiConnectionStatus.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hardware_gateway_icon_caveat_nor));
            // Fills the "not connected" message with mCurrentGatewaySsid.
            mTextWifiConnectionStatus.setText(String.format(getString(AppResources.StringRes.hardware_unconnected_gateway), mCurrentGatewaySsid));
            mButtonNext.setText(getString(AppResources.StringRes.hardware_goto_set_wifi));
        }
    }

    /**
     * Builds a full-width dialog anchored to the bottom from a reused layout, hides its title and
     * divider, and turns its action button into a 10086 call button.
     */
    private void showDialog(final Context context){
        mDialog = new Dialog(getActivity(), AppResources.StyleRes.dialog_noframe);
        mDialog.setContentView(AppResources.LayoutRes.hardware_rename_dialog);
        mDialog.getWindow().setWindowAnimations(AppResources.StyleRes.anim_bottom_dialog);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        //设置对话框显示相关属性，宽度和处在底部
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(lp);

        //设置标题不可见，分割线不可见
        TextView titleTxt = (TextView)mDialog.findViewById(AppResources.IdRes.tv_dialog_title);
        titleTxt.setVisibility(View.INVISIBLE);
        View divider = mDialog.findViewById(AppResources.IdRes.view_dialog_line);
        divider.setVisibility(View.INVISIBLE);

        //设置拨打10086
        TextView btnDelete = (TextView)mDialog.findViewById(AppResources.IdRes.dialog_device_delete);
        btnDelete.setText(getString(AppResources.StringRes.hardware_call_10086));
        btnDelete.setTextColor(Color.parseColor("#30c0b1"));

        TextView btnCancel = (TextView)mDialog.findViewById(AppResources.IdRes.dialog_device_cancel);

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without CALL_PHONE permission the tap is ignored and the dialog stays open; no
                // permission is requested here.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                // Places the call through the context passed to showDialog, then dismisses the
                // dialog.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "10086"));
                context.startActivity(intent);
                mDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

}
