/*
 * Takes a Wi-Fi name and password from the web page and plays them as a sound wave through
 * SoundWaveUtils, together with the stored user id. When playback ends, the listener posts a
 * runnable to the main thread that answers the page with "finish". The bridge callback therefore
 * fires only after the sound has finished. Empty data is logged as an error, and nothing is played
 * or answered.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview.bridge;

import android.content.Context;
import android.text.TextUtils;

import app.log2.TagLogger;
import app.smarthome.util.PreferenceStore;
import app.smarthome.util.ThreadHelper;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;
import com.galsania.sdlib.SoundWaveUtils;

import org.json.JSONObject;

import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

public class SendSoundWaveBridgeHandler implements BridgeHandler {
    public TagLogger logger = TagLogger.getLogger("SendSoundWaveBridgeHandler");
    private Context context;

    public SendSoundWaveBridgeHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handler(String data, final CallBackFunction function) {
        // the payload carries the wifi password, so it is not logged
        logger.debug("receive SendSoundWaveBridgeHandler");
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject obj = new JSONObject(data);
                String wifiName = obj.optString("wifiName");
                String wifiPassword = obj.optString("wifiPassword");
                PreferenceStore sharedPreferenceHelper = new PreferenceStore(context, "sp_name_app");
                // The user id comes from the app preference store and defaults to an empty string
                // when it is absent.
                String userid = (String) sharedPreferenceHelper.getValue("key_zdk_user_id", "");
                SoundWaveUtils.sendSoundWave(wifiName, wifiPassword, userid, "c80", new PlayEndListener(this, function));
            } else {
                logger.error("feedBack Id is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the bridge callback until playback ends; the start of playback is ignored.
     */
    public static class PlayEndListener implements VoicePlayerListener {
        public final CallBackFunction callback;

        public PlayEndListener(SendSoundWaveBridgeHandler owner, CallBackFunction function) {
            this.callback = function;
        }

        @Override
        public void onPlayStart(VoicePlayer player) {

        }

        @Override
        public void onPlayEnd(VoicePlayer player) {
            // The answer is posted to the main thread instead of running on whatever thread
            // reports the end of playback.
            ThreadHelper.runOnMain(new FinishCallbackRunnable(this));
        }

        public static class FinishCallbackRunnable implements Runnable {
            public final PlayEndListener outer;

            public FinishCallbackRunnable(PlayEndListener listener) {
                this.outer = listener;
            }

            @Override
            public void run() {
                this.outer.callback.onCallBack("finish");
            }
        }
    }

}
