/*
 * Lets the user change the phone number tied to one voiceprint account, on a screen that opens
 * over its caller like a dialog. start passes the account id, name and current phone as extras,
 * and initActionBar reads them, prefills the text field and wires the buttons. Confirming an
 * 11-character entry first asks the server which operator the number belongs to, and submits name
 * and phone only after that check passes. An empty entry submits at once with an empty mobile. A
 * Handler shows and hides the soft keyboard, and finish posts a SeekEvent so the screen underneath
 * can react to the close; a successful save also posts a LoadEvent.
 */
package com.evrerel.universalapp.andmusic.mirobex.my;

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

import app.music.event.LoadEvent;
import app.music.event.SeekEvent;
import app.util2.Logger2;
import app.util2.StringUtils;
import app.util2.ViewUtils;
import app.smarthome.util.SmartHomeUtil;
import app.image.glide.MusicLocalStore;
import app.speaker.AppResources.AnimRes;
import app.speaker.AppResources.ColorRes;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.MobilePhoneBean;
import com.evrerel.universalapp.andmusic.music.bean.DeviceDate;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class VoiceprintEditPhoneActivity extends MiroBexBaseMusicActivity {

    private ImageView cancelView;
    private TextView completedView;
    private String phone;
    /**
     * Name from the extra, sent back unchanged in the update; this screen never edits it.
     */
    private String name;
    private EditText editNameView;
    /**
     * Account id read from the "did" extra and sent with every update.
     */
    private String voiceAccountId;

    /**
     * Message 1 shows and message 2 hides the keyboard for editNameView, and other codes are
     * ignored. Both are posted with a delay, from initActionBar and from finish.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ViewUtils.showKeyboard(editNameView);
                    break;
                case 2:
                    ViewUtils.hideKeyboard(editNameView);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Extras use the keys "did", "name" and "phone", which initActionBar reads back, and any of
     * them may be null. The calling activity gets the push-in animation and no exit animation of
     * its own.
     */
    public static void start(Activity context, String voiceAccountId, String name, String phone) {
        Intent intent = new Intent(context, VoiceprintEditPhoneActivity.class);
        intent.putExtra("did", voiceAccountId);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
        context.overridePendingTransition(AnimRes.dialog_push_in, 0);
    }

    /**
     * Posts the number to the phone-info endpoint and, on the main thread, submits only when the
     * returned operator value equals the single accepted operator. Any other value shows a toast
     * saying only that operator's numbers are supported. Request failures are logged and shown as
     * a toast, and nothing is saved.
     */
    private void checkOperatorByPhone(String mobile) {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        Observable<AndMusicHttpResult<MobilePhoneBean>> responseObservable =
                AndMusicHttpCallFactory.creater().doPost("appservice/system/queryInfoByPhone", param, MobilePhoneBean.class);
        responseObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<MobilePhoneBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<MobilePhoneBean> stringAndMusicHttpResult, String contentType) {
                        if ("中国移动".equals(stringAndMusicHttpResult.getData().getOperatorValue())) {
                            submitNameAndPhone(mobile);
                        } else {
                            SmartHomeUtil.showToast("仅支持中国移动号码");
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        Logger2.logError(errorMessage);
                        SmartHomeUtil.showToast(errorMessage);
                    }
                });
    }

    /**
     * Sends the account id, the unchanged name and the given mobile to the update endpoint. An
     * empty mobile is sent as it is, which is how an empty field reaches the server. On failure
     * the error is shown as a toast and the screen stays open for another try.
     */
    private void submitNameAndPhone(String mobile) {
        Map<String, String> param = new HashMap<>();
        param.put("voiceAccountId", voiceAccountId);
        param.put("name", name);
        param.put("mobile", mobile);
        Observable<AndMusicHttpResult<Object>> responseObservable =
                AndMusicHttpCallFactory.creater().doPost("appservice/voiceprint/updateNameAndPhone",param,Object.class);
        responseObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<Object>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<Object> ojbAndMusicHttpResult, String contentType) {
                        /**
                         * 发布更新事件
                         */
                        new LoadEvent().post2();
                        // The LoadEvent is posted before finishing, so subscribers such as the
                        // editing and management screens reload with the new number. finish then
                        // adds the SeekEvent.
                        finish();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        SmartHomeUtil.showToast(errorMessage);
                    }
                });
    }

    /**
     * Besides making the status bar transparent on API 21 and above, this reads the extras, binds
     * the views and installs the click handlers. It must therefore run after setContentView.
     */
    private void initActionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(ColorRes.transparent));
        }
        voiceAccountId = getIntent().getStringExtra("did");
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        cancelView = findViewById(IdRes.cancel);
        TextView title = findViewById(IdRes.name_title);
        completedView = findViewById(IdRes.completed);
        editNameView = findViewById(IdRes.edit_name);

        // The field is prefilled with the current phone and the cursor is placed at its end. With
        // no phone the field stays empty.
        if (!StringUtils.isEmpty(phone)) {
            editNameView.setText(phone);
            editNameView.setSelection(phone.length());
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
                // Example: "13800000000" has 11 characters and goes to the operator check.
                // "1380000" shows the 11-digit toast and sends nothing. An empty field skips both
                // and submits an empty mobile. Length is the only check made locally.
                String mobileText = editNameView.getText().toString();
                if (!StringUtils.isEmpty(mobileText)) {
                    if (mobileText.length() == 11) {
                        checkOperatorByPhone(mobileText);
                    } else {
                        SmartHomeUtil.showToast("请输入11位手机号码");
                    }
                } else {
                    submitNameAndPhone("");
                }
            }
        });

        // Opens the keyboard 600 ms after setup rather than immediately.
        handler.sendEmptyMessageDelayed(1, 600);
    }

    @Override
    public void finish() {
        // The hide message is queued before the activity finishes. The SeekEvent lets the editing
        // screen fade out the overlay it showed when it opened this one. Every close passes
        // through here, whether from cancel or after a save.
        handler.sendEmptyMessageDelayed(2, 100);
        new SeekEvent().post2();
        super.finish();
        // Runs after super.finish so that the push-out animation replaces the default exit
        // transition.
        overridePendingTransition(0, AnimRes.dialog_push_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_voiceprint_edit_phone);
        DeviceDate  deviceDate = MusicLocalStore.getInstance().findDeviceDate(this);
        if (deviceDate != null){
            String deviceTypeId = deviceDate.getDeviceTypeId();
        }
        initToolBarWithTitle();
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

}
