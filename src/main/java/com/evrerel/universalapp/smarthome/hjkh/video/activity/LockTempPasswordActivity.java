/*
 * Shows a temporary unlock password and its validity window, copies it to the clipboard, and
 * generates a new one. The password and its expiry time in Unix seconds come from the intent
 * through start(). A new password is built locally by LockControl.getTempLockKey from a manager
 * password typed into InputManagerPwdDialog, padded on the left with zeros, saved with its expiry
 * in the "sp_name_app" preferences, and shown through updateViews. Before the dialog opens, the
 * presenter is asked to sync the lock's clock to the phone's current time, and it reports loading
 * state back through the ResultActionView callbacks.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.speaker.AppResources;
import app.smarthome.util.PreferenceStore;
import app.smarthome.util.TimeUtils;
import app.log2.TagLogger;
import app.log2.TimeUtil;
import app.alarm.presenter.LockOpenRecordPresenter;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.alarmlock.view.ResultActionView;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.InputManagerPwdDialog;
import com.galsania.locklib.smartlock.LockControl;

import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LockTempPasswordActivity extends BaseActivity implements View.OnClickListener, ResultActionView {
    static {
        TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    }

    private static final String EXTRA_TEMP_PASSWORD = "extra_temp_password";
    private static final String EXTRA_PASSWORD_VALID_PERIOD = "extra_password_valid_timestamp";
    private static final String EXTRA_DEVICE_ID = "extra_device_id";

    private String tempPassword;

    /**
     * Expiry time in seconds, not milliseconds; it is 0 when the intent has no such extra.
     */
    private long validTimestamp;

    /**
     * Holds the formatted window string last shown, rebuilt by updateViews from validTimestamp.
     */
    private String validPeriod;

    private String deviceId;

    private ImageView backButton;
    private ImageView shareButton;
    private TextView tempPasswordText;
    // 有效时间文本
    private TextView validPeriodText;
    // 复制按钮
    private Button copyButton;
    // 重新生成按钮
    private Button generateButton;

    private FragmentManager fragmentManager;

    /**
     * Created in onCreate and given this activity as its view, so its loading callbacks arrive at
     * showLoadingView and hideLoadingView.
     */
    private LockOpenRecordPresenter presenter;

    public static void start(Context context, String tempPassword, long passwordValidTimestamp, String deviceId) {
        Intent intent = new Intent(context, LockTempPasswordActivity.class);
        intent.putExtra(EXTRA_TEMP_PASSWORD, tempPassword);
        intent.putExtra(EXTRA_PASSWORD_VALID_PERIOD, passwordValidTimestamp);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_lock_temp_password);
        tempPassword = getIntent().getStringExtra(EXTRA_TEMP_PASSWORD);
        validTimestamp = getIntent().getLongExtra(EXTRA_PASSWORD_VALID_PERIOD, 0);
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        presenter = new LockOpenRecordPresenter();
        presenter.setLockView(this);
        fragmentManager = getSupportFragmentManager();
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(AppResources.IdRes.iv_back);
        shareButton = (ImageView) findViewById(AppResources.IdRes.iv_share);
        tempPasswordText = (TextView) findViewById(AppResources.IdRes.tv_temp_pwd);
        LinearLayout contentLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_content);
        copyButton = (Button) findViewById(AppResources.IdRes.btn_copy);
        validPeriodText = (TextView) findViewById(AppResources.IdRes.tv_valid_period);
        generateButton = (Button) findViewById(AppResources.IdRes.btn_generate_temp_pwd);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        generateButton.setOnClickListener(this);

        updateViews();
    }

    /**
     * Called after creation and after each new password, so the text always reflects the current
     * tempPassword and validTimestamp fields.
     */
    private void updateViews() {
        validPeriod = formatValidPeriod(validTimestamp);
        tempPasswordText.setText(tempPassword);
        validPeriodText.setText(validPeriod);
    }

    public static String formatValidPeriod(long validTimestamp) {
        // The window start is validTimestamp minus LOCK_TEMP_PSW_VALID_PERIOD, both in seconds,
        // times 1000 because Date takes milliseconds. The end is validTimestamp itself, formatted
        // by TimeUtils, and "~" joins the two.
        return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA).format(new Date((validTimestamp - Constant.LOCK_TEMP_PSW_VALID_PERIOD) * 1000))
                + "~" + TimeUtils.formatClockTimeWithSeconds(validTimestamp * 1000);
    }

    /**
     * 生成临时密码
     */
    public void showPasswordDialog() {
        // The listener writes to this store when the password is confirmed, so it is declared
        // final for the anonymous class.
        final PreferenceStore preferenceStore = new PreferenceStore(this, "sp_name_app");
        InputManagerPwdDialog inputManagerPwdDialog = new InputManagerPwdDialog();
        inputManagerPwdDialog.setListener(new InputManagerPwdDialog.OnPasswordConfirmListener() {
            @Override
            public void onConfirm(String password) {
                // Seconds since the epoch. The same value sets the expiry and seeds
                // getTempLockKey, so the stored window matches the key's start time.
                long currentTimestamp = System.currentTimeMillis() / 1000;
                validTimestamp = currentTimestamp + Constant.LOCK_TEMP_PSW_VALID_PERIOD;
                preferenceStore.putValue("key_temp_lock_password_expired_time", validTimestamp);
                // The manager password is passed together with its length. The result replaces
                // tempPassword before padding.
                String generateTempPsw = LockControl.getTempLockKey(password, password.length(), currentTimestamp);
                tempPassword = generateTempPsw;
                // 不足10位时左侧补0
                switch (tempPassword.length()) {
                    case 6:
                        tempPassword = "0000" + tempPassword;
                        break;
                    case 7:
                        tempPassword = "000" + tempPassword;
                        break;
                    case 8:
                        tempPassword = "00" + tempPassword;
                        break;
                    case 9:
                        tempPassword = "0" + tempPassword;
                        break;
                    default:
                        break;
                }
                preferenceStore.putValue("key_temp_lock_password", tempPassword);
                updateViews();
            }
        });
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(inputManagerPwdDialog, "InputManagerPwdDialog");
        // commitAllowingStateLoss lets the dialog be added even after the activity state is saved,
        // but then the transaction may be lost on restore.
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.iv_back) {
            finish();
        } else if (v.getId() == AppResources.IdRes.iv_share) {
        } else if (v.getId() == AppResources.IdRes.btn_copy) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("", tempPasswordText.getText());
            if (cmb != null) {
                cmb.setPrimaryClip(clipData);
            }
            showToast(getString(AppResources.StringRes.hekanhu_copy_success));
        } else if (v.getId() == AppResources.IdRes.btn_generate_temp_pwd) {
            Date date = new Date(System.currentTimeMillis());
            // The phone's current date and time are sent to the lock as separate fields, from year
            // down to milliseconds. The password dialog then opens in the same click without
            // waiting for any result.
            presenter.syncLockTime(deviceId, TimeUtil.getYear(date), TimeUtil.getMonth(date), TimeUtil.getDayOfMonth(date), TimeUtil.getHourOfDay(date),
                    TimeUtil.getMinute(date), TimeUtil.getSecond(date), TimeUtil.getMillisecond(date));
            showPasswordDialog();
        }
    }

    @Override
    public void startAction() {

    }

    @Override
    public void stopAction() {

    }

    @Override
    public void showToastError(Throwable throwable) {

    }

    /**
     * Of the ResultActionView callbacks, only this one and hideLoadingView do anything; they map
     * to the base activity's loading dialog.
     */
    @Override
    public void showLoadingView(String title) {
        showLoadingDialog(title);
    }

    @Override
    public void hideLoadingView() {
        dismissLoadingDialog();
    }
}
