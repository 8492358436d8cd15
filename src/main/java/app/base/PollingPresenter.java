/*
 * Polls a device repeatedly on a background thread. startPolling registers with the default
 * EventBus and starts a thread that calls poll every sleepInterval milliseconds while busy is
 * false. stopPolling unregisters and ends the loop. Busy state changes through postBusy, which
 * sends a delayed message to the handler. Device list events go to handleDeviceList, and a
 * data-change push for the matching deviceId triggers an immediate poll, both on the main thread.
 */
package app.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class PollingPresenter {

    public int interval = 3000;
    public boolean polling;
    public boolean busy = false;

    /**
     * The no-argument Handler uses the Looper of the thread that creates the presenter; message 1
     * carries the new busy flag.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PollingPresenter.this.setBusy((boolean) msg.obj);
            }
            super.handleMessage(msg);
        }
    };
    public abstract void poll();
    private Thread pollThread;
    public String deviceId;
    public Context context;

    public int getInterval() {
        return interval;
    }

    public boolean isBusy() {
        return busy;
    }

    public void startPolling() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        polling = true;
        pollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                TagLogger.getLogger("SmBasePollingPresenter").debug("run: ");
                // The loop rereads polling on every pass and sleeps sleepInterval, not interval;
                // the interrupt from stopPolling ends it at once instead of after the sleep.
                while (polling) {
                    if (!isBusy()) {
                        poll();
                    }
                    try {
                        Thread.sleep(sleepInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        });
        pollThread.start();
    }

    public void stopPolling() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        polling = false;
        if (pollThread != null && pollThread.isAlive()) {
            pollThread.interrupt();
        }
    }

    /**
     * Four seconds by default; a running loop picks up a new value at its next sleep.
     */
    private int sleepInterval = 4000;

    public void setSleepInterval(int sleepInterval) {
        this.sleepInterval = sleepInterval;
    }

    @Deprecated
    public abstract void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event);

    public void postBusy(boolean busy, long timeMillis) {
        if (handler != null) {
            // Removing pending message 1 first means only the latest request takes effect:
            // postBusy(true, 5000) followed by postBusy(false, 0) leaves busy false.
            handler.removeMessages(1);
            Message message = new Message();
            message.what = 1;
            message.obj = busy;
            handler.sendMessageDelayed(message, timeMillis);
        }
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        handleDeviceList(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceDataChangePushEvent event) {
        TagLogger.getLogger("DeviceDataChangePushEvent:").debug(event.toString());
        // So poll can run on the main thread as well as on the polling thread.
        if (event.getDeviceId().equals(deviceId)) {
            poll();
        }
    }
}
