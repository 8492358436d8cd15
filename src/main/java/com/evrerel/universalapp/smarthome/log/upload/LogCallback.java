/*
 * Callbacks for the stages of a log upload: start, a file to upload, finish, cancel and error.
 */
package com.evrerel.universalapp.smarthome.log.upload;

import java.io.File;

public interface LogCallback {
    public void onStart();

    public void upload(File filePath);

    public void onFinish();

    public void onCancel();

    public void onError();
}
