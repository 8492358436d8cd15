/*
 * Screen for editing a device hotspot password. It prefills an EditText from the "password" extra,
 * raises the soft keyboard, and on the completed button checks the text with isValidPassword
 * before posting it to the server. A successful save broadcasts the new password as a TextEvent on
 * EventBus and closes the screen. A failure shows the server message and leaves the screen open.
 * Static helpers forward to private members so the anonymous listeners and runnables can reach
 * them.
 */
package com.evrerel.universalapp.andmusic.mirobex.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.util2.StringUtils;
import app.image.glide.MusicLocalStore;
import app.music.event.TextEvent;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.music.bean.DeviceDate;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class EditHotspotPasswordActivity extends MiroBexBaseMusicActivity {

    public ImageView cancelView;
    public TextView completedView;
    public EditText nameEdit;
    private String password;
    private InputMethodManager inputMethodManager;

    /**
     * Static accessor used by the onResume runnable to reach the manager set in initActionBar; it
     * returns null if called before initActionBar has run.
     */
    public static InputMethodManager getInputMethodManager(EditHotspotPasswordActivity activity) {
        return activity.inputMethodManager;
    }

    /**
     * Passes the current password under the "password" extra, which initActionBar reads back.
     */
    public static void start(Activity activity, String password) {
        Intent intent = new Intent(activity, EditHotspotPasswordActivity.class);
        intent.putExtra("password", password);
        activity.startActivity(intent);
    }

    public static void savePassword(EditHotspotPasswordActivity activity, String password) {
        activity.requestSetPassword(password);
    }

    /**
     * matches() requires the whole input to fit, so only 8 to 32 ASCII letters or digits pass:
     * "abc12345" passes, while "abc1234" (7 characters) and "abc 12345" (contains a space) fail.
     * The pattern is recompiled on each call.
     */
    public static boolean isValidPassword(String password) {
        return Pattern.compile("[0-9a-zA-Z]{8,32}$").matcher(password).matches();
    }

    /**
     * Message 1, sent 100 ms after setup, toggles the soft keyboard; other message codes are
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                //弹出键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    };

    private void initActionBar() {
        inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        password = getIntent().getStringExtra("password");

        cancelView = findViewById(AppResources.IdRes.cancel);
        completedView = findViewById(AppResources.IdRes.completed);
        nameEdit = findViewById(AppResources.IdRes.edit_name);

        // With no incoming password the field defaults to eight digits, which already satisfies
        // isValidPassword, so it can be saved unchanged.
        if (!StringUtils.isEmpty(password)) {
            nameEdit.setText(password);
            nameEdit.setSelection(password.length());
        } else {
            nameEdit.setText("12345678");
        }

        handler.sendEmptyMessageDelayed(1, 100);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        completedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString();
                // Invalid input only shows a toast and sends nothing; just a passing value reaches
                // requestSetPassword.
                if (StringUtils.isEmpty(name) || !isValidPassword(name)) {
                    SmartHomeUtil.showToast("请输入8至32位数字或英文");
                } else {
                    savePassword(EditHotspotPasswordActivity.this, name);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_edit_hotspot_password);
        DeviceDate devices = MusicLocalStore.getInstance().findDeviceDate(this);
        if (devices != null) {
            devices.getDeviceTypeId();
        }
        hideToolBar();
        initActionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.nameEdit.requestFocus();
        // Runs showSoftInput 300 ms after requestFocus, using the manager fetched in
        // initActionBar.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                EditHotspotPasswordActivity.getInputMethodManager(EditHotspotPasswordActivity.this).showSoftInput(nameEdit, 0);
            }
        }, 300);
    }

    /**
     * 设置热点密码
     *
     * @param newPassword
     */
    private void requestSetPassword(final String newPassword) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("pwd", newPassword);

        // Posts the new value under the key "pwd". observeOn moves the callbacks to the main
        // thread before they show toasts, post events or finish the activity.
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/hotspot/setPwd", params, Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<Object>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<Object> objectAndMusicHttpResult, String resultMessage) {
                        // The TextEvent carries the saved password to EventBus subscribers before
                        // the screen closes.
                        EventBus.getDefault().post(new TextEvent(newPassword));
                        finish();
                    }

                    @Override
                    public void onFailed(String errCode, String resultMessage) {
                        // On failure the screen stays open with the entered text, so the user can
                        // correct it and retry.
                        SmartHomeUtil.showToast(resultMessage);
                    }
                });
    }
}
