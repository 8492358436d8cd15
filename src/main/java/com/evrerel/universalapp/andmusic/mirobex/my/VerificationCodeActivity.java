/*
 * Runs a two-step, SMS-confirmed purchase for the product id the screen is started with. onCreate
 * sets the layout and calls initCodeViews, which reads productId, wires the views, schedules the
 * keyboard and calls initActionBar to ask the server to send a code. A successful request starts a
 * 60-second countdown on timeText, and tapping timeText asks again. Once VerifyCodeView reports
 * full input, submitPayment posts the code with the same productId and phone: success closes the
 * screen, and failure clears the input for another try. The handler shows or hides the keyboard on
 * codeView, while finish and onDestroy tear down the keyboard and the timer.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.music.event.LoadEvent;
import app.speaker.AppResources;
import app.smarthome.util.SmartHomeUtil;
import app.user.UserInfo2;
import app.util2.Logger2;
import app.util2.ResendCodeTimer;
import app.util2.StringUtils;
import app.util2.ViewUtils;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.view.VerifyCodeView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.HashMap;

public class VerificationCodeActivity extends MiroBexBaseMusicActivity {
    private VerifyCodeView codeView;
    private ImageView cancelButton;
    private TextView phoneText;
    private TextView timeText;
    private String productId;
    /**
     * This countdown is bound to timeText. It is replaced on every successful code request and
     * cancelled in onDestroy.
     */
    private ResendCodeTimer resendTimer;

    /**
     * productId is read back in initCodeViews and sent with both server calls. The push-in
     * animation pairs with the push-out animation set in finish.
     */
    public static void start2(Activity activity, String productId) {
        Intent intent = new Intent(activity, VerificationCodeActivity.class);
        intent.putExtra("productId", productId);
        activity.startActivity(intent);
        activity.overridePendingTransition(AppResources.AnimRes.dialog_push_in, 0);
    }


    /**
     * 提交验证码
     */
    private void submitPayment() {
        HashMap<String, String> params = new HashMap<>();
        // Formats the current time in milliseconds as a decimal string, so 1700000000000 becomes
        // "1700000000000". Each submission then carries the moment it was made as its sequence id.
        String seqId = Calendar.getInstance().getTimeInMillis() + "";
        params.put("seqId", seqId);
        params.put("orderId", "");
        // productId, userPhone and orderType match the values initActionBar sent when the code was
        // requested.
        params.put("productId", productId);
        params.put("userPhone", UserInfo2.getInstance().getLoginAccount());
        params.put("orderType", "06");
        // Sends the full code as typed. In this file the method is called only from onInputFull.
        params.put("smsCode", codeView.getEditContent());
        AndMusicHttpCallFactory.creater().
                doPost("appservice/chargeBoss/doPay",
                        params, AndMusicHttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult o, String msg) {
                        Logger2.logError(o.toString());
                        // Closing goes through the overridden finish, which also hides the
                        // keyboard and posts a LoadEvent.
                        finish();
                    }

                    @Override
                    public void onFailed(String returnCode, String msg) {
                        // 显示错误信息
                        codeView.clearInput();
                        SmartHomeUtil.showToast(msg);
                    }
                });
    }


    @Override
    public void finish() {
        // Queues the keyboard hide before super.finish(), and the handler runs it on codeView 100
        // ms later.
        handler.sendEmptyMessageDelayed(2, 100);
        super.finish();
        // The event is posted on every exit, whether through the cancel button or after a
        // successful payment.
        new LoadEvent().post2();
        overridePendingTransition(0, AppResources.AnimRes.dialog_push_out);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void initCodeViews() {
        // Status bar tinting needs API 21, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(AppResources.ColorRes.transparent));
        }
        // Must be read before initActionBar runs at the end of this method, because the code
        // request sends it. If the extra is missing, null goes into the request map.
        productId = getIntent().getStringExtra("productId");
        LinearLayout layout = findViewById(AppResources.IdRes.layout);
        final LinearLayout popLayout = findViewById(AppResources.IdRes.pop_layout);
        cancelButton = findViewById(AppResources.IdRes.cancel);
        TextView nameTitle = findViewById(AppResources.IdRes.name_title);
        phoneText = findViewById(AppResources.IdRes.verification_code_phone);

        timeText = findViewById(AppResources.IdRes.verification_code_time);

        codeView = findViewById(AppResources.IdRes.verify_code_view);
        codeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void onInputFull() {
                // Submits automatically once every code cell is filled. Partial input does
                // nothing.
                submitPayment();
            }

            @Override
            public void onInputPartial() {

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The full login account goes to the server, but only a masked form is shown here.
        phoneText.setText("\u9a8c\u8bc1\u7801\u53d1\u9001\u81f3\u624b\u673a " + StringUtils.maskPhone(UserInfo2.getInstance().getLoginAccount()));
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a new SMS code. The countdown restarts once the request succeeds.
                initActionBar();
            }
        });
        // Message 1 shows the keyboard on codeView 600 ms after setup.
        handler.sendEmptyMessageDelayed(1, 600);
        initActionBar();
    }


    /**
     * The handler is created with the activity on the main thread, so its messages run there. What
     * 1 shows and what 2 hides the keyboard for codeView, and other values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ViewUtils.showKeyboard(codeView);
                    break;
                case 2:
                    ViewUtils.hideKeyboard(codeView);
                    break;
            }
        }
    };

    /**
     * 请求发送短信验证码
     */
    private void initActionBar() {
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("userPhone", UserInfo2.getInstance().getLoginAccount());
        params.put("orderType", "06");
        AndMusicHttpCallFactory.creater().
                doPost("appservice/chargeBoss/getSmscode",
                        params, AndMusicHttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult o, String msg) {
                        // Cancelling the old timer first keeps a single countdown writing to
                        // timeText when a code is requested again.
                        if (resendTimer != null) {
                            resendTimer.cancel();
                        }
                        // Runs 60000 ms in total with 1000 ms steps, which gives 60 ticks.
                        resendTimer = new ResendCodeTimer(timeText, 60000, 1000);
                        resendTimer.start();
                    }

                    // On failure no new timer is started, so timeText keeps whatever it last
                    // showed.
                    @Override
                    public void onFailed(String returnCode, String msg) {
                        // 显示错误信息
                        SmartHomeUtil.showToast(msg);
                    }
                });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initCodeViews(), because it looks up every view by id.
        setContentView(AppResources.LayoutRes.activity_verification_code);
        hideToolBar();
        initCodeViews();
    }

    @Override
    public void onDestroy() {
        // Stops any running countdown when the screen is destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }
}
