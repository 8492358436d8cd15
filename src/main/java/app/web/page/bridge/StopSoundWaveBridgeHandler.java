/*
 * Delegates straight to SoundWaveUtils.stopPlay with no parsing; the payload is only logged and
 * the script callback is never invoked.
 */
package app.web.page.bridge;

import app.log2.TagLogger;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;
import com.galsania.sdlib.SoundWaveUtils;

/**
 * Stops the sound wave playback when js calls stopSoundWave.
 */

public class StopSoundWaveBridgeHandler implements BridgeHandler {
    public TagLogger logger = TagLogger.getLogger(
            "StopSoundWaveBridgeHandler");

    /**
     * Holds no state, so one instance can serve any number of calls.
     */
    @Override
    public void handler(String data, CallBackFunction function) {
        logger.debug("receive StopSoundWaveBridgeHandler:" + data);
        SoundWaveUtils.stopPlay();
    }
}
