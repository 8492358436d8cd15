package app.ui.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Keeps a full-screen (immersive) state for an activity: while it is on, the status and
 * navigation bars are hidden on the activity's window and on any window (dialog, popup) whose
 * view is handed to {@link #applyImmersive(View)}.
 */
public class ImmersiveHelper {

    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    private static final long SCHEDULE_DELAY_MS = 300L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean immersive;

    public ImmersiveHelper(Activity activity) {
        this.activity = activity;
    }

    /** Turns the immersive state on or off and applies it to the activity's window at once. */
    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
        applyImmersive(activity.getWindow().getDecorView());
    }

    /** Applies the current state to the given window view (the activity's or a dialog's). */
    public void applyImmersive(View decorView) {
        if (decorView == null) {
            return;
        }
        decorView.setSystemUiVisibility(immersive ? IMMERSIVE_FLAGS : View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** Re-applies the state shortly, after the window has settled (resume, rotation). */
    public void scheduleImmersive() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    applyImmersive(activity.getWindow().getDecorView());
                }
            }
        }, SCHEDULE_DELAY_MS);
    }
}
