/*
 * Confirms a login request identified by a code passed in the launching intent. The login button
 * sends that code to the user service, while the close icon and the cancel text only finish the
 * screen. The request runs on the io scheduler and its result is handled on the main thread. Code
 * 0 closes the screen; other codes or errors show a toast and leave it open.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import core.module.app.R;
import app.net.api.RetrofitHelper;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.network.api.UserService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class TvLoginActivity extends BaseActivity implements View.OnClickListener {
    private ImageView closeButton;
    private Button loginButton;
    private TextView cancelButton;

    /**
     * Code from the "loginCode" extra; null if absent, and sent unchanged in that case.
     */
    private String loginCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_tv_login);
        bindViews();
        // Clicks can only reach the request after onCreate returns, so loginCode is set in time
        // even though it is read after bindViews.
        readLoginCode();
    }

    private void readLoginCode() {
        loginCode = getIntent().getStringExtra("loginCode");
    }

    private void bindViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        loginButton = (Button) findViewById(R.id.btn_login);
        cancelButton = (TextView) findViewById(R.id.tv_cancel_login);

        closeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both dismiss controls share one path, and neither makes a request.
        if (v.getId() == R.id.iv_close || v.getId() == R.id.tv_cancel_login) {
            finish();
        } else if (v.getId() == R.id.btn_login) {
            hideSoftInput();
        }
    }

    private void hideSoftInput() {
        // Sends loginCode to confirmScanLogin; the subscription joins disposables so it can be
        // cancelled with the activity.
        disposables.add(RetrofitHelper.getInstance().createService(UserService.class).confirmScanLogin(loginCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Result>() {
            @Override
            public void onNext(Result model) {
                if (model.getCode() == 0) {
                    finish();
                } else if (model.getCode() == 1017) {
                    showLockedMessage(getString(R.string.hekanhu_error_user_lock));
                } else {
                    // Other codes show the server's message after a fixed failure prefix, and the
                    // screen stays open for another try.
                    showLoginFailure("登录失败：" + model.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TvLoginActivity", "confirmScanLogin failed", e);
                // Transport errors use the same prefix, followed by the exception message.
                showLoginFailure("登录失败：" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void showLoginFailure(String message) {
        showToast(message);
    }

    private void showLockedMessage(String string) {
        showToast(string);
    }
}
