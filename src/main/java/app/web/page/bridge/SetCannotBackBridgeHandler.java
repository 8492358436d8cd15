/*
 * Lets page script block in-page back navigation: resumeRecordAudio makes the fragment's later
 * back presses close the page.
 */
package app.web.page.bridge;

import androidx.fragment.app.Fragment;

import app.log2.TagLogger;
import app.web.page.WebPageFragment;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

public class SetCannotBackBridgeHandler implements BridgeHandler {
    private static final TagLogger logger = TagLogger.getLogger(SetCannotBackBridgeHandler.class.getSimpleName());

    private Fragment fragment;

    public SetCannotBackBridgeHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only logs the payload; the fragment is cast to WebPageFragment, so it must be one.
     */
    @Override
    public void handler(String data, CallBackFunction function) {
        logger.error("SetCannotBackBridgeHandler receive web js content :" + data);
        ((WebPageFragment) fragment).resumeRecordAudio();

    }
}
