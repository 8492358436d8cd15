/*
 * Application subclass whose only behavior is a warning log when the system asks it to trim
 * memory.
 */
package cmcc.ueprob.test;

import android.app.Application;
import android.util.Log;

public class UEApplication extends Application
{
    private static final String TAG = "Trace-TestApplication";

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Logs for TRIM_MEMORY_UI_HIDDEN (20) and for MODERATE (60) or higher, so level 40
        // (BACKGROUND) is skipped while 80 (COMPLETE) logs.
        if(level == TRIM_MEMORY_UI_HIDDEN || level >= TRIM_MEMORY_MODERATE){
            Log.w(TAG, "[sessionTrack]start trace appBG service,"+level);
        }
    }

    private void doNothing(){

    }

}
