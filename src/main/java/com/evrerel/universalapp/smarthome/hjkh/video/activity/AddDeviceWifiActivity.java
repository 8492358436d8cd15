/*
 * Collects the Wi-Fi name and password that a new device will be given, then passes them with the
 * chosen security type to the next setup screen. On creation it reads the launch extras, asks for
 * location permission, checks that location services are on, and prefills the current network with
 * any saved password. A scan list dialog, usable only once location permission is held, can
 * replace the name and set the security type. Text changes keep the connect button enabled only
 * for a non-empty name within the length limit. Each resume replays an audio prompt and each pause
 * reports how long the screen was shown.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.log2.TagLogger;
import app.session2.AppSession;
import app.net.api.ActivityCollector;
import app.wificonfig.dialog.WifiListDialog;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.LocationUtils;
import app.smarthome.util.NetworkUtils;
import app.smarthome.util.PreferenceStore;
import app.smarthome.util.RomUtil;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.WifiHistory;
import com.evrerel.universalapp.smarthome.hjkh.video.data.CacheRepository;

import androidx.core.content.ContextCompat;

import java.io.IOException;

/**
 * The `wifiManager` field is assigned only inside `getCurrentSsid`, so `computeSecurityType`
 * returns -1 until `fillWifiInfo` has run at least once.
 */
public class AddDeviceWifiActivity extends BaseActivity {
    private TagLogger logger = TagLogger.getLogger("WifiConfigActivity");
    private AddDeviceAllModel addDeviceModel;
    private EditText wifiNameEdit, wifiPasswordEdit;
    private TextView wifiInfoTips;
    private Button connectButton;
    private ImageView scanWifiButton, passwordToggleIcon;
    private WifiManager wifiManager;
    private String deviceId;
    /**
     * Stays at its default 0 unless a network is picked from the scan dialog, and is passed
     * unchanged to the next screen.
     */
    private int securityType;
    private String urlBindJump;
    private CacheRepository cacheRepository;
    private boolean passwordVisible = false;
    private WifiListDialog wifiListDialog;
    private MediaPlayer mediaPlayer;
    /**
     * Wall-clock milliseconds set in `onResume` and `onPause`, used only for the visible-duration
     * statistic.
     */
    private long resumeTime, pauseTime;
    /**
     * Gates the scan dialog; set by the permission checks, the app-ops override and the permission
     * result callback.
     */
    private boolean locationPermitted = false;

    /**
     * The keys written here must match those read in `onCreate`; `urlBindJump` goes straight onto
     * the intent while the rest go in a bundle, but both end up in the same extras.
     */
    public static void start(Activity activity, AddDeviceAllModel model, MacModel extra_mac_model, String bindDeviceId, String urlBindJump) {
        Intent starter = new Intent(activity, AddDeviceWifiActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("addDeviceAllModel", model);
        bundle.putSerializable("extra_mac_model", extra_mac_model);
        bundle.putString("deviceId", bindDeviceId);
        starter.putExtras(bundle);
        starter.putExtra("urlBindJump", urlBindJump);
        activity.startActivity(starter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_wifi_config);
        // Assumes the launch always went through `start`; `getExtras()` on an intent without
        // extras would make these reads fail.
        addDeviceModel = getIntent().getExtras().getParcelable("addDeviceAllModel");
        deviceId = getIntent().getExtras().getString("deviceId");
        urlBindJump = getIntent().getStringExtra("urlBindJump");
        final MacModel macModel = (MacModel) getIntent().getExtras().get("extra_mac_model");

        wifiNameEdit = findViewById(AppResources.IdRes.et_wifi_name);
        wifiPasswordEdit = findViewById(AppResources.IdRes.et_wifi_password);
        connectButton = findViewById(AppResources.IdRes.btn_connect_wifi);
        passwordToggleIcon = findViewById(AppResources.IdRes.iv_pwd_visible);
        scanWifiButton = findViewById(AppResources.IdRes.iv_scan_wifi);
        wifiInfoTips = findViewById(AppResources.IdRes.tv_wifi_info_tips);
        TextView tvTitle = findViewById(AppResources.IdRes.tv_title);

        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStatistics.reportEvent("Connection_p3_nextstep", AppConfig.deviceId, 0);
                // History is saved before navigating, so returning later prefills this password
                // when the connected SSID matches the saved name.
                saveWifiHistory();
                // `securityType` comes from the last scan-list pick, otherwise it is 0.
                AddDeviceStartActivity.startWithSecurity(AddDeviceWifiActivity.this, addDeviceModel, macModel,
                        wifiNameEdit.getText().toString(), wifiPasswordEdit.getText().toString(), deviceId, securityType, urlBindJump);
            }
        });

        passwordToggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `HideReturnsTransformationMethod` shows the password as plain text, and
                // `PasswordTransformationMethod` masks it; the flag flips after the icon and mode
                // are swapped.
                if (passwordVisible) {
                    passwordToggleIcon.setImageResource(AppResources.DrawableRes.hekanhu_icon_pwd_cipher);
                    wifiPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordToggleIcon.setImageResource(AppResources.DrawableRes.hekanhu_icon_pwd_clear_txt);
                    wifiPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                passwordVisible = !passwordVisible;
            }
        });

        scanWifiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isWifiEnabled(AddDeviceWifiActivity.this)) {
                    // The dialog exists only after a granted permission path called
                    // `initWifiListDialog`, so both checks are needed to avoid showing a null
                    // dialog.
                    if (locationPermitted && wifiListDialog != null) {
                        wifiListDialog.show(getSupportFragmentManager(), "WifiListDialogV2");
                    } else {
                        DialogUtils.createTipDialog(AddDeviceWifiActivity.this,
                                getString(AppResources.StringRes.hekanhu_locate_permission),
                                AppResources.StringRes.hekanhu_common_confirm, null).show();
                    }
                } else {
                    showToast(getString(AppResources.StringRes.hekanhu_please_open_wifi));
                }
            }
        });

        findViewById(AppResources.IdRes.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(AppResources.IdRes.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDeviceMainActivity.launch(AddDeviceWifiActivity.this);
                finish();
            }
        });

        // The permission check runs before `fillWifiInfo`, but the dialog callback only fires on a
        // user pick, by which time `wifiManager` has been assigned.
        checkLocationPermission();
        checkLocationEnabled();

        // `fillWifiInfo` reads from `cacheRepository`, so the repository must be built before the
        // call below.
        PreferenceStore preferenceStore = new PreferenceStore(AppSession.getInstance().getContext(), "sp_name_app");
        cacheRepository = new CacheRepository(preferenceStore);
        fillWifiInfo();
        // Sets the initial button and tip state for any prefilled text, since the watchers are
        // added only afterwards.
        updateConnectButton();

        wifiNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConnectButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        wifiPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConnectButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Registers this screen with the shared activity collector.
        ActivityCollector.getInstance().addActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        // Runs on every resume, and `playWrongWifiPrompt` releases any previous player first, so
        // prompts do not stack.
        playWrongWifiPrompt();
    }

    /**
     * Fine location is requested first, and coarse is requested only once fine is already granted;
     * both use request code 2, which `onRequestPermissionsResult` handles. On ROMs that `RomUtil`
     * flags, the app-ops result then overrides whatever the runtime check decided, possibly
     * rebuilding the dialog a second time.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
        } else {
            locationPermitted = true;
            initWifiListDialog();
        }
        if ((RomUtil.requiresAppOpsCheck() && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
            if (isFineLocationAllowed()) {
                locationPermitted = true;
                initWifiListDialog();
            } else {
                locationPermitted = false;
            }
        }
    }

    /**
     * Only the first grant result is read, which matches the single permission requested each
     * time; an empty array, as on a cancelled request, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                if ((grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    locationPermitted = true;
                    initWifiListDialog();
                } else {
                    locationPermitted = false;
                }
                break;
        }
    }

    /**
     * When location services are off, the confirm button opens the system location settings with
     * request code 0. `onActivityResult` then refills the Wi-Fi fields and rebuilds the dialog on
     * return.
     */
    private void checkLocationEnabled() {
        boolean locationEnabled = LocationUtils.isLocationEnabled(this);
        logger.debug("isLocationEnable:" + locationEnabled);
        if (!locationEnabled) {
            Dialog dialog = DialogUtils.createConfirmDialog(this,
                    "未开启定位服务无法获取Wifi信息，请前往设置",
                    "取消", "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 0);
                        }
                    });
            dialog.show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean isFineLocationAllowed() {
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int noteOp = appOpsManager.checkOp(AppOpsManager.OPSTR_FINE_LOCATION, Binder.getCallingUid(), this.getPackageName());
        // Only an ignored op counts as denied
        if (noteOp == AppOpsManager.MODE_IGNORED) {
            return false;
        }
        return true;
    }

    /**
     * Creates a fresh dialog each time it is called, replacing any earlier instance. A pick sets
     * the name, clears the password so a stale one is not kept, and derives the security type from
     * that scan result.
     */
    private void initWifiListDialog() {
        wifiListDialog = WifiListDialog.newInstance();
        wifiListDialog.setCallback(new ValueCallback<ScanResult>() {
            @Override
            public void onReceiveValue(ScanResult value) {
                wifiNameEdit.setText(value.SSID);
                wifiPasswordEdit.setText("");
                securityType = computeSecurityType(wifiManager, value);
            }
        });
    }

    /**
     * If the device is not on Wi-Fi, or the SSID is withheld, the fields are left untouched. A
     * saved password is applied only when the history holds an entry under exactly the current
     * SSID.
     */
    private void fillWifiInfo() {
        String currentSsid = getCurrentSsid();
        if (!currentSsid.isEmpty()) {
            wifiNameEdit.setText(currentSsid);
            WifiHistory history = cacheRepository.getWifiHistory(currentSsid);
            if (history != null) {
                wifiPasswordEdit.setText(history.getPassword());
            }
        }
    }

    /**
     * Also assigns the `wifiManager` field as a side effect. The platform reports SSIDs wrapped in
     * double quotes, so `"Home"` in quotes becomes `Home`, while an unquoted value is returned as
     * is.
     */
    private String getCurrentSsid() {
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        if (!NetworkUtils.isWifiConnected(this) || info == null) {
            return "";
        }
        String ssid = info.getSSID();
        // This placeholder is what the platform reports when it withholds the name; it is turned
        // into an empty string so no fake name is prefilled.
        if ("<unknown ssid>".equals(ssid)) {
            return "";
        }
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    private void saveWifiHistory() {
        // Clearing first means at most one network is remembered, and it is always the last one
        // submitted.
        cacheRepository.clearWifiHistory();
        WifiHistory history = new WifiHistory();
        history.setName(wifiNameEdit.getText().toString());
        history.setPassword(wifiPasswordEdit.getText().toString());
        cacheRepository.addWifiHistory(history);
    }

    // Maps the scan result's capabilities to a security type code, -1 if unknown
    private int computeSecurityType(WifiManager manager, ScanResult result) {
        if (manager == null || TextUtils.isEmpty(result.capabilities)) {
            return -1;
        }
        String cap = result.capabilities;
        // The combined check must come first. A mixed network such as
        // `[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]` returns 4, while `[WPA2-PSK-CCMP][ESS]` returns 2,
        // because "WPA2-PSK" does not contain "WPA-PSK" as a substring.
        if (cap.contains("WPA2-PSK") && cap.contains("WPA-PSK")) {
            return 4;
        }
        if (cap.contains("WPA2-PSK")) {
            return 2;
        }
        if (cap.contains("WPA-PSK")) {
            return 1;
        }
        if (cap.contains("WEP")) {
            return 3;
        }
        // Only the exact string `[ESS]` counts as open. `[ESS][WPS]` falls through to -1.
        if ("[ESS]".equals(cap)) {
            return 0;
        }
        return -1;
    }

    private boolean isWifiInputTooLong() {
        String ssid = wifiNameEdit.getText().toString();
        String password = wifiPasswordEdit.getText().toString();
        // Empty fields count as length 0 and the combined length must not exceed 59. For example,
        // a 20-character name plus a 40-character password gives 60 and returns true, while 20
        // plus 39 gives 59 and returns false.
        return (TextUtils.isEmpty(ssid) ? 0 : ssid.length()) + (TextUtils.isEmpty(password) ? 0 : password.length()) > 59;
    }

    /**
     * An empty password is allowed. The tip shows only for the length limit, not for an empty
     * name, while the button is disabled in either case.
     */
    private void updateConnectButton() {
        if (wifiNameEdit.getText().toString().isEmpty() || isWifiInputTooLong()) {
            setTipsVisible(isWifiInputTooLong());
            connectButton.setEnabled(false);
        } else {
            setTipsVisible(isWifiInputTooLong());
            connectButton.setEnabled(true);
        }
    }

    private void setTipsVisible(boolean visible) {
        wifiInfoTips.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Preparation is asynchronous and playback starts from the prepared listener. If the player is
     * released in `onStop` before preparation finishes, no sound plays.
     */
    private void playWrongWifiPrompt() {
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource("http://media.example/hjkhsld/upload/data/file/upload/prompt/pleaseInputCorrectWifi.mp3");
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releasing here frees the player whenever the screen leaves view, and `onResume` creates a
     * new one when it returns.
     */
    @Override
    public void onStop() {
        super.onStop();
        releaseMediaPlayer();
    }

    /**
     * Nulling the field lets a later `playWrongWifiPrompt` or `onStop` call skip the release
     * safely.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        // `resumeTime > 0` ensures `onResume` has run, and the ordering check skips negative spans
        // if the clock moved back. For example, resuming at 1000 and pausing at 4500 reports 3500
        // ms, cast to int.
        if (pauseTime >= resumeTime && resumeTime > 0) {
            AppStatistics.reportEvent("Connection_p3_duration", AppConfig.deviceId, (int) (pauseTime - resumeTime));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 0, from the location settings launch, is handled, and `resultCode` is ignored
        // because the settings screen returns no result. The dialog is rebuilt without updating
        // `locationPermitted`.
        if (requestCode == 0) {
            logger.debug("SETTINGS result");
            fillWifiInfo();
            initWifiListDialog();
        }
    }
}
