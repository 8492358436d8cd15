/*
 * Entry activity for links opened from an SMS. When an intent exists and Community reports
 * isHjqLoginSuccess, it parses the deep link and launches the target directly. Otherwise it
 * forwards the incoming intent, or an empty one, to SplashActivity. In both cases it finishes
 * itself at once.
 */
package com.zenritor.community.feature.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.threading.DeepLinkHelper;

import com.zenritor.community.Community;

import androidx.annotation.Nullable;

/**
 * 短信跳转入口：和家亲已登录时直接分发，否则转到启动页
 */

public class SmsStartActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent()!=null && Community.getInstance().isHjqLoginSuccess()) {
            Bundle bundle = DeepLinkHelper.parseDeepLink(getIntent());
            DeepLinkHelper.launchFromBundle(this, bundle);
        }else {
            Intent intent;
            if (getIntent() == null) {
                intent = new Intent();
            } else {
                intent = getIntent();
            }
            // Reusing the incoming intent carries its data and extras into the splash flow.
            intent.setClass(this, SplashActivity.class);
            startActivity(intent);
        }
        finish();
    }

}
