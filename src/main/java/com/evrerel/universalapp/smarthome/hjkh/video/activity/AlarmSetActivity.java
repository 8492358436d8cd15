/*
 * Hosts the alarm settings screen for one device and one detection type. start packs the type,
 * device id and message-service flag into the intent; onCreate wires the views and then reads
 * those extras to set a title and add the matching settings fragment to the container. The save
 * button looks at the visible fragment: an alarm-type fragment supplies changed settings that
 * saveConfig posts as JSON on an io thread, with the result handled on the main thread, while the
 * cry fragment saves through its own method. Back navigation, the save button and saveConfig all
 * share fragmentManager and the save button's visibility.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.main.common.R;
import app.net.api.ApiClient;
import app.video.fragment.AlarmTypeFragment;
import app.video.fragment.CryAlarmFragment;
import app.video.fragment.FamilyAlarmFragment;
import app.video.fragment.MoveAlarmFragment;
import app.video.fragment.StrangerAlarmFragment;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.cloud.api2.AlarmApi;
import com.evrerel.universalapp.base.view.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AlarmSetActivity extends BaseActivity {
    /**
     * Static and shared by every instance; the saveConfig callbacks reach it through getLogger.
     */
    private static TagLogger logger=TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    public String detectionType;
    public String deviceId;
    /**
     * Replaced in initData by the intent extra, which also falls back to false when the extra is
     * missing.
     */
    private boolean hasMsgService = false;

    public TextView titleView;
    public TextView saveButton;

    /**
     * Shows the given title, or a default title for the detection type when it is empty.
     */
    private void updateTitle(String title) {
        // A null or empty title falls through to the switch, which is how initData gets the type's
        // default title.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            return;
        }
        // detectionType must be set before this runs, because a switch on a null String throws
        // NullPointerException; a type not listed here leaves the current title unchanged.
        switch (detectionType) {
            case "StrangerDetection":
                titleView.setText("陌生人侦测");
                break;
            case "MoveDetection":
                titleView.setText("移动侦测");
                break;
            case "GroupMemberDetect":
                titleView.setText("家人回家侦测");
                break;
            case "CryVoiceDetect":
                titleView.setText("哭声侦测");
                break;
            default:
        }
    }

    /**
     * The three extra keys written here must match the ones initData reads back.
     */
    public static void start(Context context, String detectionType, String deviceId, Boolean hasMsgService) {
        Intent intent = new Intent(context, AlarmSetActivity.class);
        intent.putExtra("detection_type", detectionType);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("has_msg_service", hasMsgService);
        context.startActivity(intent);
    }

    private void initData() {
        disposables = new CompositeDisposable();
        detectionType = getIntent().getStringExtra("detection_type");
        deviceId = getIntent().getStringExtra("device_id");
        hasMsgService = getIntent().getBooleanExtra("has_msg_service", false);
        // Passing an empty title makes updateTitle pick the default title for detectionType.
        updateTitle("");
        // Each known type gets its own fragment, built from the device id and the flag and added
        // without a back stack entry; an unknown type leaves the container empty.
        switch (detectionType) {
            case "StrangerDetection":
                fragmentManager.beginTransaction().add(R.id.container, StrangerAlarmFragment.newInstance(deviceId, hasMsgService)).commit();
                break;
            case "MoveDetection":
                fragmentManager.beginTransaction().add(R.id.container, MoveAlarmFragment.newInstance(deviceId, hasMsgService)).commit();
                break;
            case "GroupMemberDetect":
                fragmentManager.beginTransaction().add(R.id.container, FamilyAlarmFragment.newInstance(deviceId, hasMsgService)).commit();
                break;
            case "CryVoiceDetect":
                fragmentManager.beginTransaction().add(R.id.container, CryAlarmFragment.newInstance(deviceId, hasMsgService)).commit();
                break;
            default:
        }

    }

    public static TagLogger getLogger() {
        return logger;
    }

    private void initViews() {
        // backIcon and fragmentManager are assigned here, and initData relies on fragmentManager
        // being set.
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        saveButton = (TextView) findViewById(R.id.tv_save);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
        fragmentManager = getSupportFragmentManager();
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible fragment decides which save path runs; if it is neither kind, the
                // tap does nothing.
                Fragment current = findVisibleFragment(fragmentManager);
                if (current instanceof AlarmTypeFragment) {
                    try {
                        showLoadingDialog("");

                        // The changed settings are wrapped under the detection type as the key, so
                        // for MoveDetection the body sent is {"MoveDetection": {changed
                        // settings}}.
                        JSONObject allConf = new JSONObject();
                        JSONObject jsonObject = ((AlarmTypeFragment) current).getChangedSettings();
                        allConf.put(detectionType,jsonObject);

                        // goBack is true here, so a successful save also hides the save button and
                        // pops the back stack.
                        saveConfig(allConf, true);
                    } catch (Exception exc) {
                        // Any failure while building the JSON happens before a request is made, so
                        // the dialog shown above has to be closed here.
                        dismissLoadingDialog();
                        exc.printStackTrace();
                    }
                } else if (current instanceof CryAlarmFragment) {
                    ((CryAlarmFragment) current).saveMusicClock();
                }
            }
        });
    }

    /**
     * onBackPressed reads this button's visibility to decide whether leaving the cry fragment
     * needs a confirmation first.
     */
    public void setSaveVisible(boolean visible) {
        saveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Callers are expected to have shown the loading dialog; both onNext and onError dismiss it.
     * goBack controls whether a successful save also hides the save button and pops the back stack.
     */
    public void saveConfig(JSONObject jsonObject, final boolean goBack) {
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        // The whole JSON object is sent as the request body with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(type, jsonObject.toString());
        // Kept in disposables so onDestroy can dispose it and no callback runs after the activity
        // is gone.
        disposables.add(
                ApiClient.getInstance().createService(AlarmApi.class)
                        .setAlarmConfig(deviceId, body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<InnerBaseResult>() {

                            @Override
                            public void onNext(InnerBaseResult baseResult) {
                                dismissLoadingDialog();
                                // Only a code of 0 counts as success; any other code shows the
                                // request-error toast and leaves the screen as it is.
                                if (baseResult.getCode() == 0) {
                                    getLogger().debug("setAlarmConfig success");
                                    // When goBack is false, a successful save keeps both the save
                                    // button and the current fragment in place.
                                    if (goBack) {
                                        saveButton.setVisibility(View.GONE);
                                        fragmentManager.popBackStack();
                                    }
                                } else {
                                    showToast(getString(R.string.hekanhu_request_error));
                                    getLogger().error("setAlarmConfig fail");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoadingDialog();
                                getLogger().error("setAlarmConfig fail:" + e.toString());
                                // Network and parsing errors reach this branch rather than onNext,
                                // so both paths close the dialog before anything else runs.
                                handleRequestError(e);
                            }

                            // Left empty because all of the result handling is done in onNext.
                            @Override
                            public void onComplete() {
                            }
                        })
        );
    }

    @Override
    public void onBackPressed() {
        // Back behaviour depends on which fragment is visible, checked in this order.
        Fragment current = findVisibleFragment(fragmentManager);
        // From an alarm-type fragment, back hides the save button and pops the back stack instead of
        // finishing.
        if (current instanceof AlarmTypeFragment) {
            saveButton.setVisibility(View.GONE);
            fragmentManager.popBackStack();
        }else if (current instanceof CryAlarmFragment && saveButton.getVisibility() == View.VISIBLE) {
            DialogUtils.createCommonDialog(AlarmSetActivity.this,
                            getString(R.string.hekanhu_sure_to_abandon_modification),
                            "取消", "确定", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            })
                    .show();
        } else {
            // Any other case, including a cry fragment with the save button hidden, finishes the
            // activity at once.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_alarm_set);
        // initViews must run first: initData uses titleView and fragmentManager, which initViews
        // assigns.
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy cancels a pending saveConfig, so its callbacks never
        // touch the views of a destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }


}
