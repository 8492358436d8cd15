/*
 * Dialog-style screen for renaming a device. It reads the device id and current remark from the
 * launching intent, prefills at most 16 characters, and shows the keyboard after a delay. On the
 * completed button a non-empty name goes to one of two endpoints, chosen by whether
 * SpeakerSessionManager reports itself enabled. A successful save renames the first entry of
 * MirobexDeviceManager.deviceList, posts a TextEvent and closes the screen. Every close path goes
 * through the overridden finish, which hides the keyboard, posts a LoadEvent and plays the exit
 * animation that pairs with the enter animation set in start.
 */
package com.evrerel.universalapp.andmusic.mirobex.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;
import app.util2.StringUtils;
import app.util2.ViewUtils;
import app.image.glide.MusicLocalStore;
import app.music.event.LoadEvent;
import app.music.event.TextEvent;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.music.bean.DeviceDate;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class EditNameActivity extends MiroBexBaseMusicActivity {

    public ImageView cancelView;
    public TextView completedView;
    public EditText nameEdit;

    private String deviceRemark;
    private String deviceId;


    /**
     * Passes the device id as "did" and the remark as "didRemark"; initActionBar reads both back.
     * The enter animation set here is matched by the exit animation in finish.
     */
    public static void start(Activity activity, String deviceId, String deviceRemark) {
        Intent intent = new Intent(activity, EditNameActivity.class);
        intent.putExtra("did", deviceId);
        intent.putExtra("didRemark", deviceRemark);
        activity.startActivity(intent);
        activity.overridePendingTransition(AppResources.AnimRes.dialog_push_in, 0);
    }

    /**
     * Static forwarders let the anonymous click listener call the private request methods.
     */
    public static void updateRemark(EditNameActivity activity, String newName) {
        activity.updateDeviceRemark(newName);
    }

    public static void updateName(EditNameActivity activity, String newName) {
        activity.updateDeviceName(newName);
    }

    /**
     * Message 1 shows the keyboard for nameEdit and message 2 hides it; other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ViewUtils.showKeyboard(nameEdit);
                    break;
                case 2:
                    ViewUtils.hideKeyboard(nameEdit);
                    break;
            }
        }
    };

    private void initActionBar() {
        //设置透明色状态条
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(AppResources.ColorRes.transparent)); // SDK21
        }

        deviceId = getIntent().getStringExtra("did");
        deviceRemark = getIntent().getStringExtra("didRemark");

        cancelView = findViewById(AppResources.IdRes.cancel);
        completedView = findViewById(AppResources.IdRes.completed);
        nameEdit = findViewById(AppResources.IdRes.edit_name);

        // Remarks longer than 16 characters are cut to their first 16: a 20-character remark shows
        // characters 0 to 15, with the cursor placed after them. An empty or missing remark leaves
        // the field blank.
        if(!StringUtils.isEmpty(deviceRemark)){
            if(deviceRemark.length()>16){
                String name = deviceRemark.substring(0,16);
                nameEdit.setText(name);
                nameEdit.setSelection(name.length());
            }else{
                nameEdit.setText(deviceRemark);
                nameEdit.setSelection(deviceRemark.length());
            }
        }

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
                // An empty name closes the screen without any request; no other check is applied
                // to the name.
                if (StringUtils.isEmpty(name)) {
                    finish();
                } else {
                    // When the speaker session is enabled the remark endpoint is used; otherwise
                    // the device-name endpoint is called with the device id and, if available, the
                    // apiKey.
                    if (SpeakerSessionManager.getInstance().isEnabled()) {
                        updateRemark(EditNameActivity.this, name);
                    } else {
                        updateName(EditNameActivity.this, name);
                    }
                }
            }
        });

        // The keyboard is shown 600 ms after setup.
        handler.sendEmptyMessageDelayed(1, 600);
    }

    @Override
    public void finish() {
        // Queues the keyboard hide, which the handler processes after this call returns. The
        // LoadEvent is posted on every close, including cancel and empty input.
        handler.sendEmptyMessageDelayed(2, 100);
        new LoadEvent().post2();
        super.finish();
        overridePendingTransition(0, AppResources.AnimRes.dialog_push_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_edit_name);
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
    }

    /**
     * 设置设备备注名
     *
     * @param newName
     */
    private void updateDeviceRemark(final String newName) {
        // Unlike updateDeviceName, no device id is sent; the request carries only the new remark.
        final HashMap<String, String> params = new HashMap<>();
        params.put("deviceRemark", newName);

        AndMusicHttpCallFactory.creater()
                .doPost("appservice/deviceRemark/setDeviceRemark", params, Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<Object>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<Object> objectAndMusicHttpResult, String resultMessage) {
                        // Besides the in-memory device list, the stored SoundBoxInfo is rewritten
                        // with the new name, so later reads of the local store return it.
                        SmartHomeUtil.showToast("修改成功！");
                        //更新本地音箱信息
                        SoundBoxInfo soundBoxInfo = MusicLocalStore.getInstance().findSoundBoxInfo(EditNameActivity.this);
                        soundBoxInfo.setDidName(newName);
                        MusicLocalStore.getInstance().saveSoundBoxInfo(soundBoxInfo);
                        // Only entry 0 of MirobexDeviceManager.deviceList is renamed, which requires
                        // the list to be non-empty.
                        MirobexDeviceManager.deviceList.get(0).setDeviceRemark(newName);
                        EventBus.getDefault().post(new TextEvent(newName));
                        finish();
                    }

                    @Override
                    public void onFailed(String errCode, String resultMessage) {
                        SmartHomeUtil.showToast(resultMessage);
                    }
                });
    }


    /**
     * 修改设备名称
     *
     * @param newName
     */
    private void updateDeviceName(final String newName) {

        // apiKey is added only when a DeviceDate is stored; otherwise the request carries just did
        // and didRemark.
        DeviceDate devices = MusicLocalStore.getInstance().findDeviceDate(this);
        final HashMap<String, String> params = new HashMap<>();
        params.put("did", deviceId);
        params.put("didRemark", newName);
        if (devices != null) {
            params.put("apiKey", devices.getApiKey());
        }
        AndMusicHttpCallFactory.creater()
                .doPost("/musesapp/hjqaccess/updateDeviceName",
                        params,
                        Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<Object>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<Object> objectAndMusicHttpResult, String resultMessage) {
                        // This path updates the in-memory list and notifies subscribers. Unlike
                        // updateDeviceRemark, it neither touches the stored SoundBoxInfo nor shows
                        // a success toast, and it has the same entry-0 requirement.
                        MirobexDeviceManager.deviceList.get(0).setDeviceRemark(newName);
                        EventBus.getDefault().post(new TextEvent(newName));
                        finish();
                    }

                    @Override
                    public void onFailed(String errCode, String resultMessage) {
                        // On failure the screen stays open with the typed name.
                        SmartHomeUtil.showToast(resultMessage);
                    }
                });
    }

}
