/*
 * Shows a screen with one button that gets a login URL from MusicApi.login and opens it in
 * MiroBexWebViewActivity. The request is sent only when AndMusicSessionProvider holds a non-empty
 * key. A successful result is logged, and a failure is logged and shown as a toast.
 */
package com.evrerel.universalapp.andmusic.mirobex.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.api.MusicApi;
import app.speaker.core.R;
import app.util2.ClickThrottle;
import app.util2.Logger2;
import app.util2.StringUtils;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.rich.czlylibary.bean.CommonUILoginVerifyInfo;
import com.rich.czlylibary.sdk.ResultCallback;

public class BindMiguActivity extends MiroBexBaseMusicActivity {

    /**
     * Starts this screen from the given activity without any extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, BindMiguActivity.class);
        activity.startActivity(intent);
    }

    private TextView bindMiguTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_migu);
        initToolBarWithTitle();
        initActionBar();
    }

    private void initActionBar() {
        // titleText is expected to be set up by initToolBarWithTitle, which onCreate calls before
        // this method.
        titleText.setText("我的咪咕");
        bindMiguTv = (TextView) findViewById(R.id.bind_migu);
        bindMiguTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored, so only one login request is sent per burst.
                if (ClickThrottle.isFastClick1000()) return;
                requestLoginUrl();
            }

        });
    }

    private void requestLoginUrl() {
        String miguKey = AndMusicSessionProvider.getMiguKey();
        // With an empty key, the tap does nothing and shows no message.
        if (!StringUtils.isEmpty(miguKey)) {
            MusicApi.login("https://www.baidu.com", new ResultCallback<CommonUILoginVerifyInfo>() {
                @Override
                public void onSuccess(CommonUILoginVerifyInfo info) {
                    // The web page opens only for a non-empty URL, and the result is logged either
                    // way.
                    if (!StringUtils.isEmpty(info.getLoginUrl())) {
                        MiroBexWebViewActivity.start(BindMiguActivity.this, info.getLoginUrl(), false);
                    }
                    Logger2.logError(info.toString());
                }

                @Override
                public void onFailed(String code, String message) {
                    // Logs the code and message together and shows only the message to the user.
                    Logger2.logError(code + message);
                    SmartHomeUtil.showToast(message);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }
}
