/*
 * Lets the user rename a voiceprint account, with a limit of six characters that
 * StringUtils.isChinese accepts. start passes the account id, the current name and the phone as
 * extras. onCreate sets the layout and calls initActionBar, which reads the extras, prefills the
 * edit field, wires the buttons and text watcher, and schedules the keyboard. The completed button
 * validates the text and calls updateName, which posts the new name with the unchanged phone:
 * success posts a SeekEvent and finishes, and failure shows the server message. finish hides the
 * keyboard through the handler and posts a LoadEvent, so a successful rename posts both events.
 */
package com.evrerel.universalapp.andmusic.mirobex.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.glide.MusicLocalStore;
import app.music.event.LoadEvent;
import app.music.event.SeekEvent;
import app.speaker.AppResources;
import app.smarthome.util.SmartHomeUtil;
import app.util2.StringUtils;
import app.util2.ViewUtils;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.music.bean.DeviceDate;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class VoiceprintEditNameActivity extends MiroBexBaseMusicActivity {
    private ImageView cancelButton;
    private TextView nameTitleText, completedText;
    private EditText nameEdit;
    /**
     * These are copied from the did, name and phone extras in initActionBar. updateName sends
     * deviceId and phone back unchanged.
     */
    private String deviceId, name, phone;


    /**
     * did becomes voiceAccountId in the update request. The push-in animation pairs with the
     * push-out animation in finish.
     */
    public static void start(Activity activity, String did, String name, String phone) {
        Intent intent = new Intent(activity, VoiceprintEditNameActivity.class);
        intent.putExtra("did", did);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
        activity.overridePendingTransition(AppResources.AnimRes.dialog_push_in, 0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The keyboard is hidden 100 ms later through the handler. The LoadEvent is posted before
        // super.finish(), on every exit path.
        handler.sendEmptyMessageDelayed(2, 100);
        new LoadEvent().post2();

        super.finish();
        overridePendingTransition(0, AppResources.AnimRes.dialog_push_out);
    }


    private void initActionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(AppResources.ColorRes.transparent));
        }
        // Each value is null if start did not set that extra. name is checked with
        // StringUtils.isEmpty before it is used.
        deviceId = getIntent().getStringExtra("did");
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        cancelButton = findViewById(AppResources.IdRes.cancel);
        nameTitleText = findViewById(AppResources.IdRes.name_title);
        completedText = findViewById(AppResources.IdRes.completed);
        nameEdit = findViewById(AppResources.IdRes.edit_name);
        nameTitleText.setText("\u6635\u79f0");
        nameEdit.setHint("");
        if (!StringUtils.isEmpty(name)) {
            // Cuts the prefill to the six characters the save check allows. An eight-character
            // name keeps its first six, and the cursor goes after the sixth.
            if (name.length() > 6) {
                String subName = name.substring(0, 6);
                nameEdit.setText(subName);
                nameEdit.setSelection(subName.length());
            } else {
                nameEdit.setText(name);
                nameEdit.setSelection(name.length());
            }
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        completedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = nameEdit.getText().toString();
                // Both rules must hold. A six-character name that fails isChinese is rejected, and
                // so is a seven-character name that passes it.
                if (StringUtils.isChinese(newName) && newName.length() <= 6) {
                    updateName(newName);
                } else {
                    SmartHomeUtil.showToast("\u6635\u79f0\u4ec5\u652f\u63016\u5b57\u53ca\u4ee5\u5185\u4e2d\u6587");
                }

            }
        });
        // The watcher is added after the prefill, so setting the initial text does not run it.
        // Until the first edit, the button keeps the layout's colour and the clickability that
        // setOnClickListener gave it.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field greys the button and turns off clicks, and any text restores the
                // blue colour and clicks.
                if (StringUtils.isEmpty(nameEdit.getText().toString())) {
                    completedText.setTextColor(getResources().getColor(AppResources.ColorRes.color_898989));
                    completedText.setClickable(false);
                } else {
                    completedText.setTextColor(getResources().getColor(AppResources.ColorRes.health_blue));
                    completedText.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Shows the keyboard on nameEdit 600 ms after setup.
        handler.sendEmptyMessageDelayed(1, 600);
    }

    /**
     * 修改昵称
     */
    private void updateName(String newName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("voiceAccountId", deviceId);
        params.put("name", newName);
        // The phone is the value passed in, so only the name changes.
        params.put("mobile", phone);
        // The response is mapped to Object and its body is never read. Only success or failure
        // decides what happens next.
        AndMusicHttpCallFactory.creater().doPost("appservice/voiceprint/updateNameAndPhone",
                params, Object.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<AndMusicHttpResult<Object>>() {
            @Override
            public void onSuccess(AndMusicHttpResult<Object> result, String msg) {
                // SeekEvent is posted before finish, which then posts LoadEvent.
                new SeekEvent().post2();
                VoiceprintEditNameActivity.this.finish();
            }

            @Override
            public void onFailed(String code, String msg) {

                SmartHomeUtil.showToast(msg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The handler is created on the main thread. What 1 shows and what 2 hides the keyboard on
     * nameEdit.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initActionBar looks up its views by id.
        setContentView(AppResources.LayoutRes.activity_voiceprint_edit_name);
        DeviceDate deviceDate = MusicLocalStore.getInstance().findDeviceDate(VoiceprintEditNameActivity.this);
        String deviceTypeId;
        if (null != deviceDate) {
            deviceTypeId = deviceDate.getDeviceTypeId();
        }
        hideToolBar();
        initActionBar();
    }
}
