/*
 * Shows a lock's coercive-unlock alarm settings (emergency phone, coercive fingerprint and
 * coercive password) and opens an edit page for each row that is tapped. onCreate builds the views
 * and marks each value with a loading dot. onResume fetches the settings each time the page comes
 * to the front, so edits made on the child pages show up on return. A successful reply clears the
 * dots and fills the three rows.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.net.api.ApiClient;
import app.log2.TagLogger;
import app.user.UserInfo2;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.network.api.LockService;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.ForceUnlockAlarmModel;
import com.evrerel.universalapp.smarthome.hjkh.data.UnlockType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 胁迫报警配置页
 */
public class ForceUnlockAlarmActivity extends BaseActivity implements View.OnClickListener {

    private static TagLogger logger = TagLogger.getLogger("com.evrerel.hgcc.jty");
    private String deviceId;
    /**
     * One drawable is shared by all three rows; its bounds are set in initViews because
     * setCompoundDrawables draws nothing without bounds.
     */
    private Drawable dotDrawable;
    private RelativeLayout emergencyNumLayout;
    private TextView emergencyNumText;
    private ImageView emergencyNumIcon;

    private RelativeLayout thumbLayout;
    private TextView thumbText;
    private ImageView thumbIcon;

    private RelativeLayout pwdLayout;
    private TextView pwdText;
    private ImageView pwdIcon;

    /**
     * Created in onCreate; fetchAlarmInfo returns early while it is null.
     */
    private CompositeDisposable disposables;

    /**
     * Starts the page with a plain startActivity; no result is expected back.
     */
    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, ForceUnlockAlarmActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    /**
     * Sends the login account and the device id. Only code 0 with non-null data fills the rows;
     * otherwise a toast appears and the loading dots stay.
     */
    private void fetchAlarmInfo() {
        if (disposables == null) {
            return;
        }

        disposables.add(ApiClient.getInstance().createService(LockService.class).getCoerciveWarningDetail(UserInfo2.getInstance().getLoginAccount(), deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result<ForceUnlockAlarmModel>>() {
                    @Override
                    public void onNext(Result<ForceUnlockAlarmModel> response) {
                        if (response.getCode() == 0 && response.getData() != null) {
                            ForceUnlockAlarmModel model = response.getData();
                            showAlarmInfo(model);
                        } else {
                            showToast(getString(AppResources.StringRes.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * initViews must run before the setCompoundDrawables calls, because it creates dotDrawable and
     * finds the text views they use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_force_unlock_alarm);
        initViews();
        disposables = new CompositeDisposable();
        deviceId = getIntent().getStringExtra("extra_device_id");

        emergencyNumText.setCompoundDrawables(null, null, dotDrawable, null);
        thumbText.setCompoundDrawables(null, null, dotDrawable, null);
        pwdText.setCompoundDrawables(null, null, dotDrawable, null);
    }

    /**
     * Fetches again on every resume, so values changed on the edit pages are shown once the user
     * comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchAlarmInfo();
    }

    /**
     * All three rows share this activity as their click listener, and onClick tells them apart by
     * view id.
     */
    private void initViews() {
        initTitleBar(getString(AppResources.StringRes.hekanhu_lock_force_unlock_alarm));
        dotDrawable = getResources().getDrawable(AppResources.DrawableRes.hekanhu_set_loadingdot);
        dotDrawable.setBounds(0, 0, dotDrawable.getMinimumWidth(), dotDrawable.getMinimumHeight());

        emergencyNumLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_emergency_num);
        emergencyNumText = (TextView) findViewById(AppResources.IdRes.tv_num);
        emergencyNumIcon = (ImageView) findViewById(AppResources.IdRes.iv_num);

        thumbLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_force_thumb);
        thumbText = (TextView) findViewById(AppResources.IdRes.tv_thumb);
        thumbIcon = (ImageView) findViewById(AppResources.IdRes.iv_thumb);

        pwdLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_force_pwd);
        pwdText = (TextView) findViewById(AppResources.IdRes.tv_pwd);
        pwdIcon = (ImageView) findViewById(AppResources.IdRes.iv_pwd);

        pwdLayout.setOnClickListener(this);
        thumbLayout.setOnClickListener(this);
        emergencyNumLayout.setOnClickListener(this);
    }

    /**
     * Clears the loading dots before filling the rows, so the dots disappear only when real data
     * has arrived. The fingerprint and password values go through String.valueOf to become text
     * whatever their type.
     */
    private void showAlarmInfo(ForceUnlockAlarmModel model) {
        emergencyNumText.setCompoundDrawables(null, null, null, null);
        pwdText.setCompoundDrawables(null, null, null, null);
        thumbText.setCompoundDrawables(null, null, null, null);

        emergencyNumText.setText(model.getEmergencyPhone());
        emergencyNumIcon.setVisibility(View.VISIBLE);
        thumbText.setText(String.valueOf(model.getCoerciveFinger()));
        thumbIcon.setVisibility(View.VISIBLE);
        pwdText.setText(String.valueOf(model.getCoerciveCode()));
        pwdIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Disposing the subscriptions stops a fetch still in flight from updating a destroyed page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * The emergency row passes whatever text it shows at that moment to the edit page. The
     * fingerprint and password rows open the same config page and differ only in the UnlockType
     * they pass.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == AppResources.IdRes.rl_emergency_num) {
            EditLockEmergencyNumActivity.start(this, deviceId, emergencyNumText.getText().toString());
        } else if (vId == AppResources.IdRes.rl_force_thumb) {
            ForceUnlockConfigActivity.start(this, deviceId, UnlockType.Fingerprint);
        } else if (vId == AppResources.IdRes.rl_force_pwd) {
            ForceUnlockConfigActivity.start(this, deviceId, UnlockType.Password);
        }
    }
}
