package com.zenritor.community.feature;

import android.content.Context;
import android.content.Intent;

import app.config3.AppConfig;
import app.util3.EventReporter;

import com.belvilor.surveillance.BelvilorSdk;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;
import com.zenritor.community.bean.remote.rsp.ServiceRsq;
import com.zenritor.community.feature.user.elder.ElderSecurityActivity;
import com.zenritor.community.feature.web.WebActivity;

/**
 * Static entry points for launching screens and initialising the video libraries.
 */
public class ActivityRouter {

    public static void startElderSecurityActivity(Context context){
        EventReporter.logEvent(context, "MAIN_MINE_ELDER_SECURITY");
        context.startActivity(new Intent(context, ElderSecurityActivity.class));
    }

    public static void gotoSecurityHomePage(Context context, ServiceRsq serviceRsq) {
        // serviceRsq must be non-null; its app name and route are passed straight through.
        WebActivity.launch(context, serviceRsq.getAppName(), serviceRsq.getAppServiceRoute());
    }

    public static void initVideo(Context context) {
        try {
            // Uses the application context so the SDK is never handed an activity. Any exception
            // is printed and swallowed, so callers carry on without video.
            // A run on this machine that started the stand-in server (AppConfig.standInUrl) points
            // the video SDK at it instead of the fixed host.
            if (AppConfig.standInUrl() != null) {
                BelvilorSdk.getInstance().init(context.getApplicationContext(), AppConfig.standInUrl());
            } else {
                BelvilorSdk.getInstance().init(context.getApplicationContext(), "203.0.113.10", 10002);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initVideoLibs() {
        HikVideoPlayerFactory.initLib(null, true);
    }

}
