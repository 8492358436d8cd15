package app.client.main.module.feature.view.scan.camera;

import android.content.Context;

/**
 * The scan screen's camera, one for the process: init once with the application, then reach it
 * through getInstance(). The camera work is the scan camera's (core.CameraManager).
 */
public class CameraManager extends com.evrerel.universalapp.smarthome.guide.scan.camera.core.CameraManager {

    private static CameraManager instance;

    private CameraManager(Context context) {
        super(context);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context.getApplicationContext());
        }
    }

    public static synchronized CameraManager getInstance() {
        return instance;
    }
}
