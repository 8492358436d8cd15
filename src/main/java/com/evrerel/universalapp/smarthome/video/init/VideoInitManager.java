/*
 * Keeps one shared instance that sets up the MediaControl video SDK with server addresses from
 * Constant and then starts VideoPlayService. initializeMediaControl hands operateListener to the
 * SDK, and the listener's success and fail reports set state. startWithCallback reads state to
 * answer a caller at once or to trigger reinitialize on a background thread.
 */
package com.evrerel.universalapp.smarthome.video.init;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import app.base.ActivityStack;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.hjkh.callback.InitCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.video.service.VideoPlayService;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.listener.OperateListener;

public class VideoInitManager {
    private static volatile VideoInitManager instance;
    private static TagLogger logger = TagLogger.getLogger(VideoInitManager.class.getName());

    public static TagLogger getLogger() {
        return logger;
    }

    private Context context;
    /**
     * 0 before any result, 1 after success, 2 after a fail with code 771, 3 after any other fail.
     */
    private int state = 0;
    private InitCallback callback;
    private OperateListener operateListener = new OperateListener() {
        @Override
        public void fail(long l) {
            logger.error("init fail:" + l);
            state = l == 771L ? 2 : 3;
            // A held callback is notified once and then cleared, so a later result does not reach
            // it again.
            if (callback != null) {
                callback.onFail();
                callback = null;
            }
        }

        @Override
        public void success() {
            logger.error("init success:");
            state = 1;
            if (callback != null) {
                callback.onSuccess();
                callback = null;
            }
        }
    };

    public VideoInitManager(Context context) {
        this.context = context;
    }

    public static VideoInitManager getInstance(Context context) {
        // Double-checked locking on the volatile instance. Only the first caller's context is
        // kept, and later contexts are ignored.
        if (instance == null) {
            synchronized (VideoInitManager.class) {
                if (instance == null) {
                    instance = new VideoInitManager(context);
                }
            }
        }
        return instance;
    }
    private void startVideoService() {
        Intent i = new Intent(context, VideoPlayService.class);
        context.startService(i);
    }

    public void initializeMediaControl() {
        MediaControl.getInstance().setIsShowLog(true);
        MediaControl.Server server = MediaControl.Server.DEFAULT.changeServer(
                Constant.VIDEO_SERVER_ADDRESS//ADDRESS
                , Constant.SERVER_PORT//PORT
                , Constant.TURN_SERVER_ADDRESS
                , Constant.TURN_SEVER_PORT
                , Constant.AUT_SERVER_ADDRESS + "/test.cgi"
        );
        MediaControl.getInstance().initialize(context, server, operateListener);
        // The service starts right after initialize returns, without waiting for the listener's
        // result.
        startVideoService();
    }

    public boolean startWithCallback(final InitCallback callback) {
        // The given callback is answered right away and not stored, so a success after
        // reinitialize is seen only by calling again once state is 1.
        switch (state) {
            case 1:
                callback.onSuccess();
                return true;
            case 2:
                // State 2 requests READ_PHONE_STATE from the top activity and then falls through
                // to the failure path, so it also reports failure and reinitializes.
                ActivityCompat.requestPermissions(ActivityStack.getTopActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 4371);
            case 0:
            default:
                callback.onFail();
                reinitialize();
                return false;
        }
    }

    public void reinitialize() {
        // Runs through ThreadUtil. The SDK is uninitialized before initializeMediaControl sets it up again.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                release();
                initializeMediaControl();
            }
        });
    }

    public void release() {
        // reinitialize also calls this before each new initialize. state is not reset here and
        // keeps its last value until the listener reports again.
        MediaControl.getInstance().unInitialize();
    }
}
