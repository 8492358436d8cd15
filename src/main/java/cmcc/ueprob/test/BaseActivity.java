package cmcc.ueprob.test;

import androidx.appcompat.app.AppCompatActivity;

import app.trace.TraceSDK;

/**
 * Base of the trace test screens: each screen's foreground time is traced from onResume to
 * onPause.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        TraceSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        TraceSDK.onPause(this);
        super.onPause();
    }
}
