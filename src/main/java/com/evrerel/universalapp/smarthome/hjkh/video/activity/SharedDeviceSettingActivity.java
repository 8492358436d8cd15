/*
 * Shows the settings screen for a camera shared with the current user: it displays the device name
 * from the launching intent, opens the reminder list, and lets the user leave the share. start
 * puts the device id and name into extras under the same keys that onCreate reads back, so the two
 * must stay in step. Leaving the share goes through a confirmation dialog. quitShare then posts a
 * JSON body to the camera service on the io scheduler and handles the reply on the main thread.
 * The request is added to one CompositeDisposable that onDestroy disposes, so a reply that arrives
 * after the screen closes is dropped.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import core.module.app.R;
import app.config3.AppConfig;
import app.net.api.RetrofitHelper;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.network.api.CameraService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SharedDeviceSettingActivity extends BaseActivity {

    /**
     * Shared logger, reached through getLogger from the observer callbacks.
     */
    private static TagLogger log = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private ImageView backView;

    private TextView titleView;

    private TextView cameraNameView;

    private TextView quitShareButton;

    private TextView reminderMotherView;

    /**
     * Holds the in-flight quitShare subscription; it is created in onCreate and disposed in
     * onDestroy.
     */
    private CompositeDisposable disposables;

    /**
     * Device id from the intent; null if the extra was not set, and then passed on as is to the
     * request and to the reminder list.
     */
    private String deviceId;

    private String deviceName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_shared_device_setting);
        // Extras are read before bindViews because it shows deviceName and its listeners use
        // deviceId.
        deviceId = getIntent().getStringExtra("extra_device_id");
        deviceName = getIntent().getStringExtra("extra_device_name");
        // Must exist before any click can reach quitShare, which adds its subscription here.
        disposables = new CompositeDisposable();
        bindViews();
    }

    @Override
    public void onDestroy() {
        // Disposing before super cancels a pending unbind request, so its callbacks never run on a
        // destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }

    private void bindViews() {
        backView = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        cameraNameView = (TextView) findViewById(R.id.tv_camera_name);
        quitShareButton = (TextView) findViewById(R.id.btn_quit_share);
        reminderMotherView = (TextView) findViewById(R.id.tv_reminder_mother);

        titleView.setText(getString(R.string.hekanhu_common_setting));
        cameraNameView.setText(deviceName);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        quitShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the confirm button gets a listener; cancel is given null and so starts no
                // request.
                Dialog commonDialog = DialogUtils.createCommonDialog(SharedDeviceSettingActivity.this,
                        getString(R.string.hekanhu_sure_to_quit_share),
                        getString(R.string.hekanhu_common_cancel),
                        getString(R.string.hekanhu_common_confirm),
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                quitShare();

                            }
                        });
                commonDialog.show();
            }
        });
        reminderMotherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReminderListActivity.launch(SharedDeviceSettingActivity.this, deviceId);
            }
        });
    }

    private void quitShare() {

        // The loading dialog stays up until onNext or onError dismisses it.
        showLoadingDialog("");

        Map<String, Object> params = new ArrayMap<>();
        // Flat JSON object with three keys; the same AppConfig.deviceId value fills both user_id
        // and shared_user_id.
        params.put("device_id", deviceId);
        params.put("user_id", AppConfig.deviceId);
        params.put("shared_user_id", AppConfig.deviceId);

        // The map is turned into a JSON string and sent with a UTF-8 JSON content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        disposables.add(RetrofitHelper.getInstance().createService(CameraService.class).unbindShareUser(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<InnerBaseResult>() {
            @Override
            public void onNext(InnerBaseResult innerBaseResult) {

                dismissLoadingAfterResult();

                // A non-zero code shows a toast, but the screen still finishes below, so both
                // success and a server-side failure close it.
                if (innerBaseResult.getCode() != 0) {
                    showErrorMessage(getString(R.string.hekanhu_request_error));
                }

                finish();

                getLogger().debug(innerBaseResult.toString());
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse failures dismiss the dialog and pass the throwable to the base
                // error handler; the screen stays open, so the user can try again.
                dismissLoadingAfterError();
                getLogger().error(e.getMessage());
                handleRequestError(e);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    private static TagLogger getLogger() {
        return log;
    }

    private void dismissLoadingAfterError() {
        dismissLoadingDialog();
    }

    private void showErrorMessage(String string) {
        showToast(string);
    }

    private void dismissLoadingAfterResult() {
        dismissLoadingDialog();
    }

    /**
     * Entry point for callers; the extra keys must match the ones read in onCreate.
     */
    public static void start(Context context, String deviceId, String deviceName) {
        Intent starter = new Intent(context, SharedDeviceSettingActivity.class);
        starter.putExtra("extra_device_id", deviceId);
        starter.putExtra("extra_device_name", deviceName);
        context.startActivity(starter);
    }

}
