/*
 * Lets the user rename a device whose current name and id arrive as intent extras, validating the
 * new name before sending it to the camera service. The name field's text watcher keeps the save
 * button enabled only while the trimmed text is non-empty, and the clear button empties the field.
 * Save checks the name and either shows an error dialog or starts the rename request on an IO
 * thread. On success the cached device record is updated, the new name is returned to the caller
 * as the activity result, and the screen closes.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.net.api.ApiClient;
import app.net.api.DeviceManager;
import app.smarthome.util.RegexValidator;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.network.api.CameraService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class EditDeviceNameActivity extends BaseActivity {
    /**
     * Current name from the launching intent; null when the extra is absent, in which case the
     * field starts empty.
     */
    private String deviceName;
    private String deviceId;

    private ImageView backButton;
    private TextView saveButton;
    private EditText deviceNameEdit;
    private ImageView clearButton;

    /**
     * Holds the rename request's subscription so onDestroy can dispose it and a reply arriving
     * after the screen closes is not delivered.
     */
    private CompositeDisposable disposables;

    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_edit_device_name);
        disposables = new CompositeDisposable();
        // Read under "extra_device_name", but the new name is returned under "intent_device_name",
        // so the caller reads a different key from the one it sends.
        deviceName = getIntent().getStringExtra("extra_device_name");
        deviceId = getIntent().getStringExtra("intent_device_id");

        backButton = (ImageView) findViewById(AppResources.IdRes.iv_back);
        saveButton = (TextView) findViewById(AppResources.IdRes.tv_save);
        deviceNameEdit = (EditText) findViewById(AppResources.IdRes.et_device_name);
        clearButton = (ImageView) findViewById(AppResources.IdRes.iv_clear);

        if (deviceName != null) {
            deviceNameEdit.setText(deviceName);
            // Places the cursor after the last character, e.g. for "Kitchen" the selection index
            // is 7.
            deviceNameEdit.setSelection(deviceName.length());
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs only on click; a rejected name sends no request and leaves the
                // user on this screen behind the dialog.
                if (RegexValidator.isWordOrChinese(deviceNameEdit.getText().toString())) {
                    updateDeviceName(deviceNameEdit.getText().toString());
                } else {
                    DialogUtils.createSingleButtonDialog(EditDeviceNameActivity.this,
                            getString(AppResources.StringRes.hekanhu_regex_error), AppResources.StringRes.hekanhu_common_confirm, null).show();
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing also fires the text watcher, which disables save for the now-empty text
                // as well.
                deviceNameEdit.setText("");

                saveButton.setEnabled(false);
            }
        });

        deviceNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means input such as "   " keeps save disabled, while the untrimmed text
                // is what the save button validates and sends.
                if (!s.toString().trim().isEmpty()) {
                    saveButton.setEnabled(true);
                } else {
                    saveButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy stops a pending request from calling back into a
        // destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }

    private void updateDeviceName(final String name) {
        // The loading dialog is dismissed in both onNext and onError, so either outcome hides it.
        showLoadingDialog("");
        // The network call is subscribed on the IO scheduler and observed on the main thread, so
        // the observer's dialog, toast and finish calls run on the UI thread.
        disposables.add(ApiClient.getInstance().createService(CameraService.class).setCameraImage(deviceId, "", name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult result) {
                        dismissLoadingDialog();
                        // Success is the string code "0"; any other code shows a toast and keeps
                        // the screen open so the user can retry.
                        if (result.getCode().equals("0")) {
                            // The locally cached device is updated only when DeviceManager knows
                            // the id; the result intent is set either way.
                            BindedDeviceModel model = DeviceManager.getInstance().getDeviceById(deviceId);
                            if (model != null) {
                                model.setDeviceName(name);
                                DeviceManager.getInstance().updateDevice(model);
                            }
                            // Reuses the launching intent as the result, so it carries the
                            // original extras plus the new name.
                            Intent intent = getIntent();
                            intent.putExtra("intent_device_name", name);
                            setResult(RESULT_OK, intent);
                            finish();
                            logger.debug("update device success");
                        } else {
                            showToast(getString(AppResources.StringRes.hekanhu_request_error));
                            logger.error("update fail:" + result.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        // Hands the failure to the inherited request-error handler after logging
                        // it.
                        handleRequestError(e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
