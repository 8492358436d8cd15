/*
 * Shows the alarm contacts for one device in a list and lets the user add a member or open a
 * contact's alarm time settings. initView reads the device id from the launching intent and builds
 * the adapter, so onCreate must run before onResume triggers loadAlarmConfig. Loading happens in
 * onResume, so the list is fetched again each time the screen returns to the front, for example
 * after the member setting or time config screen closes. All requests share one
 * CompositeDisposable that onDestroy disposes.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.net.api.ApiClient;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.FamilyAlarmConfigEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.FamilyAlarmConfigResult;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.AlarmFamilyMemberAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.member.activity.MemberSettingActivity;
import com.evrerel.universalapp.smarthome.network.api.CameraService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 监控告警联系人列表
 *
 */
public class FamilyMemberAlarmActivity extends BaseActivity {
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private TextView titleView;
    private ImageView backButton;
    private RecyclerView memberList;
    private ImageView addButton;

    /**
     * Holds the latest list returned by the server; each successful load replaces it.
     */
    private List<FamilyAlarmConfigEntity> alarmConfigs;
    private AlarmFamilyMemberAdapter adapter;
    /**
     * Created with the activity, so the load started from onResume can be added without further
     * setup.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private String deviceId;

    /**
     * Started without expecting a result; the list refreshes through the reload in onResume
     * instead.
     */
    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, FamilyMemberAlarmActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_family_member_alarm);
        titleView = (TextView) findViewById(AppResources.IdRes.tv_title);
        backButton = (ImageView) findViewById(AppResources.IdRes.iv_back);
        memberList = (RecyclerView) findViewById(AppResources.IdRes.rcy_family_member);
        addButton = (ImageView) findViewById(AppResources.IdRes.iv_add_member);

        titleView.setText(getString(AppResources.StringRes.hekanhu_detection_member));
        initView();
    }

    @Override
    public void onResume() {
        loadAlarmConfig();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    private void loadAlarmConfig() {
        // Queries with both AppConfig.deviceId and this screen's deviceId. The call runs on the IO
        // scheduler and its callbacks on the main thread.
        disposables.add(ApiClient.getInstance().createService(CameraService.class).getFamilyAlarmConfig(AppConfig.deviceId, deviceId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<FamilyAlarmConfigResult>() {
                    @Override
                    public void onNext(FamilyAlarmConfigResult familyAlarmConfigResult) {
                        // Only code 0 updates the list; on other codes the old rows stay and only
                        // the server message is logged. A null data list returns early, which also
                        // skips the log line.
                        if (familyAlarmConfigResult.getCode() == 0) {
                            alarmConfigs =  familyAlarmConfigResult.getData();
                            if (alarmConfigs == null) {
                                return;
                            }

                            adapter.setData(alarmConfigs);
                        }
                        logger.info(familyAlarmConfigResult.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.d(e.getMessage());
                        // The error is logged and then passed to the base class to show a network
                        // error.
                        showNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void initView() {
        deviceId = getIntent().getStringExtra("extra_device_id");

        adapter = new AlarmFamilyMemberAdapter();
        memberList.setAdapter(adapter);
        memberList.setLayoutManager(new LinearLayoutManager(this));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changes made on the member setting screen appear here only through the reload in
                // onResume.
                MemberSettingActivity.launch( FamilyMemberAlarmActivity.this);
            }
        });

        adapter.setListener(new AlarmFamilyMemberAdapter.OnMemberClickListener() {
            @Override
            public void onMemberClick(FamilyAlarmConfigEntity config) {
                // Passes the clicked entry and this device id to the time config screen; its edits
                // show up here after the reload in onResume.
                FamilyAlarmTimeConfigActivity.start(FamilyMemberAlarmActivity.this, config, deviceId);
            }
        });
    }
}
