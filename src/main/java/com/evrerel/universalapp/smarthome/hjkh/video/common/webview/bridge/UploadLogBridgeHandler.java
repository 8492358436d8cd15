/*
 * Starts an upload of the app's log file when the web page sends a numeric id. The data is parsed
 * as an integer and passed to LogUploader along with the path of log.txt in the log directory.
 * Empty data is only logged. A non-numeric value throws inside the try, is printed, and uploads
 * nothing. The bridge callback is never answered.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview.bridge;

import android.content.Context;
import android.text.TextUtils;

import app.log2.TagLogger;
import app.smarthome.util.MediaDirectories;

import com.evrerel.universalapp.smarthome.device.manage.LogUploader;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.io.File;

public class UploadLogBridgeHandler implements BridgeHandler {
    public TagLogger logger = TagLogger.getLogger("UploadLogBridgeHandler");

    private Context context;

    public UploadLogBridgeHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        logger.debug("receive UploadLogBridgeHandler:" + data);
        try {
            if (!TextUtils.isEmpty(data)) {
                String logPath = MediaDirectories.getInstance().getLogDir()
                        + File.separator + "log.txt";

                LogUploader.getInstance(context).uploadLog(logPath, false, Integer.parseInt(data));
            } else {
                logger.error("feedBack Id is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
