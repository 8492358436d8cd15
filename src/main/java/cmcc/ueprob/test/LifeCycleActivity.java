package cmcc.ueprob.test;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Lists its own lifecycle callbacks as they happen, while BaseActivity traces its visible time.
 */
public class LifeCycleActivity extends BaseActivity {

    private TextView logView;

    private void log(String event) {
        logView.append(event + "\n");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logView = new TextView(this);
        setContentView(logView);
        log("onCreate");
    }

    @Override
    protected void onStart() {
        super.onStart();
        log("onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        log("onResume");
    }

    @Override
    protected void onPause() {
        log("onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        log("onStop");
        super.onStop();
    }
}
