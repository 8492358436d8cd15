package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.config3.AppConfig;
import app.log2.TagLogger;
import app.net.api.ApiClient;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.FamilyAlarmConfigEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.FamilyAlarmTimeEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Whether a camera tells when one family member comes home, and in which windows; saved with the
 * camera's family detection settings.
 */
public class FamilyAlarmTimeConfigActivity extends BaseActivity {
    private static final TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private FamilyAlarmConfigEntity config;
    private String deviceId;
    private SwitchButton enableSwitch;
    private TextView timeView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static void start(Context context, FamilyAlarmConfigEntity config, String deviceId) {
        Intent intent = new Intent(context, FamilyAlarmTimeConfigActivity.class);
        intent.putExtra("extra_alarm_config", config);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_family_alarm_time_config);
        config = getIntent().getParcelableExtra("extra_alarm_config");
        deviceId = getIntent().getStringExtra("extra_device_id");
        ((TextView) findViewById(AppResources.IdRes.tv_title)).setText(config.getPerson_name());
        ImageView backButton = findViewById(AppResources.IdRes.iv_back);
        TextView saveButton = findViewById(AppResources.IdRes.tv_save);
        enableSwitch = findViewById(AppResources.IdRes.switch_member_alarm);
        timeView = findViewById(AppResources.IdRes.tv_alarm_time);
        enableSwitch.setCheckedNoEvent(config.isEnable());
        showTimes();
        enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                config.setEnable(isChecked);
                showTimes();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void showTimes() {
        StringBuilder text = new StringBuilder();
        if (config.getTime() != null) {
            for (FamilyAlarmTimeEntity time : config.getTime()) {
                text.append(time.getWeek()).append(' ').append(time.getStart_time()).append('-')
                        .append(time.getEnd_time()).append('\n');
            }
        }
        timeView.setVisibility(config.isEnable() ? View.VISIBLE : View.GONE);
        timeView.setText(text.toString().trim());
    }

    private void save() {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", AppConfig.deviceId);
            json.put("mac_id", deviceId);
            json.put("person_id", config.getPerson_id());
            json.put("enable", config.isEnable());
            JSONArray times = new JSONArray();
            if (config.getTime() != null) {
                for (FamilyAlarmTimeEntity time : config.getTime()) {
                    times.put(new JSONObject().put("week", time.getWeek())
                            .put("start_time", time.getStart_time()).put("end_time", time.getEnd_time()));
                }
            }
            json.put("time", times);
        } catch (Exception e) {
            logger.error(e.toString());
            return;
        }
        showLoadingDialog("");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        disposables.add(ApiClient.getInstance().createService(CameraService.class).setFamilyDetection(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        dismissLoadingDialog();
                        if (result.getCode() == 0) {
                            finish();
                        } else {
                            showToast(getString(AppResources.StringRes.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showNetworkError(e);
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
