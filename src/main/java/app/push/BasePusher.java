/*
 * Base for live-stream pushers. It keeps the push status and an elapsed-seconds counter, and
 * passes OnPushListener events to the listener given to the constructor. Only updateStatus writes
 * status. Entering RUNNING starts a one-second tick on the main looper that increments the counter
 * and reports a new PushInfo; any other status cancels the tick. The class is its own
 * AcLiveController, and its control methods are empty or return false or 0 until a subclass
 * overrides them. release stops the tick and drops the listener.
 */
package app.push;

import android.os.Handler;
import android.os.Looper;

import com.belvilor.app.push.AcLiveController;
import com.belvilor.app.push.AcLivePusher;

import app.fileutil.LogUtils;

/**
 * 推流器基类
 */
public abstract class BasePusher implements AcLivePusher, AcLivePusher.OnPushListener, AcLiveController {

    /**
     * The status.
     */
    private Status status = Status.NONE;

    /**
     * The elapsed seconds.
     */
    private int elapsedSeconds = 0;

    /**
     * The listener.
     */
    private OnPushListener listener;

    /**
     * The handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The tick task.
     */
    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // Each tick adds one second and posts itself again. The counter is not reset when
            // RUNNING is entered, so it keeps counting across pauses unless resetElapsed is
            // called.
            elapsedSeconds++;
            onPushInfo(getPushInfo());
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Update status.
     *
     * @param status the status
     */
    public void updateStatus(Status status) {
        LogUtils.debug("newStatus: ", String.valueOf(status));

        // Returning early on an unchanged status stops a second RUNNING from posting a second tick
        // chain, which would double the counting, and avoids a duplicate state callback.
        if (this.status == status) {
            return;
        }

        this.status = status;
        if (isStatus(Status.RUNNING)) {
            // The first tick comes one second after entering RUNNING, so the first reported value
            // is the previous count plus 1.
            handler.postDelayed(tickTask, 1000);
        } else {
            handler.removeCallbacks(tickTask);
        }

        // The listener hears of the new status after the tick has been started or cancelled.
        onPushStateChanged(status);
    }

    /**
     * Checks if is status.
     *
     * @param status the status
     *
     * @return true, if is status
     */
    public boolean isStatus(Status status) {
        return this.status == status;
    }

    /**
     * Reset elapsed.
     */
    public void resetElapsed() {
        // Takes effect on the next tick; a tick already posted is not cancelled.
        elapsedSeconds = 0;
    }

    /**
     * @param listener 推流事件监听
     */
    public BasePusher(OnPushListener listener) {
        // The listener may be null; each forwarding method below checks for it.
        this.listener = listener;
    }

    /**
     * Gets the push info.
     *
     * @return the push info
     */
    @Override
    public PushInfo getPushInfo() {
        PushInfo info = new PushInfo();
        // Only the elapsed time is filled; the byte counters keep their default of 0.
        info.setElapsedSeconds(elapsedSeconds);

        return info;
    }

    /**
     * Checks if is pushing.
     *
     * @return true, if is pushing
     */
    @Override
    public boolean isPushing() {
        return status == Status.RUNNING;
    }

    @Override
    public final void onPushConnectionChanged(Connection con) {
        if (null != listener) {
            listener.onPushConnectionChanged(con);
        }
    }

    @Override
    public final void onPushError(Error err) {
        if (null != listener) {
            listener.onPushError(err);
        }
    }

    @Override
    public final void onPushInfo(PushInfo info) {
        if (null != listener) {
            listener.onPushInfo(info);
        }
    }

    @Override
    public final void onPushStateChanged(Status upStatus) {
        if (null != listener) {
            listener.onPushStateChanged(upStatus);
        }
    }

    @Override
    public void release() {
        // After release, all forwarded events are dropped and the tick task is cancelled.
        handler.removeCallbacks(tickTask);
        listener = null;
    }

    @Override
    public AcLiveController getController() {
        // Returns itself, so controller calls reach the default methods below unless a subclass
        // overrides them.
        return this;
    }

    @Override
    public void startScreenCapture() {

    }

    @Override
    public void stopScreenCapture() {

    }

    @Override
    public void switchMute(boolean mute) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void setVideoQuality(int quality) {

    }

    @Override
    public boolean setBeautyFilter(int style, int level) {
        // Returning false reports that the beauty filter was not applied.
        return false;
    }

    @Override
    public boolean setMirror(boolean mirror) {
        return false;
    }

    @Override
    public void setBeautyFilter(int level) {

    }

    @Override
    public void setEyeScaleLevel(int level) {

    }

    @Override
    public void setFaceSlimLevel(int level) {

    }

    @Override
    public void setMotionTmpl(String res) {

    }

    @Override
    public void setGreenScreenFile(String res) {

    }

    @Override
    public void setAmbientSound(int ambient) {

    }

    @Override
    public boolean stopBGM() {
        return false;
    }

    @Override
    public boolean playBGM(String path) {
        return false;
    }

    @Override
    public boolean resumeBGM() {
        return false;
    }

    @Override
    public boolean pauseBGM() {
        return false;
    }

    @Override
    public boolean setMicVolume(float vol) {
        return false;
    }

    @Override
    public boolean setBGMVolume(float vol) {
        return false;
    }

    @Override
    public void setSpecialRatio(float ratio) {

    }

    @Override
    public void setRenderRotation(int rotation) {

    }

    @Override
    public int getMusicDuration(String path) {
        // Every path is reported with a duration of 0.
        return 0;
    }

    @Override
    public void setHardwareEncode(boolean enable) {
        // Hardware encoding is not switched; the request is only logged as a warning.
        LogUtils.warn("not support");
    }
}
