/*
 * Drives the Wi-Fi credentials step of adding a camera. The user types or picks an SSID and a
 * password, and the Next button hands them to HeMuCameraController, either as a smart-link
 * broadcast or as a token login whose outcome returns through onStatus. onResume does several
 * things: it registers the EventBus subscriber and two broadcast receivers (scan results and
 * location changes), checks location permission and the location service, requests a Wi-Fi scan
 * and prefills the current SSID. onPause and onStop undo these registrations. Scan results arrive
 * through the WifiUtil listener or the scan broadcast and fill a popup list built on first open.
 * Outcomes leave through the inherited callback with the step name netSet, and the password field
 * is cleared after each report.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.module.R;
import app.network3.NetworkChangeEvent;
import app.host.AppHost;
import app.common.core.smarthome.decoration.ColorDividerDecoration;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import app.velvizo.addcamera.fragment.BaseProductFragment;
import app.ui.widget.KeyboardUtils;
import app.smarthome.util.CollectionUtil;
import app.smarthome.devicelist.ConfirmDialogFactory;
import app.log2.DisplayUtil;
import app.log2.NetworkUtils;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.log2.VersionUtils;

import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.base.BaseBindInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.base.BaseWifiAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.StatusCallback;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.util.WifiUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements StatusCallback to receive the token-login outcome, OnTouchListener to drop the
 * keyboard when the root view is touched, and ScanResultListener for scans requested through
 * WifiUtil.
 */
public class HeMuNetSetFragment extends BaseProductFragment<BaseBindInfo, GuideModel>
        implements StatusCallback, View.OnClickListener, View.OnTouchListener, WifiUtil.ScanResultListener {
    private EditText ssidEditText;
    private EditText pwdEditText;
    private PopupWindow wifiPopup;

    private ImageView eyeImage;
    private ImageView ivWifiSelect;
    private Button btnNext;

    /**
     * Asks the user to turn on the location service. It is built once in initViews, shown from
     * onResume and from the location receiver while location is off, and dismissed by that
     * receiver once location is on.
     */
    private Dialog llDialogLink;

    private TagLogger logger = HeMuLoggers.debugLogger(HeMuNetSetFragment.class.getSimpleName());

    /**
     * True only between a successful register and a successful unregister of wifiReceiver, so
     * neither call runs twice in a row.
     */
    private boolean wifiReceiverReg = false;

    /**
     * Non-null also blocks a new registration in registerWifiReceiver; it is reset to null after a
     * successful unregister or a failed register.
     */
    private BroadcastReceiver wifiReceiver = null;

    private boolean locationReceiverReg = false;

    /**
     * 服务变化的广播
     */
    private ServiceBroadcast locationReceiver;

    /**
     * Set after the first permission prompt or settings dialog. initView runs on every resume,
     * network change and location change, so without this flag the user would be asked each time.
     */
    private boolean permissionRequested = false;

    @Override
    public int getLayoutId() {
        return R.layout.hardware_fragment_hemu_net_set;
    }

    @Override
    public void bindViews(View view) {
        ssidEditText = view.findViewById(R.id.et_ssid);
        pwdEditText = view.findViewById(R.id.et_pwd);
        ivWifiSelect = view.findViewById(R.id.iv_fold);
        // The tag holds the popup toggle state that onClick reads and flips; it starts as true.
        ivWifiSelect.setTag(true);
        btnNext = view.findViewById(R.id.btn_set_next);
        eyeImage = view.findViewById(R.id.iv_eye);
        // Unselected means the password is shown masked; the eye click handler toggles this.
        eyeImage.setSelected(false);
    }

    @Override
    public void initData() {
        // When location is off or the fragment is detached, the fields keep their text and Next is
        // left as it is.
        if (isLocationEnabled()) {
            String ssid = WifiUtil.getInstance().getCurrentSsid();
            ssidEditText.setText(ssid == null ? "" : ssid);
            pwdEditText.setText("");
            // A null or empty SSID, for example when not on Wi-Fi, disables and dims Next.
            setNextButtonEnabled(!TextUtils.isEmpty(ssid));
        }
    }

    @Override
    public void unregisterListener() {
        // Must be paired with registerListener, because the same instance that was added is
        // removed here.
        HeMuCameraController.getInstance2().getCallbacks().removeQrCodeListener(this);
    }

    @Override
    public void registerListener() {
        // Subscribes this fragment to controller status updates, which arrive in onStatus.
        HeMuCameraController.getInstance2().getCallbacks().addQrCodeListener(this);
    }

    /**
     * Returns false when the fragment is detached. On API 19 and above, it reads the LOCATION_MODE
     * secure setting: any mode other than off counts as enabled, and a missing setting counts as
     * off. On older versions, location counts as on when the allowed-providers string is
     * non-empty.
     */
    public boolean isLocationEnabled() {
        FragmentActivity activity = getActivity();
        if (activity == null || !isAdded() || getContext() == null) {
            return false;
        }
        int locationMode;
        String locationProviders;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(getContext().getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            locationProviders = Settings.Secure.getString(getContext().getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }

    }

    /**
     * 初始化
     */
    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Falls back to the application context when there is no activity. The confirm button
        // opens the system location settings; on return, onResume checks again and shows the
        // dialog if location is still off.
        llDialogLink = ConfirmDialogFactory.createConfirmDialog(getActivity() == null ? AppHost.getInstance().getContext() : getActivity(),
                getResources().getString(R.string.hardware_hemu_guide_net_no_location_server),
                getResources().getString(R.string.hardware_hemu_guide_net_set_location_server_open),
                getResources().getString(R.string.hardware_hemu_guide_get_location_cancel),
                getResources().getString(R.string.hardware_hemu_guide_get_location_ok),
                0, 0, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 0);
                    }
                });
    }

    @Override
    public void setListeners(View view) {
        view.findViewById(R.id.image_title_back).setOnClickListener(this);
        view.setOnTouchListener(this);
        if (ssidEditText != null) {
            ssidEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable text) {
                    // Next is enabled whenever the SSID field has any text, typed or picked; the
                    // password may stay empty.
                    setNextButtonEnabled(!TextUtils.isEmpty(text.toString()));
                }
            });
        }

        if (pwdEditText != null) {
            pwdEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }

        if (ivWifiSelect != null) {
            ivWifiSelect.setOnClickListener(this);
        }

        if (eyeImage != null) {
            eyeImage.setOnClickListener(this);
        }

        if (btnNext != null) {
            btnNext.setOnClickListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        // 收起键盘
        KeyboardUtils.hideActivityKeyboard(getActivity());
        dismissPopup();
        if (callback != null) {
            // Reports that the step was left via onError4 with the step name; the password is
            // cleared only when a callback exists.
            callback.onError4("netSet");
            pwdEditText.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.image_title_back == i) {
            onBackPressed();
        } else if (i == R.id.iv_fold) { // 以WiFi选择弹出框形式显示
            // The tag flips only when the popup is actually shown (location on). With location
            // off, the arrow still rotates but the state stays.
            boolean selectWifi = (Boolean) ivWifiSelect.getTag();
            if (!selectWifi) {
                // 收起键盘
                KeyboardUtils.hideActivityKeyboard(getActivity());
            }
            // True, the starting state, gives 180 degrees; false gives 0. Example: first tap with
            // location on rotates to 180 and sets the tag to false, and the second tap rotates
            // back to 0 and sets it to true.
            ivWifiSelect.setRotation(selectWifi ? 180 : 0);
            if (!isLocationEnabled()) {
                ToastUtil.showToastRes(getActivity() == null ? AppHost.getInstance().getContext() : getActivity(), R.string.hardware_hemu_guide_net_set_location_server, Toast.LENGTH_LONG);
            } else {
                // Refreshes permission state and starts a new scan before the popup shows the
                // cached results.
                initView();
                ivWifiSelect.setTag(!selectWifi);
                // 展示正常WiFi选择框
                showWifiPopup(ssidEditText);
            }

        } else if (i == R.id.iv_eye) {
            // Each tap toggles the selection; selected shows the password in plain text.
            v.setSelected(!v.isSelected());
            setPwdVisibility(v.isSelected());

        } else if (R.id.btn_set_next == i) {
            // The checks run in order: network connection first, then a finished controller login.
            // Each failure shows a toast and leaves the button unchanged.
            if (!NetworkUtils.isNetworkConnected(getActivity())) {
                ToastUtil.showErrorToast(getActivity(), R.string.network_no_connection, 0);
                return;
            }
            if (!HeMuCameraController.getInstance2().isLoginFinished()) {
                ToastUtil.showErrorToast(getActivity(), R.string.login_failed, 0);
                return;
            }
            String ssid = ssidEditText.getText().toString();
            String pwd = pwdEditText.getText().toString();
            // An empty SSID does nothing here; Next is normally disabled in that case anyway.
            if (!TextUtils.isEmpty(ssid)) {
                // A connect type of exactly smart_config takes the smart-link path, which reports
                // connecting at once. Any other value, including null, starts a token login, and
                // Next stays disabled until onStatus re-enables it.
                if (null != productInfo.getConnecttype() && productInfo.getConnecttype().equals("smart_config")) {
                    connectSmartConfig();
                    // pwd was read before connectSmartConfig cleared the field, so the smart link
                    // still receives the password.
                    HeMuCameraController.getInstance2().startSmartLink(getContext(), ssid, pwd);
                } else {
                    btnNext.setEnabled(false);
                    HeMuCameraController.getInstance2().loginWithToken(getContext(), ssid, pwd);
                }
            }

        }
    }

    /**
     * Created with the popup on its first opening; until then setWifiList ignores scan results.
     */
    private BaseWifiAdapter wifiAdapter;

    /**
     * The view, list and adapter are built only on the first call and reused after that; later
     * calls only reposition and show the popup. It is not focusable, so the SSID field keeps input
     * focus while the list is open.
     */
    private void showWifiPopup(View anchor) {
        if (wifiPopup == null) {
            View wifiSelectView = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_hemu_wifi_select, null);
            RecyclerView rv = (RecyclerView) wifiSelectView.findViewById(R.id.rv_wifi_list);

            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            // 设置布局管理器为纵向
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rv.setLayoutManager(manager);
            // 添加分割线
            rv.addItemDecoration(new ColorDividerDecoration(getContext(),
                    1, DisplayUtil.dpToPx(getContext(), 0.5f), R.color.hardware_lincor2));

            wifiAdapter = new BaseWifiAdapter(getContext(),
                    new BaseWifiAdapter.WifiClickListener() {
                        @Override
                        public void onWifiClick(ScanResult result) {
                            // Picking a network copies its SSID, which fires the text watcher and
                            // enables Next, then closes the popup.
                            ssidEditText.setText(result.SSID);
                            wifiPopup.dismiss();
                        }
                    });
            rv.setAdapter(wifiAdapter);
            wifiAdapter.setData(WifiUtil.getInstance().getCachedScanResults());
            // The SSID currently in the field is passed to moveToFirst, or an empty string if the
            // field is missing.
            wifiAdapter.moveToFirst(ssidEditText != null ? ssidEditText.getText().toString() : "");
            wifiPopup = new PopupWindow(wifiSelectView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // ll receives the anchor's screen x and y. Example: anchor at y=400 px, height 120 px, 8
        // dp = 16 px on a density of 2, so the popup top is 400 + 120 − 16 = 504, slightly
        // overlapping the field.
        int[] ll = new int[2];
        anchor.getLocationOnScreen(ll);
        wifiPopup.setOutsideTouchable(true);
        wifiPopup.setFocusable(false);
        wifiPopup.setTouchable(true);
        // Outside touches can dismiss the popup only when it has a background, so an empty
        // ColorDrawable is set.
        wifiPopup.setBackgroundDrawable(new ColorDrawable());
        // 显示
        wifiPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, ll[0],
                ll[1] + anchor.getHeight() - DisplayUtil.dpToPx(getActivity(), 8));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkChangeEvent event) {
        initView();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scan broadcasts stop being handled while paused; onResume registers the receiver again.
        unregisterWifiReceiver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the request code used by requestLocationPermission. Only the first result is
        // checked, which is fine location because it comes first in the requested array.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant, a scan starts and the hint reflects whether the cached results are
                // empty; on denial, a toast appears and the no-permission hint is set.
                WifiUtil.getInstance().requestScan(this);
                setWifiHint(true, CollectionUtil.isEmpty(WifiUtil.getInstance().getCachedScanResults()));
            } else {
                ToastUtil.showShortToast(getActivity(), getString(R.string.hardware_hemu_guide_no_wifi_permissions));
                setWifiHint(false, false);
            }
        }
    }

    @Override
    public void onResult() {
        List<ScanResult> list = WifiUtil.getInstance().getCachedScanResults();
        setWifiList(list);
        setWifiHint(true, CollectionUtil.isEmpty(list));
        WifiUtil.getInstance().stopListening();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The location dialog is shown on every resume while location is off; the location
        // receiver dismisses it once location comes on.
        if (!isLocationEnabled()) {
            llDialogLink.show();
        }
        initView();
        // EventBus throws if the same subscriber registers twice, and onResume can run again
        // without onStop in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerLocationRev();
        registerWifiReceiver();
        initData();
    }

    @Override
    public void onStatus(HeMuConstant.HeMuStatus status) {
        logger.info("onQrCodeGenerated");
        if (btnNext != null)
            btnNext.setEnabled(true);
        if (status.equals(HeMuConstant.HeMuStatus.QrCodeGenerateSucceed)) {
            sendQrCodeSetting();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissPopup();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The field and flag are cleared only after a successful unregister, so the next
        // registerLocationRev creates a fresh receiver; failures are swallowed.
        if (locationReceiver != null && locationReceiverReg) {
            try {
                getActivity().unregisterReceiver(locationReceiver);
                locationReceiver = null;
                locationReceiverReg = false;
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 收起键盘
        KeyboardUtils.hideActivityKeyboard(getActivity());
        ssidEditText.clearFocus();
        pwdEditText.clearFocus();
        return false;
    }


    /**
     * SmartConfig配网模式
     */
    private void connectSmartConfig() {
        if (callback != null) {
            callback.onResult("connecting", "netSet", "");
            pwdEditText.setText("");
        }
    }

    /**
     * QrCode
     */
    private void sendQrCodeSetting() {
        // The credentials are copied into productInfo before the password field is cleared below,
        // so they are kept for the QR code step.
        if (null != productInfo) {
            productInfo.setPassWord(pwdEditText.getText().toString());
            productInfo.setSsid(ssidEditText.getText().toString());
        }
        if (callback != null) {
            callback.onResult("qrCode", "netSet", "");
            pwdEditText.setText("");
        }
    }

    private void dismissPopup() {
        if (wifiPopup != null && wifiPopup.isShowing()) {
            wifiPopup.dismiss();
        }
    }

    /**
     * Swapping the transformation method can move the cursor, so its position is saved and
     * restored.
     */
    private void setPwdVisibility(boolean visibility) {
        if (pwdEditText == null)
            return;

        int start = pwdEditText.getSelectionStart();
        pwdEditText.setTransformationMethod(visibility ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        pwdEditText.setSelection(start);
    }

    // 0: granted, 1: request at runtime, 2: must be granted in the system settings
    private int checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (VersionUtils.getTargetSdkVersion() >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return 1;
                }
            } else {
                if (PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return 2;
                }
            }
        }
        return 0;
    }

    /**
     * Asks for permission at most once per instance, then checks again. A runtime request is
     * answered later in onRequestPermissionsResult, so right after asking, this call sets the
     * no-permission hint instead of scanning.
     */
    private void initView() {
        if (!permissionRequested) {
            if (checkLocationPermission() != 0) {
                requestLocationPermission();
                permissionRequested = true;
            }
        }
        if (checkLocationPermission() == 0) {
            WifiUtil.getInstance().requestScan(this);
            setWifiHint(true, CollectionUtil.isEmpty(WifiUtil.getInstance().getCachedScanResults()));
        } else {
            setWifiHint(false, false);
        }
    }

    /**
     * Chooses one of three hints: no permission; permission but no cached results; or the normal
     * SSID prompt. emptyResult is ignored when hasPermission is false, and nothing happens once
     * the activity is gone or finishing.
     */
    private void setWifiHint(boolean hasPermission, boolean emptyResult) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || ssidEditText == null) {
            return;
        }
        if (!hasPermission) {
            ssidEditText.setHint(getString(R.string.hardware_hemu_guide_net_set_wifi_name_hint_1));
        } else {
            ssidEditText.setHint(getString(emptyResult ? R.string.hardware_hemu_guide_net_set_wifi_name_hint_2 : R.string.hardware_input_wifi_ssid));
        }
    }

    private void setNextButtonEnabled(boolean enabled) {
        if (btnNext == null) {
            return;
        }
        btnNext.setEnabled(enabled);
        // A disabled Next button is drawn at 30% opacity.
        btnNext.setAlpha(enabled ? 1f : 0.3f);
    }

    private void setWifiList(List<ScanResult> scanResults) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || wifiAdapter == null) {
            return;
        }
        // A null list is shown as empty, and the current SSID is moved to the front again after
        // each refresh.
        wifiAdapter.setData(scanResults == null ? new ArrayList<>() : scanResults);
        wifiAdapter.moveToFirst(ssidEditText != null ? ssidEditText.getText().toString() : "");
    }

    /**
     * State 1 asks for fine and coarse location at runtime under request code 100. State 2 cannot
     * prompt, so it shows a dialog that opens settings. State 0 does nothing.
     */
    private void requestLocationPermission() {
        int permissionState = checkLocationPermission();
        if (permissionState == 1) {
            requestPermissions(
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    100);
        } else if (permissionState == 2) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.hardware_hemu_guide_get_location_permission_msg))
                    .setPositiveButton(getString(R.string.hardware_hemu_guide_get_location_ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // First tries a dedicated permission-editor screen named by the
                                // hard-coded action, package and class. If starting it throws, for
                                // example because no such activity exists, the standard app
                                // details settings for the same package open instead.
                                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                                intent.putExtra("extra_pkgname", "com.evrerel.universalapp");
                                startActivityForResult(intent, 100);
                            } catch (Exception e) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", "com.evrerel.universalapp", null);
                                intent.setData(uri);
                                startActivityForResult(intent, 100);
                            }
                        }
                    }).setNegativeButton(R.string.hardware_hemu_guide_get_location_cancel, null)
                    .create().show();
        }

    }

    private void registerWifiReceiver() {
        Activity a = getActivity();
        // Skipped when a receiver already exists, so repeated resumes never stack receivers.
        if (a == null || a.isFinishing() || wifiReceiverReg || wifiReceiver != null) {
            return;
        }
        logger.info("registerWifiRev");
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                    // With permission, the first scan broadcast refreshes the list and hint and
                    // then unregisters the receiver, so only one broadcast per resume is handled
                    // here. Without permission, only the no-permission hint is set and the
                    // receiver stays registered.
                    if (checkLocationPermission() == 0) {
                        List<ScanResult> list = WifiUtil.getInstance().getCachedScanResults();
                        setWifiList(list);
                        setWifiHint(true, CollectionUtil.isEmpty(list));
                        unregisterWifiReceiver();
                    } else {
                        setWifiHint(false, false);
                    }
                }
            }
        };
        try {
            a.registerReceiver(wifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            wifiReceiverReg = true;
        } catch (Exception e) {
            // Reset on failure so that a later resume can try again.
            wifiReceiver = null;
            wifiReceiverReg = false;
            logger.error("registerWifiRev exception: " + e.getMessage());
        }
    }

    /**
     * Called from onPause and by the receiver after its first result; does nothing if the receiver
     * is not registered. The state is reset only on success.
     */
    private void unregisterWifiReceiver() {
        Activity a = getActivity();
        if (a == null || !wifiReceiverReg || wifiReceiver == null) {
            return;
        }
        logger.info("unRegisterWifiRev");
        try {
            a.unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
            wifiReceiverReg = false;
        } catch (Exception e) {
            logger.error("unRegisterWifiRev exception: " + e.getMessage());
        }
    }

    /**
     * 注册位置更改广播
     */
    private void registerLocationRev() {
        Activity a = getActivity();
        // Skipped while a receiver is registered, so each resume adds at most one.
        if (a == null || a.isFinishing() || locationReceiverReg || locationReceiver != null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            // These are the platform's broadcast actions for location mode changes and for
            // provider changes.
            intentFilter.addAction("android.location.MODE_CHANGED");
            intentFilter.addAction("android.location.PROVIDERS_CHANGED");
            locationReceiver = new ServiceBroadcast();
            a.registerReceiver(locationReceiver, intentFilter);
            locationReceiverReg = true;
        } catch (Exception e) {
            locationReceiver = null;
            locationReceiverReg = false;
            logger.error("registerLocationRev exception: " + e.getMessage());
        }
    }

    /**
     * 检测后主动刷新状态的广播
     */
    public class ServiceBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.location.MODE_CHANGED")
                    || action.equals("android.location.PROVIDERS_CHANGED")) {
                // Read before initView and initData; those refresh the screen but do not change
                // the location mode.
                boolean gpsStatus = isLocationEnabled();
                initView();
                initData();
                // The dialog follows the overall location mode, as checked by isLocationEnabled.
                if (gpsStatus) {
                    llDialogLink.dismiss();
                } else {
                    llDialogLink.show();
                }
            }
        }
    }
}
