/*
 * Lets the user invite another person to share a device. It reads the device id from the launching
 * intent and mirrors the phone and remark inputs into fields as they are typed. On a throttled tap
 * of send, it validates both values and posts them as JSON to the share-invite endpoint. The
 * request runs on the IO scheduler and its result is handled on the main thread: a zero code sets
 * a refresh result for the caller and closes the screen, and other codes show a message. initViews
 * must run before initListeners, since the listeners attach to the views it looks up.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.net.api.ApiClient;
import app.smarthome.util.RegexValidator;
import app.smarthome.util.AppStatistics;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请家人
 *
 */
public class FamilyInvitationActivity extends BaseActivity
{

    static {
        TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    }

    /**
     * deviceId comes from the intent extra and userId is read from AppConfig.deviceId; initData
     * checks that both are non-empty before any request can use them.
     */
    private String deviceId;
    private String userId;
    /**
     * phone and remarks hold trimmed copies of the two inputs and are updated on every text
     * change; each stays null until the user types in its field.
     */
    private String phone;
    private String remarks;

    private EditText phoneInput;
    private EditText remarksInput;
    private TextView sendButton;

    /**
     * Starts this screen for a result with request code 17, so the caller's onActivityResult can
     * detect the refresh result that a successful invite sets.
     */
    public static void start(BaseActivity activity, String deviceId) {
        Intent intent = new Intent(activity, FamilyInvitationActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        activity.startActivityForResult(intent, 17);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_family_invitation);
        // Order matters: views are looked up first, then the ids and disposables are set, and only
        // then are listeners attached to those views.
        initViews();
        initData();
        initListeners();
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    private void initViews() {
        initTitleBar(getString(AppResources.StringRes.hekanhu_invite_family_share));
        TextView inviteTips = (TextView) findViewById(AppResources.IdRes.tv_invite_tips);
        phoneInput = (EditText) findViewById(AppResources.IdRes.et_invite_phone);
        remarksInput = (EditText) findViewById(AppResources.IdRes.et_invite_remarks);
        // Limits the remark to 8 characters whether typed or pasted, so the watcher never sees a
        // longer value.
        remarksInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        sendButton = (TextView) findViewById(AppResources.IdRes.tv_invite_send);
    }

    private void initData() {
        deviceId = getIntent().getStringExtra("extra_device_id");
        userId = AppConfig.deviceId;
        // If either id is missing the screen finishes, but the method keeps running, so
        // disposables below is still created before onDestroy disposes it.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(userId)) {
            finish();
        }

        disposables = new CompositeDisposable();
    }

    @SuppressLint("CheckResult")
    private void initListeners() {
        // throttleFirst passes the first tap and drops the others for one second; taps at 0 ms,
        // 400 ms and 1200 ms give at most two requests (0 and 1200), each only if validation
        // passes.
        RxView.clicks(sendButton).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (validateInput()) {
                    sendInvitation(userId, deviceId, remarks, phone);
                }
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current text rather than the changed range, so phone always
                // equals the trimmed field content.
                phone = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        remarksInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same mirroring as for phone; the value here is already at most 8 characters
                // because of the length filter.
                remarks = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    private void sendInvitation(String userId, String deviceId, String remarks, String phone) {
        // The dialog is dismissed in both onNext and onError, so every finished request clears it.
        showLoadingDialog("请稍后...");

        JSONObject json = new JSONObject();
        try {
            // The remark is sent as shared_username and the phone as shared_phone, alongside the
            // user and device ids.
            json.put("user_id", userId);
            json.put("device_id", deviceId);
            json.put("shared_username", remarks);
            json.put("shared_phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Log.d("FamilyInvitation", "sendInvitation request body :" + json.toString());

        // Adding the subscription to disposables lets onDestroy cancel it if the screen closes
        // mid-request, so the callbacks do not run against a destroyed activity.
        disposables.add(ApiClient.getInstance().createService(CameraService.class).inviteShareUser(body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        dismissLoadingDialog();
                        // Code 0 is success. Codes 3201, 3202, 3203 and 3209 each map to their own
                        // message string, and any other code falls through to the generic request
                        // error. On every non-zero code the screen stays open so the user can edit
                        // and retry.
                        switch (result.getCode()) {
                            case 0:
                                showToast(getString(AppResources.StringRes.hekanhu_invite_success));
                                // Set before finish so the caller receives RESULT_OK with
                                // extra_result set to refresh.
                                setRefreshResult();
                                // report the camera share event, as the contact screen does on success
                                AppStatistics.reportEvent("camera_share_num", AppConfig.deviceId, 0);
                                finish();
                                break;
                            case 3201:
                                showToast(getString(AppResources.StringRes.hekanhu_device_has_been_bind));
                                break;
                            case 3202:
                                showToast(getString(AppResources.StringRes.hekanhu_device_has_been_unbind));
                                break;
                            case 3203:
                                showToast(getString(AppResources.StringRes.hekanhu_device_has_reach_max_share_number));
                                break;
                            case 3209:
                                showToast(getString(AppResources.StringRes.hekanhu_cannot_share_to_yourself));
                                break;
                            default:
                                showToast(getString(AppResources.StringRes.hekanhu_request_error));
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // Network and parsing failures go to the base class handler instead of the
                        // code switch above.
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    private void setRefreshResult() {
        Intent intent = new Intent();
        intent.putExtra("extra_result", "refresh");
        setResult(RESULT_OK, intent);
    }

    /**
     * Checks phone first, then remark, and shows only the first failing field's message; for
     * example, a bad phone with a bad remark shows just the phone error. StringId stays -1 only on
     * the return-true path, where it is not used.
     */
    private boolean validateInput() {
        int StringId=-1;
        if (!RegexValidator.isPhoneNumber(phone)) {
            StringId = AppResources.StringRes.hekanhu_invite_phone_input_error;
        }else if (!RegexValidator.isShortName(remarks)) {
            StringId = AppResources.StringRes.hekanhu_invite_remark_input_error;
        } else {
            return true;
        }
        ToastUtil.showShortToastRes(StringId);
        return false;
    }

}
