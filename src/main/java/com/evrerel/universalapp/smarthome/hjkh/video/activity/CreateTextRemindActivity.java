package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.TimeFormatUtils;
import app.config3.AppConfig;
import app.log2.TagLogger;
import app.net.api.ApiClient;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.cloud.api2.RemindApi;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderMsgModel;
import com.evrerel.universalapp.smarthome.view.dialog.DateTimePickerDialogs;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * A text reminder that a camera speaks at the chosen time: a new one, or one from the reminder
 * list to change. The camera cloud answers codes 3000 to 3002 for a time too early, too near or
 * already taken.
 */
public class CreateTextRemindActivity extends BaseActivity {
    private static final TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private EditText contentView;
    private TextView remindTimeView;
    private TextView saveButton;
    private SwitchButton repeatSwitch;
    private ReminderMsgModel reminderModel;
    private String deviceSn;
    private long remindTime;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Opens a reminder of the list to change it. */
    public static void startWithRemindModel(Context context, ReminderMsgModel model, String deviceSn) {
        Intent intent = new Intent(context, CreateTextRemindActivity.class);
        intent.putExtra("extra_is_remind_msg_model", model);
        intent.putExtra("extra_device_sn", deviceSn);
        context.startActivity(intent);
    }

    public static void startWithEditFlag(Context context, boolean isEdit, String deviceSn) {
        Intent intent = new Intent(context, CreateTextRemindActivity.class);
        intent.putExtra("extra_is_edit_remind", isEdit);
        intent.putExtra("extra_device_sn", deviceSn);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_create_text_remind);
        deviceSn = getIntent().getStringExtra("extra_device_sn");
        reminderModel = getIntent().getParcelableExtra("extra_is_remind_msg_model");
        ImageView backButton = findViewById(AppResources.IdRes.iv_back);
        ((TextView) findViewById(AppResources.IdRes.tv_title)).setText(getString(AppResources.StringRes.hekanhu_text_remind));
        saveButton = findViewById(AppResources.IdRes.tv_save);
        contentView = findViewById(AppResources.IdRes.et_remind_content);
        remindTimeView = findViewById(AppResources.IdRes.tv_remind_time);
        repeatSwitch = findViewById(AppResources.IdRes.switch_repeat);
        if (reminderModel != null) {
            contentView.setText(reminderModel.getText());
            remindTime = reminderModel.getDate().getTime();
            remindTimeView.setText(TimeFormatUtils.formatDateTimeChinese(reminderModel.getDate()));
            repeatSwitch.setCheckedNoEvent(reminderModel.isRepeat());
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        remindTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickerDialogs.showDateTimeDialog(CreateTextRemindActivity.this,
                        remindTime == 0 ? System.currentTimeMillis() : remindTime,
                        "time",
                        getString(AppResources.StringRes.hekanhu_common_cancel),
                        getString(AppResources.StringRes.hekanhu_common_confirm),
                        null,
                        new DateTimePickerDialogs.OnDateTimeSetListener() {
                            @Override
                            public void onDateTimeSet(long time) {
                                remindTime = time;
                                remindTimeView.setText(TimeFormatUtils.formatDateTimeChinese(new Date(time)));
                            }
                        }).show();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String text = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(text) || remindTime == 0) {
            showToast(getString(AppResources.StringRes.hekanhu_text_remind_incomplete));
            return;
        }
        JSONObject params = new JSONObject();
        try {
            if (reminderModel != null) {
                params.put("remindId", reminderModel.getId());
            }
            params.put("sourceType", "text");
            params.put("platform", "ANDROID");
            params.put("sn", deviceSn);
            params.put("phone", AppConfig.deviceId);
            params.put("text", text);
            params.put("remindTime", String.valueOf(remindTime));
            params.put("repeat", repeatSwitch.isChecked() ? 1 : 0);
        } catch (JSONException e) {
            logger.error(e.toString());
            return;
        }
        RemindApi api = ApiClient.getInstance().createService(RemindApi.class);
        Observable<InnerBaseResult> request = reminderModel == null
                ? api.createCameraRemind(params.toString())
                : api.modifyCameraRemindParams(params.toString());
        showLoadingDialog("");
        disposables.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        dismissLoadingDialog();
                        switch (result.getCode()) {
                            case 0:
                                finish();
                                break;
                            case 3000:
                                showToast(getString(AppResources.StringRes.hekanhu_remind_time_too_early));
                                break;
                            case 3001:
                                showToast(getString(AppResources.StringRes.hekanhu_remind_time_too_near));
                                break;
                            case 3002:
                                showToast(getString(AppResources.StringRes.hekanhu_remind_time_already_exist));
                                break;
                            default:
                                showToast(getString(AppResources.StringRes.hekanhu_save_remind_failed));
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
