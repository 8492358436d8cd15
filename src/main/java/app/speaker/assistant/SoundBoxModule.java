/*
 * Opens the sound-box assistant. It strips a fixed prefix from the device serial, stores the
 * result and the API key in AndMusicSessionProvider, and then launches the music home screen
 * except for four listed product codes.
 */
package app.speaker.assistant;

import android.content.Context;

import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.MusicHomeMirobexActivity;
import com.evrerel.universalapp.sdk.SpeakerModuleInterface;

public class SoundBoxModule extends SpeakerModuleInterface {

    @Override
    public void gotoSoundBoxAssistant(Context context,String customerId ,String productCode, String apiKey, String gatewayId, String deviceSn) {
        String afterSn;
        // An empty serial stores an empty sn and leaves the device id unchanged.
        if (StringUtils.isEmpty(deviceSn)) {
            AndMusicSessionProvider.setSn("");
        } else {
            // A 5-character product code drops the first 11 serial characters, any other length
            // drops 12. With a 16-character serial and code "31123", the last 5 characters are
            // kept. A serial shorter than the cut throws StringIndexOutOfBoundsException, and a
            // null productCode throws NullPointerException here.
            if (productCode.length() == 5) {
                afterSn = deviceSn.substring(11, deviceSn.length());
            } else {
                afterSn = deviceSn.substring(12, deviceSn.length());
            }

            AndMusicSessionProvider.setSn(afterSn);
            AndMusicSessionProvider.setDeviceId(afterSn);
        }
        AndMusicSessionProvider.setApiKey(apiKey);
        if("31123".equals(productCode) || "31353".equals(productCode)
                || "11002".equals(productCode) || "11003".equals(productCode)){
            // 这些设备类型不在此处打开页面
        }else{
            MusicHomeMirobexActivity.launch(context, productCode, apiKey);
        }
    }
}
